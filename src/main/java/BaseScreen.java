/*
 * Base class for the screens. It keeps the display size, centre, tile size and camera offsets in
 * statics shared by every subclass, a tick counter per instance, and empty paint and update hooks
 * that subclasses override. enter wipes the key array and installs the screen as
 * MainCanvas.currentScreen. The static helpers draw shared pieces (the HUD, a wipe transition,
 * soft-key labels, two portraits), pick random numbers, test box overlap, start an SMS send and
 * start music.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class BaseScreen {
	
	static int screenWidth;
	static int screenHeight;
	static int centerX;
	static int centerY;
	static int tileSize;
	static int cameraX;
	static int cameraY;
	static int cameraStepX;
	static int cameraStepY;
	static int cameraFractionX;
	static int cameraFractionY;
	/**
	 * Subclasses time their opening wipe with this counter: the wipe is drawn while tickCounter /
	 * 2 <= 10, and input waits until the counter reaches 22.
	 */
	int tickCounter = 0;
	private static Random random = new Random();

	protected void paint(Graphics graphics) {}

	protected void update() {}

	/**
	 * Clearing the keys first stops a press that ended the previous screen from also acting on
	 * this one.
	 */
	protected final void enter(int mode) {
		clearKeys();
		MainCanvas.currentScreen = this;
	}

	protected static void clearKeys() {
		for(int i = 0; i < MainCanvas.keyState.length; ++i) {
			MainCanvas.keyState[i] = false;
		}

	}

	/**
	 * min is inclusive and max exclusive, so (0, 200) gives 0 to 199; max must exceed min or
	 * nextInt throws.
	 */
	protected static int randomInRange(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/**
	 * Edges are inclusive, so boxes that only touch count as overlapping: A at left 0 with width
	 * 10 and B at left 10 return true.
	 */
	protected static boolean overlaps(int leftA, int topA, int widthA, int heightA, int leftB, int topB, int widthB, int heightB) {
		if (leftA + widthA >= leftB && leftA <= leftB + widthB && topA + heightA >= topB && topA <= topB + heightB) {
			return true;
		}

		return false;
	}

	/**
	 * Any exception is swallowed, such as one from an empty playerList or a zero maxHealth, and
	 * the rest of the HUD is skipped for that frame.
	 */
	public static void drawHud(Graphics graphics) {
		try {
			Player3 player = (Player2)GameLists.playerList.elementAt(0);
			graphics.drawRegion(SpriteLoader.otherFrames1[59], GameScreen.character * 26, 0, 26, 27, 0, 4 + cameraX, 4 + cameraY, 0);
			TextRenderer.SmallFont.drawString(graphics, "X " + player.livesLeft, 30 + cameraX, 4 + cameraY, 0);
			graphics.drawImage(SpriteLoader.otherFrames1[60], 30 + cameraX, 20 + cameraY, 0);
			// The health bar scales to 50 pixels, so 30 of 60 health draws a 25-pixel strip.
			graphics.drawRegion(SpriteLoader.otherFrames1[61], 0, 0, player.health * 50 / player.maxHealth, 6, 0, 32 + cameraX, 21 + cameraY, 0);
			graphics.drawRegion(SpriteLoader.otherFrames1[64], 0, 0, 25, 21, 0, 8 + cameraX, 33 + cameraY, 0);
			graphics.drawRegion(SpriteLoader.otherFrames1[64], 5, 0, 20, 21, 0, 23 + cameraX, 33 + cameraY, 0);
			graphics.drawImage(SpriteLoader.otherFrames1[62], 14 + cameraX, 36 + cameraY, 0);
			TextRenderer.NumberFont.drawString(graphics, String.valueOf(player.rounds), 30 + cameraX, 36 + cameraY, 2);
			graphics.drawRegion(SpriteLoader.otherFrames1[64], 0, 0, 25, 21, 0, 44 + cameraX, 33 + cameraY, 0);
			graphics.drawRegion(SpriteLoader.otherFrames1[64], 5, 0, 20, 21, 0, 59 + cameraX, 33 + cameraY, 0);
			graphics.drawImage(SpriteLoader.otherFrames1[63], 48 + cameraX, 36 + cameraY, 0);
			TextRenderer.NumberFont.drawString(graphics, String.valueOf(player.grenades), 65 + cameraX, 36 + cameraY, 2);
		} catch (Exception e) {
		}

	}

	public static void runInBackground(String message, String number, ActionListener onSuccess, ActionListener onFailure) {
		(new Thread(new SmsSender(number, message, onSuccess, onFailure))).start();
	}

	/**
	 * Each bar is ticks / 2 tiles wide, and nothing is drawn once that exceeds 10. Callers pass 20
	 * - tickCounter, so the bars shrink from 10 tiles to none. At tickCounter 21 the argument -1
	 * halves to 0, which leaves only the jagged edge.
	 */
	public static void drawTransition(Graphics graphics, int ticks) {
		graphics.setColor(0);
		if (ticks / 2 <= 10) {
			graphics.fillRect(0, 0, ticks / 2 * tileSize, screenHeight);
			graphics.fillRect(screenWidth - ticks / 2 * tileSize, 0, ticks / 2 * tileSize, screenHeight);

			// jagged edges; the right edge is drawn 20 pixels higher than the left
			for(int y = 0; y <= screenHeight; y += 60) {
				graphics.fillTriangle(ticks / 2 * tileSize, y, ticks / 2 * tileSize + tileSize, y + 10, ticks / 2 * tileSize, y + 10);
				graphics.fillTriangle(ticks / 2 * tileSize, y + 20, ticks / 2 * tileSize + tileSize, y + 20, ticks / 2 * tileSize, y + 30);
				graphics.fillRect(ticks / 2 * tileSize, y + 10, tileSize, 10);
				// Together with the loop's += 60, y gains 40 on each pass, so the teeth repeat
				// every 40 pixels.
				y -= 20;
				graphics.fillTriangle(screenWidth - ticks / 2 * tileSize, y, screenWidth - ticks / 2 * tileSize - tileSize, y + 10, screenWidth - ticks / 2 * tileSize, y + 10);
				graphics.fillTriangle(screenWidth - ticks / 2 * tileSize, y + 20, screenWidth - ticks / 2 * tileSize - tileSize, y + 20, screenWidth - ticks / 2 * tileSize, y + 30);
				graphics.fillRect(screenWidth - ticks / 2 * tileSize - tileSize, y + 10, tileSize, 10);
			}
		}

	}

	/**
	 * align 0 starts the text 10 pixels from the left, 1 centres it and 2 ends it 10 pixels from
	 * the right; any other value leaves x at 0.
	 */
	public static void drawLabel(Graphics graphics, int align, String text, boolean highlight) {
		int x = 0;
		int width = TextRenderer.MainFont.stringWidth(text);
		switch (align) {
			case 0:
				x = 10;
				break;
			case 1:
				x = centerX - width / 2;
				break;
			case 2:
				x = screenWidth - 10 - width;
		}

		if (highlight) {
			graphics.setColor(156674);
			graphics.fillRoundRect(x - 5, screenHeight - 21, width + 10, 17, 4, 4);
		}

		TextRenderer.MainFont.drawString(graphics, text, x, screenHeight - 20, 0);
	}

	public static void drawCharacterLeft(Graphics graphics, int x, int y) {
		graphics.drawImage(SpriteLoader.other3Frames[15], x, y, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[16], x - 15, y - 78, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[17], x + 3, y - 124, Graphics.BOTTOM | Graphics.LEFT);
	}

	public static void drawCharacterRight(Graphics graphics, int x, int y) {
		graphics.drawImage(SpriteLoader.other3Frames[18], x, y, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[19], x + 4, y - 33, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[20], x + 70, y - 73, Graphics.BOTTOM | Graphics.LEFT);
	}

	/**
	 * This can run on every update. The volume is set only when it differs, and the file (for
	 * example /1.mid for track 1) restarts only on a new track or after playback stopped. With
	 * sound off it does nothing.
	 */
	public static void playTrack(int track, int volume) {
		if (OptionsMenu.soundOn) {
			if(MusicPlayer.volume != volume) {
				MusicPlayer.setVolume(volume);
			}
			if(MusicPlayer.currentTrack != track || !MusicPlayer.isPlaying) {
				MusicPlayer.play("/"+track+".mid");
				MusicPlayer.currentTrack = track;
			}
		}
		
	}
}

/*
 * Title menu with three entries (new game, resume, options) drawn over a tiled backdrop, with
 * BossSprite objects spawned at random. After the opening wipe, the keys in slots 8 and 2 move the
 * selection with wraparound, slot 5 or 12 opens the chosen screen through the transition screen,
 * and slot 13 closes the MIDlet. Sprites in spriteList are drawn in paint and advanced in update.
 * Choosing an entry drops the backdrop images and clears entity list 4.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenuScreen extends BaseScreen {

	private int selectedIndex = 0;
	private int[] itemOffsets = new int[] { 13, 40, 72 };
	private int[] itemXOffsets = new int[] { 4, 8, 0 };
	private int animTicks = 0;
	private String[] menuLabels = new String[] { "New Game", "Resume", "Options" };
	
	public final void paint(Graphics graphics) {
		for (int i = 0; i < 8; ++i) {
			// Eight sky copies spaced an eighth of the width apart, all shifted by the camera.
			graphics.drawImage(SpriteLoader.skyImage, cameraX + i * screenWidth / 8, cameraY, 0);
		}

		// This draws screenWidth / 150 + 1 copies so the strip reaches the right edge; a width of
		// 240 gives two copies covering 0 to 300.
		for (int i = 0; i <= screenWidth / 150; ++i) {
			graphics.drawImage(SpriteLoader.menuBackground2, i * 150, screenHeight - 40, Graphics.BOTTOM | Graphics.LEFT);
		}

		for (int i = 0; i <= screenWidth / 65; ++i) {
			graphics.drawImage(SpriteLoader.menuBackground, i * 65, screenHeight - 45, 0);
		}

		graphics.drawImage(SpriteLoader.other3Frames[4], centerX - 79, screenHeight - 40, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[9], centerX, screenHeight - 65, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[5], centerX - 33, screenHeight - 158, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[6], centerX - 53, screenHeight - 95, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[7], centerX - 50, screenHeight - 127, Graphics.BOTTOM | Graphics.LEFT);
		graphics.drawImage(SpriteLoader.other3Frames[8], centerX, screenHeight - 184, Graphics.BOTTOM | Graphics.LEFT);

		// each menu image holds a normal and a highlighted half; the selected item blinks
		for (int i = 0; i < 3; ++i) {
			// The blink period is 6 updates of animTicks: the highlighted half shows for 3, then
			// the normal half for 3.
			graphics.drawRegion(SpriteLoader.other3Frames[i + 10], i == selectedIndex && animTicks % 6 < 3 ? SpriteLoader.other3Frames[i + 10].getWidth() / 2 : 0, 0, SpriteLoader.other3Frames[i + 10].getWidth() / 2,
					SpriteLoader.other3Frames[i + 10].getHeight(), 0, centerX + itemXOffsets[i], screenHeight - 185 + itemOffsets[i], Graphics.VCENTER | Graphics.HCENTER);
		}

		for (int i = 0; i < GameLists.spriteList.size(); ++i) {
			BossSprite sprite = (BossSprite) GameLists.spriteList.elementAt(i);
			sprite.draw(graphics);
		}

		drawLabel(graphics, 2, "exit", true);
		drawLabel(graphics, 0, "select", true);
		if (tickCounter / 2 <= 10) {
			drawTransition(graphics, 10 * 2 - tickCounter);
		}

	}

	public final void update() {
		++animTicks;
		if (tickCounter / 2 < 11) {
			++tickCounter;
		} else {
			BossSprite sprite;
			if (MainCanvas.keyState[8]) {
				++selectedIndex;
				if (selectedIndex > menuLabels.length - 1) {
					selectedIndex = 0;
				}
				clearKeys();
			} else if (MainCanvas.keyState[2]) {
				--selectedIndex;
				if (selectedIndex < 0) {
					selectedIndex = menuLabels.length - 1;
				}
				clearKeys();
			} else if (MainCanvas.keyState[5] || MainCanvas.keyState[12]) {
				switch (selectedIndex) {
					case 0:
						SplashScreen2.nextScreen = MainCanvas.characterSelectScreen;
						MainCanvas.transitionScreen.enter(0);
						break;
					case 1:
						DataSlotScreen.saveMode = false;
						SplashScreen2.nextScreen = MainCanvas.saveSlots;
						MainCanvas.transitionScreen.enter(0);
						break;
					case 2:
						SplashScreen2.nextScreen = MainCanvas.optionsScreen;
						MainCanvas.transitionScreen.enter(0);
				}

				// Resetting tickCounter makes the opening wipe play again the next time this menu
				// updates.
				tickCounter = 0;
				selectedIndex = 0;
				SpriteLoader.menuBackground = null;
				SpriteLoader.menuBackground2 = null;
				Player3.clearEntityList(4);
			}

			if (MainCanvas.keyState[13]) {
				clearKeys();

				try {
					PMidlet.instance.destroyApp(true);
				} catch (MIDletStateChangeException e) {
					e.printStackTrace();
				}
			}

			for(int i = 0; i < GameLists.spriteList.size(); ++i) {
				sprite = (BossSprite)GameLists.spriteList.elementAt(i);
				sprite.update();
			}

			int roll;
			// The roll is 0 to 199, so roughly one update in 100 spawns a sprite. Roll 0 starts it
			// 60 pixels left of the screen facing 0, and roll 1 starts it 60 pixels past the right
			// edge facing 2, at a random height from 40 to 69.
			if ((roll = randomInRange(0, 200)) <= 1) {
				BossSprite spawned;
				(spawned = new BossSprite(10, roll == 0 ? -60 : screenWidth + 60, randomInRange(40, 70))).facing = roll == 0 ? 0 : 2;
				GameLists.spriteList.addElement(spawned);
			}
		}
		playTrack(1, MusicPlayer.volume);
	}
}

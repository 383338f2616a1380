/*
 * Lets the player pick one of two characters and starts a new game with that choice. After the
 * opening wipe, the keys in slots 6 and 4 flip GameScreen.character and start a slide, during
 * which state moves one step away from zero per update until it reaches ±10. Confirming with slot
 * 5 loads the sprites, resets the progress fields and heads for the map. paint follows state: at 0
 * it draws the selection box and arrows, otherwise both portraits in motion.
 */
import javax.microedition.lcdui.Graphics;

public final class CharacterSelectScreen extends BaseScreen {
	
	/**
	 * 0 when idle; during a slide it runs 1 to 9 or -1 to -9, and the sign gives the direction.
	 */
	private int state = 0;
	
	/**
	 * Counts updates since the last slide ended. The first six draw two bars sweeping inward, and
	 * after that slideOffset drives the pulsing box.
	 */
	private int slideTicks = 0;
	private int slideOffset = 0;
	
	private int[] bodyColors = { 0x00ff00, 0x01ea01, 0x02d202, 0x01b801, 0x029b02 };

	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		TextRenderer.TitleFont.drawString(graphics, "CHOOSE YOUR CHARACTER", centerX, 5, 2);
		graphics.setColor(0x012b01);
		graphics.fillRect(0, centerY - 80, screenWidth, 160);
		graphics.setColor(0x00ff00);
		graphics.drawLine(0, centerY - 80, screenWidth, centerY - 80);
		graphics.drawLine(0, centerY + 80, screenWidth, centerY + 80);

		if (state == 0) {
			if (slideTicks > 5) {
				graphics.setColor(0x026402);
				// The box widens by 2 pixels for each step of slideOffset % 10 and stays centred:
				// at offset 13 it is 106 wide and starts 53 pixels left of centre.
				graphics.fillRoundRect(centerX - 50 - slideOffset % 10, centerY - 80, 100 + (slideOffset % 10 << 1), 160, 10, 10);
				graphics.setColor(0x00ff00);
				graphics.drawRoundRect(centerX - 50 - slideOffset % 10, centerY - 80, 100 + (slideOffset % 10 << 1), 160, 10, 10);

				// animated arrows beside the highlighted character
				for (int i = slideOffset % 10 / 2 - 2 >= 0 ? slideOffset % 10 / 2 - 2 : 0; i <= slideOffset % 10 / 2; ++i) {
					// Up to three arrows are drawn, each 5 pixels further out. At slideOffset % 10
					// == 9, i runs 2 to 4, and the index never passes 4.
					graphics.setColor(bodyColors[i]);
					if(GameScreen.character == 0) {
						graphics.fillTriangle(centerX - 70 - i * 5, centerY + 20, centerX - 70 - i * 5, centerY - 20, centerX - 80 - i * 5, centerY);
					} else {
						graphics.fillTriangle(centerX + 70 + i * 5, centerY + 20, centerX + 70 + i * 5, centerY - 20, centerX + 80 + i * 5, centerY);
					}
				}
			} else {
				graphics.setColor(0x026402);
				graphics.fillRect(slideTicks * tileSize, centerY - 79, 50, 159);
				graphics.fillRect(screenWidth - 50 - slideTicks * tileSize, centerY - 79, 50, 159);
			}
			if(GameScreen.character == 0) {
				drawCharacterLeft(graphics, centerX - 30, centerY + 75);
			} else {
				drawCharacterRight(graphics, centerX - 45, centerY + 50);
			}
		} else {
			// Both portraits shift by state * tileSize. The newly chosen one starts a full screen
			// width off, on the side it slides in from.
			drawCharacterLeft(graphics, centerX - 30 + (GameScreen.character == 0 ? screenWidth : 0) + state * tileSize, centerY + 75);
			drawCharacterRight(graphics, centerX - 45 - (GameScreen.character == 1 ? screenWidth : 0) + state * tileSize, centerY + 50);
		}

		drawLabel(graphics, 1, "select", false);
		if (tickCounter / 2 <= 10) {
			drawTransition(graphics, 10 * 2 - tickCounter);
		}

	}

	public final void update() {
		if (tickCounter / 2 < 11) {
			++tickCounter;
		} else {
			if (state == 0) {
				// A switch only goes toward the other character, so repeated presses in one
				// direction do nothing.
				if (MainCanvas.keyState[6] && GameScreen.character == 1) {
					GameScreen.character = 0;
					state = -1;
					clearKeys();
				} else if (MainCanvas.keyState[4] && GameScreen.character == 0) {
					GameScreen.character = 1;
					state = 1;
					clearKeys();
				} else if (MainCanvas.keyState[5]) {
					SpriteLoader.loadPersonSprites();
					Player3.clearEntityList(6);
					Player3.clearEntityList(0);
					GameScreen.stage = 1;
					GameScreen.phase = 0;
					GameScreen.sideScroll = true;
					LevelSelectScreen.cursorX = 0;
					LevelSelectScreen.cursorY = 0;
					SplashScreen2.nextScreen = MainCanvas.mapScreen;
					MainCanvas.transitionScreen.enter(0);
				}
				if(slideTicks <= 5) {
					++slideTicks;
				} else {
					++slideOffset;
				}
			} else {
				// Once |state| reaches 10 the slide ends, and resetting slideTicks replays the bar
				// sweep.
				state += state > 0 ? 1 : -1;
				if(Player3.abs(state) >= 10) {
					state = 0;
					slideTicks = 0;
				}
			}
		}
		playTrack(1, MusicPlayer.volume);
	}
}

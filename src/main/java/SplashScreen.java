/*
 * Startup sequence driven by phase. It shows a logo while the sprite sets load, then a yes/no
 * question that sets OptionsMenu.soundOn, then a title card that waits for any key before going to
 * the main menu through the transition screen. Both images load once in a static block; a failed
 * load is ignored and leaves the image null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {

	static Image logoImage;
	private static Image statusImage;
	private int phase = 0;
	private int splashTicks;

	static {
		try {
			logoImage = Image.createImage("/logo.png");
			statusImage = Image.createImage("/status.png");
		} catch (IOException e) {
		}
	}

	public final void paint(Graphics graphics) {
		if (phase == 0) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(logoImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		} else if (phase == 1) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			TextRenderer.MainFont.drawString(graphics, "Do you want to open sound", centerX, centerY, 2);
			drawLabel(graphics, 0, "Yes", false);
			drawLabel(graphics, 2, "No", false);
		} else if (phase == 2) {
			graphics.setColor(156674);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(statusImage, centerX, 40, Graphics.VCENTER | Graphics.HCENTER);
			drawCharacterRight(graphics, centerX - 70, centerY + 75);
			drawCharacterLeft(graphics, centerX, centerY + 95);
			TextRenderer.MainFont.drawString(graphics, "press any key", centerX, screenHeight - 20, 2);
		}
	}

	public final void update() {
		if (phase == 0) {
			++splashTicks;
			// The loads are spread over ticks 5, 15 and 25 so the frames between them still draw
			// the logo. After the last load the sound question appears.
			if (splashTicks == 5) {
				SpriteLoader.loadBossSprites();
			} else if (splashTicks == 15) {
				SpriteLoader.loadOtherSprites();
			} else if (splashTicks == 25) {
				SpriteLoader.loadOther3Sprites();
				phase = 1;
			}
		} else if (phase == 1) {
			if (MainCanvas.keyState[12]) {
				phase = 2;
				OptionsMenu.soundOn = true;
				clearKeys();
			} else if (MainCanvas.keyState[13]) {
				phase = 2;
				OptionsMenu.soundOn = false;
				clearKeys();
			}
		} else if (phase == 2) {
			// Any pressed key leads to the main menu, and the title image reference is released on
			// the way out.
			for (int i = 0; i < MainCanvas.keyState.length; ++i) {
				if (MainCanvas.keyState[i]) {
					SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
					MainCanvas.transitionScreen.enter(0);
					statusImage = null;
					return;
				}
			}
		}
	}
}

/*
 * Plays a short transition and then switches to nextScreen, which must be set before this screen
 * runs. The transition is drawn while frameCount is at most 21, then the screen is black. When
 * frameCount reaches 22 the counter resets, any images the next screen needs are loaded if absent,
 * the next screen is entered and the camera is reset to 0, 0.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen2 extends BaseScreen {
    static BaseScreen nextScreen = null;
    private int frameCount = 0;

    public final void paint(Graphics graphics) {
        graphics.setColor(0);
        if (this.frameCount / 2 <= 10) {
            BaseScreen.drawTransition(graphics, this.frameCount);
        } else {
            graphics.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
        }
    }

    public final void update() {
        this.frameCount++;
        if (this.frameCount / 2 > 10) {
            this.frameCount = 0;
            // Images are loaded only while still null, so later visits reuse them. A failed load
            // is printed and the switch still happens.
            if (nextScreen == MainCanvas.mapScreen && SpriteLoader.mapImage == null) {
                try {
                    SpriteLoader.mapImage = Image.createImage("/map.png");
                } catch (IOException error) {
                    error.printStackTrace();
                }
            } else if (nextScreen == MainCanvas.mainMenuScreen) {
                if (SpriteLoader.menuBackground == null) {
                    try {
                        SpriteLoader.menuBackground = Image.createImage("/backmenu.png");
                        SpriteLoader.menuBackground2 = Image.createImage("/backmenu2.png");
                        SpriteLoader.buildSkyBackground(1);
                    } catch (IOException error) {
                        error.printStackTrace();
                    }
                }
                if (SpriteLoader.other3Frames == null) {
                    SpriteLoader.loadOther3Sprites();
                }
            } else if (nextScreen == MainCanvas.shopScreen && SpriteLoader.other3Frames == null) {
                SpriteLoader.loadOther3Sprites();
            }
            nextScreen.enter(0);
            BaseScreen.cameraX = 0;
            BaseScreen.cameraY = 0;
        }
    }
}

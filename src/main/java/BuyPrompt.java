/*
 * Shows a purchase prompt. Black bars grow from the top and bottom edges until they meet at
 * centerY, then the text falls into place with the two soft-key labels. One key passes the request
 * to BaseScreen.runInBackground with a StartGameCallback; the other returns to the main menu.
 */
import javax.microedition.lcdui.Graphics;

public final class BuyPrompt extends BaseScreen {
    int textY;
    int barHeight;
    int mode;
    int speed;

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, BaseScreen.screenWidth, this.barHeight);
        g.fillRect(0, BaseScreen.screenHeight - this.barHeight, BaseScreen.screenWidth, this.barHeight);
        if (this.barHeight >= BaseScreen.centerY) {
            // mode 0 shows the two-line offer; any other value shows the single message line
            // instead.
            if (this.mode == 0) {
                TextRenderer.MainFont.drawString(g, "Do you want to buy online,", BaseScreen.centerX, this.textY, 2);
                TextRenderer.MainFont.drawString(g, "With 5000vn\u0111 will have 15.", BaseScreen.centerX, this.textY + 20, 2);
            } else {
                TextRenderer.SmallFont.drawString(g, "Can not send pm msgs.", BaseScreen.centerX, this.textY, 2);
            }
            BaseScreen.drawLabel(g, 0, "more networks", false);
            BaseScreen.drawLabel(g, 2, "menu", false);
        }
    }

    public final void update() {
        if (this.barHeight < BaseScreen.centerY) {
            this.barHeight += 10;
            return;
        }
        // Speed starts at 0 and grows by 2 per frame, so textY runs 0, 2, 6, 12, 20 and so on
        // until it reaches centerY, where it is snapped.
        if (this.textY < BaseScreen.centerY) {
            this.textY += this.speed;
            this.speed += 2;
        } else {
            this.textY = BaseScreen.centerY;
        }
        if (MainCanvas.keyState[12]) {
            BaseScreen.runInBackground(ShopScreen.smsText, ShopScreen.shortCodeA, new StartGameCallback(this), new StateAction(this));
            BaseScreen.clearKeys();
        } else if (MainCanvas.keyState[13]) {
            BaseScreen.clearKeys();
            SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
            MainCanvas.transitionScreen.enter(0);
            // All four fields go back to 0 so the prompt replays its animation the next time it is
            // shown.
            this.speed = 0;
            this.barHeight = 0;
            this.textY = 0;
            this.mode = 0;
        }
    }
}

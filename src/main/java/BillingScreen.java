/*
 * Shows an activation prompt with its fee. The key under the left label starts a background send
 * of ShopScreen.smsText to ShopScreen.shortCodeA, passing a NewGameAction and an ActivateAction;
 * the latter sets stage to 1, which shows an error text. The key under the right label closes the
 * MIDlet.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public final class BillingScreen extends BaseScreen {

	int stage = 0;
	
	public final void paint(Graphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		if (stage == 0) {
			TextRenderer.MainFont.drawString(graphics, "Activate to continue playing", centerX, centerY - 10, 2);
			TextRenderer.MainFont.drawString(graphics, "fee charge is 15000vn\u0111", centerX, centerY + 5, 2);
			drawLabel(graphics, 0, "enabled", false);
			drawLabel(graphics, 2, "exit", false);
		} else {
			TextRenderer.MainFont.drawString(graphics, "an error occurred, please try again", centerX, centerY - 10, 2);
		}

	}

	public final void update() {
		// A nonzero stage counts up on each update and drops back to 0 after 20 updates, which
		// hides the error.
		if (stage > 0) {
			++stage;
			if (stage > 20) {
				stage = 0;
			}
		}

		if (MainCanvas.keyState[12]) {
			clearKeys();
			runInBackground(ShopScreen.smsText, ShopScreen.shortCodeA, new NewGameAction(this), new ActivateAction(this));
		} else if (MainCanvas.keyState[13]) {
			clearKeys();

			try {
				PMidlet.instance.destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
		}

	}
}

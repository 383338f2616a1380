/*
 * Sets stage 3 on the map so that loading the stage opens the activation gate, then answers the
 * gate twice. Unpaid, the stub Connection throws on send, spare stays 0 and the gate stays
 * current. Paid, spare becomes 1, play starts outside side-scroll mode in phase 1, and byte 27 of
 * savebutton reads 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class GateTest extends GameTest {

	@Test
	public void stageThreeAsksForActivationUnpaidFailsPaidGoesOn() {
		toMainMenu(false);
		newGame();
		GameScreen.stage = 3; // as if stages 1 and 2 were won
		loadStage();
		final BillingScreen gate = MainCanvas.levelSelect;
		waitForScreen(gate);

		press(SOFT_LEFT);
		// A gate.stage above 0 is the error state that follows the refused send.
		waitFor("an error occurred", 5000, () -> gate.stage > 0);
		assertEquals(0, ShopScreen.spare);
		assertSame(gate, MainCanvas.currentScreen);

		Connection.paid = true;
		press(SOFT_LEFT);
		waitFor("the activation", 5000, () -> ShopScreen.spare == 1);
		waitForScreen(MainCanvas.gameScreen);
		assertEquals(1, SaveData.readRecord("savebutton")[27]);
		assertFalse(GameScreen.sideScroll);
		assertEquals(1, GameScreen.phase);
	}
}

/*
 * Runs out of lives in stage 1 to reach the buy prompt. Unpaid, the left soft key fails and no
 * lives are added. Paid, play resumes with 14 lives and full health. A second prompt is declined
 * with the right soft key, which leads to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class OutOfLivesTest extends GameTest {

	@Test
	public void theContinueOfferFailsUnpaidGivesLivesPaidAndLeadsToTheMenu() {
		toMainMenu(false);
		newGame();
		loadStage();
		final BuyPrompt prompt = MainCanvas.buyPrompt;
		// Zero lives with zero health sends the game to the buy prompt rather than a respawn.
		player().livesLeft = 0;
		player().health = 0;
		waitForScreen(prompt);

		press(SOFT_LEFT);
		// Mode 2 is the prompt's failure state, entered when the stub send throws.
		waitFor("Can not send pm msgs.", 5000, () -> prompt.mode == 2);
		assertEquals(0, player().livesLeft);

		Connection.paid = true;
		press(SOFT_LEFT);
		waitForScreen(MainCanvas.gameScreen);
		// 15 bought, one spent on coming back, as every respawn does
		assertEquals(14, player().livesLeft);
		assertEquals(30, player().health);

		player().livesLeft = 0;
		player().health = 0;
		waitForScreen(prompt);
		// Declining the offer ends the run and shows the main menu.
		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mainMenuScreen);
		assertSame(MainCanvas.mainMenuScreen, MainCanvas.currentScreen);
	}
}

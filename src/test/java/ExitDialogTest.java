/*
 * Checks the exit dialog in a loaded stage. The right soft key opens it, and a second right soft
 * key closes it while play stays on the game screen. The left soft key closes it and returns to
 * the main menu.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitDialogTest extends GameTest {

	@Test
	public void theExitKeyAsksNoGoesOnYesReturnsToTheMenu() {
		toMainMenu(false);
		newGame();
		loadStage();
		press(SOFT_RIGHT);
		assertTrue(GameScreen.exitDialog);
		press(SOFT_RIGHT);
		assertFalse(GameScreen.exitDialog);
		assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);

		press(SOFT_RIGHT);
		assertTrue(GameScreen.exitDialog);
		press(SOFT_LEFT);
		assertFalse(GameScreen.exitDialog);
		waitForScreen(MainCanvas.mainMenuScreen);
	}
}

/*
 * Walks the main menu. The cursor wraps both ways, and an entry opens its screen while the right
 * soft key brings the menu back. The right soft key on the menu itself ends PMidlet.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends GameTest {

	@Test
	public void cursorWrapsSelectOpensTheEntryAndExitEndsTheMidlet() {
		toMainMenu(false);
		press(UP); // New Game wraps up to Options
		press(FIRE);
		waitForScreen(MainCanvas.optionsScreen);
		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mainMenuScreen);

		press(DOWN);
		press(DOWN);
		press(DOWN); // Options wraps down to New Game
		press(DOWN);
		// The left soft key opens the save slots from the menu in load mode, so saveMode stays
		// false.
		press(SOFT_LEFT);
		waitForScreen(MainCanvas.saveSlots);
		assertFalse(DataSlotScreen.saveMode);
		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mainMenuScreen);

		press(SOFT_RIGHT);
		// MicroEmulator's current MIDlet stops being PMidlet.instance once the MIDlet has ended.
		waitFor("the MIDlet to end", 5000, () -> MIDletBridge.getCurrentMIDlet() != PMidlet.instance);
		assertNotSame(PMidlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}

/*
 * Opens the options with sound on and checks three things. Volume stays between 1 and 9. Rebinding
 * a key held by another action swaps the two. RIGHT cycles the three tabs. Leaving for the menu
 * writes the bindings into savebutton.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Test;

public class OptionsTest extends GameTest {

	@Test
	public void volumeStaysInRangeKeysSwapTabsTurnAndTheBindingsAreSaved() throws Exception {
		toMainMenu(true);
		press(UP);
		press(FIRE);
		final OptionsMenu options = MainCanvas.optionsScreen;
		waitForScreen(options);

		// More UP presses than the range needs leave the volume at 9, so 9 is the cap. The ten
		// DOWN presses below show 1 is the floor.
		for (int i = 0; i < 6; i++) {
			press(UP);
		}
		assertEquals(9, MusicPlayer.volume);
		for (int i = 0; i < 10; i++) {
			press(DOWN);
		}
		assertEquals(1, MusicPlayer.volume);

		// buttons page: bind "Goals" (5) to 3, the key of "Throw boom"
		press(SOFT_LEFT);
		assertEquals(1, field(options, "pageIndex"));
		press(FIRE);
		assertTrue((Boolean) field(options, "rebinding"));
		// The key taken while rebinding is the raw key index 3.
		press(3);
		assertFalse((Boolean) field(options, "rebinding"));
		// Slot 1 takes 3, and slot 2, which held 3, gets the 5 that slot 1 had.
		assertEquals(3, OptionsMenu.keyCodes[1]);
		assertEquals(5, OptionsMenu.keyCodes[2]);

		// tabIndex goes 0 to 1 to 2, and the third RIGHT wraps it back to 0.
		press(RIGHT);
		assertEquals(1, field(options, "tabIndex"));
		press(RIGHT);
		assertEquals(2, field(options, "tabIndex"));
		press(RIGHT);
		assertEquals(0, field(options, "tabIndex"));

		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mainMenuScreen);
		// The savebutton record starts with keyCodes from index 1 on, as DataOutput ints, so the
		// swapped 3 and 5 come first.
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(SaveData.readRecord("savebutton")));
		assertEquals(3, saved.readInt());
		assertEquals(5, saved.readInt());
		assertEquals(1, saved.readInt());
	}
}

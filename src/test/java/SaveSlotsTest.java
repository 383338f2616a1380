/*
 * Finishes stage 1, saves on the map into the second slot, plays on and loses the saved values,
 * then leaves for the menu. Loading the empty third slot does nothing. Loading the second slot
 * restores stage 2, the kills, the upgrade and, once the stage loads, the 9 lives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveSlotsTest extends GameTest {

	@Test
	public void saveOnTheMapThenResumeRestoresTheSlot() {
		toMainMenu(false);
		newGame();
		loadStage();
		GameScreen.levelDone = true; // as the boss's death does
		waitForScreen(MainCanvas.mapScreen);
		assertEquals(2, GameScreen.stage);
		ShopScreen.upgradeLevels[3] = 2;
		Player3.kills = 777;
		player().livesLeft = 9;

		// The cursor reaches 72,77 once it has moved to stage 2. FIRE there opens the slots in
		// save mode.
		waitFor("the cursor on stage 2", 10000, () -> LevelSelectScreen.cursorX == 72 && LevelSelectScreen.cursorY == 77);
		press(FIRE);
		waitForScreen(MainCanvas.saveSlots);
		assertTrue(DataSlotScreen.saveMode);
		press(DOWN);
		press(SOFT_LEFT);
		// DOWN chose the second slot, which SaveData numbers 1.
		assertEquals(2, SaveData.loadSlot(1)[11]);
		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mapScreen);

		// play on, lose what was saved, leave for the menu
		loadStage();
		player().livesLeft = 3;
		Player3.kills = 5;
		ShopScreen.upgradeLevels[3] = 0;
		// The right soft key opens the exit dialog and the left one confirms it, leading to the
		// menu.
		press(SOFT_RIGHT);
		press(SOFT_LEFT);
		waitForScreen(MainCanvas.mainMenuScreen);

		press(DOWN);
		press(FIRE);
		waitForScreen(MainCanvas.saveSlots);
		press(DOWN);
		press(DOWN);
		// Two DOWNs reach the third slot, loadSlot(2). It was never written, so the load is
		// refused.
		press(SOFT_LEFT); // slot 3 is empty
		assertSame(MainCanvas.saveSlots, MainCanvas.currentScreen);
		assertNull(SaveData.loadSlot(2));
		// UP returns to the saved slot, and loading it brings back the map with the saved values.
		press(UP);
		press(SOFT_LEFT);
		waitForScreen(MainCanvas.mapScreen);
		assertEquals(2, GameScreen.stage);
		assertEquals(777, Player3.kills);
		assertEquals(2, ShopScreen.upgradeLevels[3]);
		loadStage();
		// The saved lives only show on a player, so the stage is loaded before they are checked.
		assertEquals(9, player().livesLeft);
	}
}

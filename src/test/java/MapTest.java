/*
 * On the map after a new game, FIRE moves the cursor straight to 42,109 and the map stays current.
 * The right soft key opens and closes the shop. Loading the stage builds one player with 15 lives,
 * 30 health and 6 grenades on a 200-column tile map.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class MapTest extends GameTest {

	@Test
	public void fireSkipsTheRouteSoftKeysOpenTheShopAndLoadTheStage() {
		toMainMenu(false);
		newGame();
		sleep(300);
		press(FIRE);
		assertEquals(42, LevelSelectScreen.cursorX);
		assertEquals(109, LevelSelectScreen.cursorY);
		assertSame(MainCanvas.mapScreen, MainCanvas.currentScreen);

		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.shopScreen);
		press(SOFT_RIGHT);
		waitForScreen(MainCanvas.mapScreen);

		loadStage();
		assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);
		assertEquals(1, GameLists.playerList.size());
		assertEquals(15, player().livesLeft);
		assertEquals(30, player().health);
		assertEquals(6, player().grenades);
		assertEquals(200, TileMap.mapCols);
	}
}

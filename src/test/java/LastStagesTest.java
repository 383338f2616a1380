import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LastStagesTest extends GameTest {

	@Test
	public void stageEightsBossLoadsMapNineAndThePlaneLeadsIntoMapTen() {
		toMainMenu(false);
		newGame();
		GameScreen.stage = 8; // as if stages 1 to 7 were won
		loadStage();
		passGate();
		waitForScreen(MainCanvas.splashScreen);
		assertEquals(8, GameScreen.stage);

		clearFirstSection();
		final BossSprite boss = wakeBoss();
		assertEquals(4, boss.shieldLevel);
		boss.savedValue = 0;
		waitFor("map 9", 20000, () -> GameScreen.stage == 9);
		assertEquals(100, TileMap.mapCols);
		assertSame(MainCanvas.splashScreen, MainCanvas.currentScreen);

		waitFor("the plane to fly off into map 10", 90000, () -> GameScreen.stage == 10);
		assertEquals(100, TileMap.mapCols);
		assertEquals(1, GameLists.spriteList.size());
	}
}

/*
 * Jumps to stage 8, passes the paid gate, clears the first section and kills the type 4 boss by
 * zeroing its health. That loads map 9, 100 columns wide, on the same game screen. The plane fight
 * is then pushed past its recorded steps until the type 11 plane alone remains on map 10.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LastStagesTest extends GameTest {

	@Test
	public void stageEightsBossLoadsMapNineAndThePlaneLeadsIntoMapTen() {
		toMainMenu(false);
		newGame();
		GameScreen.stage = 8; // as if stages 1 to 7 were won
		loadStage();
		passGate();
		waitForScreen(MainCanvas.gameScreen);
		assertEquals(8, GameScreen.stage);

		clearFirstSection();
		final BossSprite boss = wakeBoss();
		assertEquals(4, boss.type);
		// The boss reads its zero health on its own update, so the test only waits for the stage
		// counter to turn to 9.
		boss.health = 0;
		waitFor("map 9", 20000, () -> GameScreen.stage == 9);
		assertEquals(100, TileMap.mapCols);
		assertSame(MainCanvas.gameScreen, MainCanvas.currentScreen);

		// a long fight with the plane: the scripted run goes past its 1000 recorded steps
		waitFor("the plane to start", 60000, () -> BossSprite.bossActive);
		// At 990 the count sits just below the recorded 1000, so passing 1040 shows the run
		// carried on after them.
		player().stepCount = 990;
		waitFor("step 1040", 10000, () -> player().stepCount > 1040);

		waitFor("the plane to fly off into map 10", 150000, () -> GameScreen.stage == 10 && GameLists.spriteList.size() == 1);
		BossSprite plane = (BossSprite) GameLists.spriteList.elementAt(0);
		assertEquals(11, plane.type);
		assertTrue(plane.phaseTimer >= 1000);
	}
}

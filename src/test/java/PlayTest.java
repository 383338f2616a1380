/*
 * Plays stage 1 by hand. The player walks right past the screen centre, lands, shoots the
 * section's soldier and gets the kill counted. Then the boss wakes, is set one shot from death and
 * is shot upward. The stage ends and the map returns with stage 2 as the next stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameTest {

	@Test
	public void walkLandShootTheSoldierAndKillTheBoss() {
		toMainMenu(false);
		newGame();
		loadStage();
		hold(RIGHT, 1500);
		assertTrue(player().posX > BaseScreen.centerX);
		waitFor("the player to land", 5000, () -> player().posY == 360 && player().state != 4);

		clearFirstSection();
		waitFor("the kill to be counted", 5000, () -> Player3.kills > 0);
		// The cleared soldier moves play on to section 1.
		assertEquals(1, GameScreen.sectionIndex);

		// the boss is one shot from dying; it hovers above the player: shoot up (1)
		final BossSprite boss = wakeBoss();
		boss.health = 8;
		waitFor("the boss to fall", 30000, () -> {
			hold(1, 100);
			return boss.health <= 0;
		});
		// levelDone is set after the boss falls, and the map follows it.
		waitFor("the stage to end", 10000, () -> GameScreen.levelDone);
		waitForScreen(MainCanvas.mapScreen);
		assertEquals(2, GameScreen.stage);
	}
}

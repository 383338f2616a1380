/*
 * Drives the character select screen from the main menu. LEFT and RIGHT switch
 * GameScreen.character between 0 and 1. FIRE confirms the choice and opens the map on stage 1,
 * phase 0, in side-scroll mode, with the person frames for character 1 loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharacterSelectTest extends GameTest {

	@Test
	public void leftAndRightSwitchTheCharacterAndFireStartsStageOne() {
		toMainMenu(false);
		press(FIRE);
		waitForScreen(MainCanvas.characterSelectScreen);
		assertEquals(0, GameScreen.character);
		press(LEFT);
		assertEquals(1, GameScreen.character);
		press(RIGHT);
		assertEquals(0, GameScreen.character);
		press(LEFT);
		press(FIRE);
		waitForScreen(MainCanvas.mapScreen);
		assertEquals(1, GameScreen.character);
		assertEquals(1, GameScreen.stage);
		assertEquals(0, GameScreen.phase);
		assertTrue(GameScreen.sideScroll);
		assertNotNull(SpriteLoader.personFrames1[0]);
	}
}

/*
 * Checks the splash and the first menu. The splash loads the sprite sheets, answering no to its
 * sound question turns sound off, and any key leads to the main menu. With sound off no track
 * plays there or on the map.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void splashLoadsTheSheetsAsksForSoundAndLeadsToTheMenu() {
		toMainMenu(false);
		assertNotNull(SpriteLoader.bossFrames5[0]);
		assertNotNull(SpriteLoader.otherFrames1[134]);
		assertNotNull(SpriteLoader.other3Frames[20]);
		assertFalse(OptionsMenu.soundOn);
		assertSame(MainCanvas.mainMenuScreen, MainCanvas.currentScreen);
		// sound off: the menu plays nothing
		assertEquals(-1, MusicPlayer.currentTrack);
		newGame();
		// currentTrack is still -1 after newGame, so the map starts no track either.
		assertEquals(-1, MusicPlayer.currentTrack);
	}
}

/*
 * Turns sound on at the splash and checks the track MusicPlayer plays on each screen: 1 on the
 * menu, 4 on the map and 2 in the side-scrolling stage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MusicTest extends GameTest {

	@Test
	public void withSoundOnEachScreenPlaysItsTrack() {
		toMainMenu(true);
		assertTrue(OptionsMenu.soundOn);
		assertEquals(1, MusicPlayer.currentTrack);
		newGame();
		waitFor("the map's track", 10000, () -> MusicPlayer.currentTrack == 4);
		loadStage();
		waitFor("the side-scroll track", 10000, () -> MusicPlayer.currentTrack == 2);
	}
}

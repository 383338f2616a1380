/*
 * Jumps to stage 3, passes the paid gate and reads the briefing line by line. It then uses the
 * scope: FIRE enters it, and each kill shot moves the player 20 above the first enemy before
 * firing. Finally it empties the magazine and waits for the reload.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SniperTest extends GameTest {

	@Test
	public void briefingScopeKillAndMagazine() {
		toMainMenu(false);
		newGame();
		GameScreen.stage = 3;
		loadStage();
		passGate();
		waitForScreen(MainCanvas.gameScreen);
		assertTrue(Player3.betweenSteps);
		assertEquals(0, Player3.levelIndex);

		// Each left soft key turns one line of the first briefing. After the last line
		// betweenSteps clears and levelIndex moves to 1.
		for (int line = 0; line < DialogBox.briefings[0].length; line++) {
			press(SOFT_LEFT);
		}
		assertFalse(Player3.betweenSteps);
		assertEquals(1, Player3.levelIndex);

		final Player2 player = player();
		press(FIRE);
		// FIRE puts the player in the scope with jumpTimer at 5. Here jumpTimer counts the shots
		// left in the magazine.
		assertTrue(player.inVehicle);
		assertEquals(5, player.jumpTimer);
		waitFor("an enemy killed by a shot in the scope", 60000, () -> {
			// The test only fires when an enemy exists, shots remain and fireTimer has run down.
			// Otherwise it sleeps and checks again.
			if (GameLists.monsterList.isEmpty() || player.jumpTimer == 0 || (Integer) field(player, "fireTimer") > 0) {
				sleep(50);
			} else {
				Monster enemy = (Monster) GameLists.monsterList.elementAt(0);
				player.posX = enemy.posX;
				player.posY = enemy.posY - 20;
				press(FIRE);
			}
			return Player3.hitCount > 0;
		});

		while (player.jumpTimer > 0) {
			press(FIRE);
		}
		// Firing until jumpTimer reaches 0 empties the magazine, and it refills to 5 on its own.
		waitFor("the magazine to reload", 5000, () -> player.jumpTimer == 5);
	}
}

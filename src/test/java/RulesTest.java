/*
 * Checks game rules directly on the game's classes, without key presses: pickups, shooting and
 * running out of rounds, level data and respawn, a waiting soldier, and the save records. Each
 * test gets a fresh player placed into the shared static lists by the @Before method. The tests
 * change statics such as upgradeLevels, stage and keyCodes, and these stay set in the forked JVM
 * for the class.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/** The rules the jobs rest on, on the game's own classes; the game sits on
 *  its sound question meanwhile. */
public class RulesTest extends GameTest {

	/**
	 * The player the current test works on. It is built anew before each test and is the only
	 * entry the test puts in playerList.
	 */
	private Player2 player;

	@Before
	public void newPlayer() {
		// The game lists are static, so each test clears them first. Otherwise entities and
		// players from an earlier test would still count.
		Player3.clearEntityList(6);
		Player3.clearEntityList(0);
		player = new Player2();
		player.posX = 100;
		player.posY = 100;
		player.maxHealth = 30;
		GameLists.playerList.addElement(player);
	}

	/**
	 * Places a pickup effect exactly on the player and runs one update, so the pickup is collected
	 * at once.
	 */
	private void pickUp(int mode) {
		Effect pickup = new Effect(player.posX, player.posY, 1, mode);
		GameLists.effectList.addElement(pickup);
		pickup.update();
	}

	@Test
	public void pickupsGiveRoundsGrenadesAndHealth() {
		ShopScreen.upgradeLevels[2] = 3;
		pickUp(0); // a random weapon: its rounds, doubled by a full magazine upgrade
		int weapon = player.weapon;
		int rounds = player.rounds;
		// With upgradeLevels[2] at 3, weapon 1 gets 96 rounds and every other weapon 30.
		assertEquals(weapon == 1 ? 96 : 30, rounds);
		pickUp(0); // the same weapon adds its rounds, another replaces them
		assertEquals(player.weapon == weapon ? 2 * rounds : player.weapon == 1 ? 96 : 30, player.rounds);
		// A collected pickup removes itself from effectList.
		assertEquals(0, GameLists.effectList.size());

		player.grenades = 6;
		pickUp(1);
		// A grenade pickup adds 6, so 6 becomes 12.
		assertEquals(12, player.grenades);

		player.health = 5;
		pickUp(2);
		// A health pickup refills to maxHealth, 30, from 5.
		assertEquals(30, player.health);
	}

	@Test
	public void shootingSpendsRoundsThenFallsBackToThePistol() throws Exception {
		// shoot is private, so the test calls it through reflection.
		Method shoot = Player2.class.getDeclaredMethod("shoot", int.class);
		shoot.setAccessible(true);
		player.weapon = 1; // four bullets a shot
		player.rounds = 6;
		shoot.invoke(player, 0);
		// Weapon 1 spends four rounds a shot, so 6 becomes 2. The next shot takes the last 2 and
		// drops to weapon 0.
		assertEquals(2, player.rounds);
		assertEquals(1, player.weapon);
		shoot.invoke(player, 0);
		assertEquals(0, player.rounds);
		assertEquals(0, player.weapon);
		shoot.invoke(player, 0); // the pistol never runs dry
		assertEquals(0, player.rounds);
		// All three calls together leave nine entries in shotList.
		assertEquals(9, GameLists.shotList.size());
	}

	@Test
	public void levelDataSetsTileFlagsBarriersAndTheRespawn() {
		GameScreen.stage = 1;
		// loadLevel fills the flat tileFlags array for the current stage, indexed as row times the
		// stage's 200 columns.
		TileMap.loadLevel();
		assertEquals(1, TileMap.tileFlags[18 * 200]);
		assertEquals(5, TileMap.tileFlags[19 * 200]);
		assertEquals(0, TileMap.tileFlags[17 * 200]);
		// The barrier list holds 900 and 5970, and the first unused entry is 0.
		assertEquals(900, TileMap.barrierXs[0]);
		assertEquals(5970, TileMap.barrierXs[1]);
		assertEquals(0, TileMap.barrierXs[2]);
		assertEquals(1, GameLists.monsterList.size());
		// Loading also places stage 1's one soldier and its type 1 boss.
		assertEquals(1, ((BossSprite) GameLists.spriteList.elementAt(0)).type);

		// the last frame of dying, with lives left: back on the ground
		ShopScreen.upgradeLevels[3] = 1;
		player.livesLeft = 4;
		player.state = 9;
		player.animFrame = 1;
		player.weapon = 3;
		player.rounds = 20;
		player.posX = 1000;
		// With a life to spend, the last dying frame moves the player to state 21 and costs one
		// life, 4 to 3. The weapon is reset to 0 with no rounds.
		player.updateAnimation(new int[25][1]);
		assertEquals(3, player.livesLeft);
		assertEquals(21, player.state);
		assertEquals(0, player.weapon);
		assertEquals(0, player.rounds);
		// With upgradeLevels[3] at 1 the refill gives 8 grenades, against the 6 MapTest sees on a
		// fresh stage.
		assertEquals(8, player.grenades);
		assertEquals(30, player.health);
		// The player is set back from 1000 to 915.
		assertEquals(915, player.posX);
		assertEquals(1, GameLists.itemList.size()); // a supply drop every third life
	}

	@Test
	public void aWaitingSoldierOnScreenStaysBackWhileAnotherFights() {
		GameScreen.stage = 1;
		TileMap.loadLevel();
		BaseScreen.cameraX = 0;
		// With cameraX at 0 both soldiers are on screen. The one built with -1 keeps that dormant
		// value while another monster is in the list, and only wakes to 0 once it is alone.
		Monster fighting = new Monster(60, 360, 0, 0);
		Monster waiting = new Monster(150, 360, 0, -1);
		GameLists.monsterList.addElement(fighting);
		GameLists.monsterList.addElement(waiting);
		waiting.update();
		assertEquals(-1, waiting.dormant);
		GameLists.monsterList.removeElement(fighting);
		waiting.update();
		assertEquals(0, waiting.dormant);
	}

	@Test
	public void saveRecordsRoundTrip() {
		// Values from -7 up to 11993 include a negative number and ints wider than one byte, so
		// the encoding must hold all four bytes.
		int[] slot = new int[13];
		for (int i = 0; i < slot.length; i++) {
			slot[i] = i * 1000 - 7;
		}
		SaveData.writeRecord(SaveData.encodeInts(slot), "save2");
		// Slot 2 is read from the record named save2.
		assertArrayEquals(slot, SaveData.loadSlot(2));
		// Slot 1 has no record here, so loadSlot(1) gives null.
		assertNull(SaveData.loadSlot(1));

		int[] keys = OptionsMenu.keyCodes.clone();
		OptionsMenu.keyCodes[1] = 9;
		ShopScreen.money = 4321;
		// Saves the bindings and money, changes them in memory, then loads them back. This proves
		// the values come from the record and not from what is left in memory.
		SaveData.saveSlotState();
		OptionsMenu.keyCodes[1] = keys[1];
		ShopScreen.money = 0;
		SaveData.loadSlotState();
		assertEquals(9, OptionsMenu.keyCodes[1]);
		assertEquals(keys[2], OptionsMenu.keyCodes[2]);
		assertEquals(4321, ShopScreen.money);
		// spare reads back as 0.
		assertEquals(0, ShopScreen.spare);
	}
}

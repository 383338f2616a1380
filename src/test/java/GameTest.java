import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

/** Starts the real PMidlet in a headless MicroEmulator (240x320 screen,
 *  record store in memory) and drives it with the keys a player presses.
 *  Surefire forks a JVM for each test class: each class plays a fresh game. */
public abstract class GameTest {
	/**
	 * Indices into MainCanvas.keyState, not MIDP key codes.
	 */
	static final int UP = 2, LEFT = 4, FIRE = 5, RIGHT = 6, DOWN = 8, SOFT_LEFT = 12, SOFT_RIGHT = 13;

	interface Condition {
		boolean holds() throws Exception;
	}

	@BeforeClass
	public static void startGame() {
		// The system class loader means the game's statics are the same ones the tests read.
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "PMidlet" });
		waitFor("the splash screen", 20000, () -> MainCanvas.currentScreen instanceof SplashScreen);
	}

	static void waitFor(String what, long millis, Condition condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.holds()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			// Only exceptions from the condition or the sleep land here; fail's AssertionError is
			// not an Exception and passes straight out.
			throw new AssertionError(e);
		}
	}

	/**
	 * An interrupt only cuts the sleep short; it is swallowed.
	 */
	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/** Presses a key until the game has read it (screens clear the keys they
	 *  take), for a second at the most, then lets it go. */
	static void press(int key) {
		MainCanvas.keyState[key] = true;
		long end = System.currentTimeMillis() + 1000;
		// A screen that never reads the key holds it for the full second.
		while (MainCanvas.keyState[key] && System.currentTimeMillis() < end) {
			sleep(5);
		}
		MainCanvas.keyState[key] = false;
		// So a press always takes at least 120 ms, even when the key is read at once.
		sleep(120);
	}

	/** Holds a key down (play reads held keys every frame). */
	static void hold(int key, long millis) {
		MainCanvas.keyState[key] = true;
		sleep(millis);
		MainCanvas.keyState[key] = false;
	}

	/** Waits until the screen is current and its opening transition is over. */
	static void waitForScreen(final BaseScreen screen) {
		// Menu, options and character select count as ready only once tickCounter reaches 22;
		// other screens count as ready as soon as they are current.
		waitFor(screen.getClass().getName(), 15000, () -> MainCanvas.currentScreen == screen
				&& (screen != MainCanvas.mainMenuScreen && screen != MainCanvas.optionsScreen && screen != MainCanvas.characterSelectScreen
						|| screen.tickCounter >= 22));
	}

	/**
	 * Only fields declared on the object's own class are found, not inherited ones; primitives
	 * come back boxed.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static Player2 player() {
		// Throws if playerList is empty.
		return (Player2) GameLists.playerList.elementAt(0);
	}

	/** Answers the splash's sound question, then any key leads to the menu. */
	static void toMainMenu(boolean sound) {
		// The sound question is answered only after other3Frames[20] is loaded.
		waitFor("the sprite sheets", 20000, () -> SpriteLoader.other3Frames != null && SpriteLoader.other3Frames[20] != null);
		// Left soft key turns sound on, right turns it off.
		press(sound ? SOFT_LEFT : SOFT_RIGHT);
		press(FIRE);
		waitForScreen(MainCanvas.mainMenuScreen);
	}

	/** New Game, the first character, then stage 1 on the map. */
	static void newGame() {
		press(FIRE);
		waitForScreen(MainCanvas.characterSelectScreen);
		press(FIRE);
		waitForScreen(MainCanvas.mapScreen);
	}

	/** On the map: once the cursor stands on the stage, the left soft key
	 *  loads it (or opens the activation gate). */
	static void loadStage() {
		// The key is held, not pressed, and is not released here.
		MainCanvas.keyState[SOFT_LEFT] = true;
		waitFor("the stage to load", 20000, () -> MainCanvas.currentScreen != MainCanvas.mapScreen);
	}

	/** The activation gate, with the carrier set to paid by the test. */
	static void passGate() {
		waitForScreen(MainCanvas.levelSelect);
		// The stub's flag stays set, so every send succeeds for the rest of this class.
		org.microemu.cldc.sms.Connection.paid = true;
		press(SOFT_LEFT);
		waitFor("the paid activation", 5000, () -> ShopScreen.spare == 1);
	}

	/** Walks right to the section's soldier and shoots until it is dead. */
	static void clearFirstSection() {
		while (player().posX < 330) {
			hold(RIGHT, 100);
		}
		// Fire is held inside the condition, so each check shoots for 100 ms; done once no monster
		// is left.
		waitFor("the soldier to fall", 30000, () -> {
			hold(FIRE, 100);
			return GameLists.monsterList.isEmpty();
		});
	}

	/** Walks right until the stage's boss has woken up on the screen. */
	static BossSprite wakeBoss() {
		// The first sprite is taken as the boss; the cast fails if it is another kind.
		final BossSprite boss = (BossSprite) GameLists.spriteList.elementAt(0);
		waitFor("the boss", 30000, () -> {
			hold(RIGHT, 100);
			return boss.dormant == 0;
		});
		return boss;
	}
}

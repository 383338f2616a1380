/*
 * Full-screen canvas that stores the screen metrics in BaseScreen, builds every game screen, loads
 * saved slots, enters the splash screen and starts a thread running the game loop. keyPressed and
 * keyReleased turn key events into 14 boolean slots that screens poll: digits 0-9 use their own
 * index, star 10, pound 11, and some negative device codes and game actions map onto 12, 13, 5 and
 * the direction digits 2, 4, 6, 8.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** Main canvas: initializes all game screens and runs the game loop
 *  thread. */
public final class MainCanvas extends Canvas implements Runnable {
	/**
	 * Set on press next to keyState but not reset on release, so a press stays recorded after the
	 * key goes up.
	 */
	private static boolean[] keyLatch = new boolean[14];

	/**
	 * True while the matching key is held; screens read fixed indices, as ShopScreen uses 4 and 6
	 * for left and right.
	 */
	static boolean[] keyState = new boolean[14];

	public static TileMap level = new TileMap();

	public static BaseScreen currentScreen;

	public static GameScreen gameScreen;

	private static SplashScreen splash = new SplashScreen();

	public static LevelSelectScreen mapScreen;

	public static BuyPrompt buyPrompt;

	public static ShopScreen shopScreen;

	public static MainMenuScreen mainMenuScreen;

	public static OptionsMenu optionsScreen;

	public static SplashScreen2 transitionScreen;

	public static CharacterSelectScreen characterSelectScreen;

	public static DataSlotScreen saveSlots;

	public static BillingScreen levelSelect;

	protected MainCanvas() {
		this.setFullScreenMode(true);
		BaseScreen.screenWidth = this.getWidth();
		BaseScreen.screenHeight = this.getHeight();
		BaseScreen.centerX = BaseScreen.screenWidth / 2;
		BaseScreen.centerY = BaseScreen.screenHeight / 2;
		// For example a 240 px wide screen gives a tileSize of 24.
		BaseScreen.tileSize = BaseScreen.screenWidth / 10;

		// Initialize all game screens
		MainCanvas.mapScreen = new LevelSelectScreen();
		MainCanvas.gameScreen = new GameScreen();
		MainCanvas.buyPrompt = new BuyPrompt();
		// ShopScreen's static initializer wraps its text to screenWidth when the class is first
		// used here, so the metrics have to be set above before this point.
		MainCanvas.shopScreen = new ShopScreen();
		MainCanvas.mainMenuScreen = new MainMenuScreen();
		MainCanvas.optionsScreen = new OptionsMenu();
		MainCanvas.characterSelectScreen = new CharacterSelectScreen();
		MainCanvas.transitionScreen = new SplashScreen2();
		MainCanvas.saveSlots = new DataSlotScreen();
		MainCanvas.levelSelect = new BillingScreen();

		// Load save slots
		for (int i = 0; i < 3; i++) {
			// Slots 0 to 2 are read from the records save0, save1 and save2; a slot whose record
			// is absent keeps its existing value.
			if (SaveData.readRecord(new StringBuffer("save").append(i)
					.toString()) != null) {
				DataSlotScreen.slotData[i] = SaveData.loadSlot(i);
			}
		}

		// Load save state
		if (SaveData.readRecord("savebutton") != null) {
			SaveData.loadSlotState();
		}

		MainCanvas.splash.enter(0);
		// The thread is started last, so the loop begins only after every screen and all saved
		// data are in place.
		new Thread(this).start();
	}

	protected final void paint(final Graphics g) {
		System.out.println(String.valueOf(GameScreen.stage) + ">>>>>>>>>>>>>>>>.");
		currentScreen.paint(g);
	}

	/** Game loop: updates the current screen and repaints, aiming for one
	 *  frame every 50 ms. */
	public final void run() {
		// Frame pacing: if update and repaint take 12 ms the loop sleeps 38 ms; if they take 70 ms
		// it still sleeps 1 ms before the next frame.
		while (true) {
			final long startTime = System.currentTimeMillis();
			MainCanvas.currentScreen.update();
			this.repaint();
			final long duration = System.currentTimeMillis() - startTime;
			try {
				if (duration < 50L) {
					Thread.sleep(50L - duration);
				} else {
					Thread.sleep(1L);
				}
			} catch (final InterruptedException ex) {
			}
		}
	}

	protected final void keyPressed(final int keyCode) {
		switch (keyCode) {
		// Star and pound set only keyState, not keyLatch.
		case KEY_POUND: {
			keyState[11] = true;
			return;
		}
		case KEY_STAR: {
			keyState[10] = true;
			return;
		}
		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9: {
			// KEY_NUM0 to KEY_NUM9 are consecutive codes, so subtracting KEY_NUM0 gives slot 0 to
			// 9.
			keyState[keyCode - KEY_NUM0] = true;
			keyLatch[keyCode - KEY_NUM0] = true;
			return;
		}
		case -7:
		case -22: {
			keyState[13] = true;
			keyLatch[13] = true;
			return;
		}
		case -6:
		case -21: {
			keyState[12] = true;
			keyLatch[12] = true;
			return;
		}
		case -5: {
			keyState[5] = true;
			keyLatch[5] = true;
			return;
		}
		default:
			// Codes not matched above fall back to the device's game action, so both the digit 2
			// and UP set slot 2.
			switch (this.getGameAction(keyCode)) {
			case UP: {
				keyState[2] = true;
				keyLatch[2] = true;
				return;
			}
			case DOWN: {
				keyState[8] = true;
				keyLatch[8] = true;
				return;
			}
			case LEFT: {
				keyState[4] = true;
				keyLatch[4] = true;
				return;
			}
			case RIGHT: {
				keyState[6] = true;
				keyLatch[6] = true;
				return;
			}
			case FIRE: {
				keyState[5] = true;
				keyLatch[5] = true;
				return;
			}
			default:
				return;
			}
		}
	}

	/**
	 * Mirrors keyPressed but clears only keyState.
	 */
	protected final void keyReleased(final int keyCode) {
		switch (keyCode) {
		case KEY_POUND: {
			keyState[11] = false;
			return;
		}
		case KEY_STAR: {
			keyState[10] = false;
			return;
		}
		case KEY_NUM0:
		case KEY_NUM1:
		case KEY_NUM2:
		case KEY_NUM3:
		case KEY_NUM4:
		case KEY_NUM5:
		case KEY_NUM6:
		case KEY_NUM7:
		case KEY_NUM8:
		case KEY_NUM9: {
			keyState[keyCode - KEY_NUM0] = false;
			return;
		}
		case -7:
		case -22: {
			keyState[13] = false;
			return;
		}
		case -6:
		case -21: {
			keyState[12] = false;
			return;
		}
		case -5: {
			keyState[5] = false;
			return;
		}
		default:
			switch (this.getGameAction(keyCode)) {
			case UP: {
				keyState[2] = false;
				return;
			}
			case DOWN: {
				keyState[8] = false;
				return;
			}
			case LEFT: {
				keyState[4] = false;
				return;
			}
			case RIGHT: {
				keyState[6] = false;
				return;
			}
			case FIRE: {
				keyState[5] = false;
				return;
			}
			default:
				return;
			}
		}
	}
}

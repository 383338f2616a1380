/*
 * Equipment shop where four items each rise through upgrade levels 0 to 3, paid for either with
 * the level's cost in kills or half that cost in money, with a dialog offering three SMS purchase
 * options. update polls MainCanvas.keyState and clears the keys after each handled press so that
 * one press acts only once; paint draws the same state and dialog. Any state other than 0 lasts 31
 * updates before browsing resumes. Leaving the shop enters the map screen and saves through
 * SaveData.saveSlotState.
 */
import javax.microedition.lcdui.Graphics;

/** Equipment upgrade shop with SMS top-up of beli. */
public final class ShopScreen extends BaseScreen {
	/** Selected upgrade index. */
	private int selectedItem;

	/** Selected SMS option index. */
	private int selectedSms;

	/** Upgrade costs: [item][level] — 4 items × 3 levels. */
	private int[][] upgradeCosts = { { 1000, 2200, 4000 },
			{ 1500, 3500, 6000 }, { 600, 1200, 2000 }, { 500, 1000, 1500 } };

	/** SMS purchase fees. */
	private int[] smsFees = { 5000, 13000, 25000 };

	/** Current upgrade levels per item. */
	static int[] upgradeLevels = new int[4];

	/** Currency counters. */
	static int money = 0;
	static int spare = 0;

	/** Screen state: 0 = browsing, 1 = success, 2 = failure. */
	int state = 0;

	/** Frames spent in a result state. */
	private int stateTimer = 0;

	// SMS shortcodes — [smsText][carrier shortcode]
	static String smsText = "SAMPLESTUDIO BUY 114 dongmauanhhung";
	static String shortCodeA = "sms://8500";

	private static String shortCodeB = "sms://8600";

	private static String shortCodeC = "sms://8700";

	/** Whether confirmation dialog is showing. */
	private boolean confirming;

	{
		this.confirming = false;
	}

	/** Item names. */
	private static String[] itemNames = { "armor", "weapons", "magazine",
			"boom bag" };

	/** Item descriptions. */
	private static String[] itemDescriptions = {
			"Helping you to reduce the damage of being hit by bullets or boom from rivals",
			"Increases the damage of all your weapons (except boom)",
			"You will have more ammo than the weapon barrel.",
			"Number of boom you can bring along on the rises." };

	/** Pre-wrapped description lines (computed once at class init). */
	private static String[][] wrappedDescriptions = new String[4][];

	static {
		// Runs once at class initialization, so screenWidth must already be set; the 40 px cut
		// matches the 20 px left margin used in paint.
		for (int i = 0; i < 4; i++) {
			ShopScreen.wrappedDescriptions[i] = TextRenderer.TextFont.wrapText(
					ShopScreen.itemDescriptions[i], BaseScreen.screenWidth - 40);
		}
	}

	public final void paint(final Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);

		// Beli display
		TextRenderer.MainFont.drawString(g, "Beli: " + ShopScreen.money + " %",
				BaseScreen.centerX, 10, 0);

		// Kills display (top left)
		TextRenderer.MainFont.drawString(g, "Kill: " + Player3.kills + " ~", 10, 10, 0);

		// Title
		TextRenderer.TitleFont.drawString(g, "EQUIPMENT", BaseScreen.centerX, 30, 2);

		if (this.state == 0) {
			// Current item name
			TextRenderer.TextFont.drawString(g,
					ShopScreen.itemNames[this.selectedItem], BaseScreen.centerX, 60,
					2);

			// Upgrade level bar frame
			g.setColor(338182);
			g.fillRoundRect(BaseScreen.centerX - 32, 153, 67, 15, 7, 7);
			g.setColor(11249173);
			g.drawRect(BaseScreen.centerX - 30, 155, 62, 10);

			// Item icon
			g.drawImage(SpriteLoader.other3Frames[0 + this.selectedItem],
					BaseScreen.centerX, 105, 3);

			// Level segments
			for (int i = 0; i < 3; i++) {
				// Fills one segment per level bought; at level 2 the first two are filled and the
				// third is outlined.
				if (ShopScreen.upgradeLevels[this.selectedItem] > i) {
					g.fillRect(BaseScreen.centerX - 28 + i * 20, 157, 19, 7);
				} else {
					g.drawRect(BaseScreen.centerX - 28 + i * 20, 156, 18, 8);
				}
			}

			// Cost display
			if (ShopScreen.upgradeLevels[this.selectedItem] < 3) {
				TextRenderer.MainFont.drawString(
						g,
						new StringBuffer(String
								.valueOf(this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]]))
								.append(" ~ or ")
								.append(this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]] / 2)
								.append(" %").toString(), BaseScreen.centerX, 135,
						2);
			} else {
				TextRenderer.MainFont.drawString(g, "you upgraded enough", BaseScreen.centerX,
						135, 2);
			}

			// Description (only on tall screens)
			if (BaseScreen.screenHeight > 200) {
				TextRenderer.TextFont.drawString(g, "Description", BaseScreen.centerX, 174, 2);
				for (int i = 0; i < ShopScreen.wrappedDescriptions[this.selectedItem].length; i++) {
					TextRenderer.TextFont.drawString(g,
							ShopScreen.wrappedDescriptions[this.selectedItem][i], 20,
							190 + i * 20, 0);
				}
			}
		}

		// Success state
		if (this.state == 1) {
			// States 1 and 2 return early, which hides the dialog and the key labels while a
			// result is shown.
			TextRenderer.SmallFont.drawString(g, "Loaded successfully!", BaseScreen.centerX,
					BaseScreen.centerY, 2);
			return;
		}

		// Failure state
		if (this.state == 2) {
			TextRenderer.SmallFont.drawString(g, "Messages fail!", BaseScreen.centerX,
					BaseScreen.centerY, 2);
			return;
		}

		// Confirmation dialog
		if (this.confirming) {
			g.setColor(0);
			g.fillRect(BaseScreen.centerX - 80, BaseScreen.screenHeight - 100, 160, 65);
			g.setColor(16777215);
			g.drawRect(BaseScreen.centerX - 80, BaseScreen.screenHeight - 100, 160, 65);
			g.setColor(156674);
			// The highlight moves 20 px per option, matching the text rows drawn below.
			g.fillRect(BaseScreen.centerX - 75, BaseScreen.screenHeight - 95 + this.selectedSms * 20, 150, 16);

			for (int i = 0; i < 3; i++) {
				TextRenderer.MainFont.drawString(g, new StringBuffer(String
						.valueOf(this.smsFees[i])).append(" fee is beli ")
						.append((i + 1) * 5000).toString(), BaseScreen.centerX,
						BaseScreen.screenHeight - 95 + i * 20, 2);
			}

			drawLabel(g, 0, "load", false);
			drawLabel(g, 2, "cancel", false);
			return;
		}

		// Normal state labels
		drawLabel(g, 0, "load beli", false);
		// Uses the same test update applies before buying, so the label appears only when pressing
		// fire would upgrade.
		if (ShopScreen.upgradeLevels[this.selectedItem] < 3
				&& (Player3.kills >= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]]
						|| ShopScreen.money >= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]] / 2)) {
			drawLabel(g, 1, "upgrade", false);
		}
		drawLabel(g, 2, "exit", false);
	}

	public final void update() {
		if (this.state == 0) {
			if (!this.confirming) {
				if (MainCanvas.keyState[6]) {
					// Left and right wrap around the four items.
					this.selectedItem++;
					if (this.selectedItem > ShopScreen.itemNames.length - 1) {
						this.selectedItem = 0;
					}
					BaseScreen.clearKeys();
				} else if (MainCanvas.keyState[4]) {
					this.selectedItem--;
					if (this.selectedItem < 0) {
						this.selectedItem = ShopScreen.itemNames.length - 1;
					}
					BaseScreen.clearKeys();
				} else if (MainCanvas.keyState[5]
						&& ShopScreen.upgradeLevels[this.selectedItem] < 3) {
					// Kills are spent first when they cover the cost; for example with 1500 kills
					// and 800 money, armor level 0 costs 1000 kills and money is untouched.
					if (Player3.kills >= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]]) {
						Player3.kills -= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]];
						ShopScreen.upgradeLevels[this.selectedItem]++;
					} else if (ShopScreen.money >= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]] / 2) {
						ShopScreen.money -= this.upgradeCosts[this.selectedItem][ShopScreen.upgradeLevels[this.selectedItem]] / 2;
						ShopScreen.upgradeLevels[this.selectedItem]++;
					}
					BaseScreen.clearKeys();
				} else if (MainCanvas.keyState[12]) {
					this.confirming = true;
					this.selectedSms = 0;
					BaseScreen.clearKeys();
				} else if (MainCanvas.keyState[13]) {
					// Resets the selection and dialog so the next visit opens on the first item,
					// then saves.
					MainCanvas.mapScreen.enter(0);
					this.confirming = false;
					this.selectedSms = 0;
					this.selectedItem = 0;
					this.state = 0;
					SaveData.saveSlotState();
				}
			} else if (MainCanvas.keyState[13]) {
				this.confirming = false;
				BaseScreen.clearKeys();
			} else if (MainCanvas.keyState[5]) {
				// Each option pairs its own address with its own pair of callback objects, all
				// given this screen.
				switch (this.selectedSms) {
				case 0:
					runInBackground(ShopScreen.smsText, ShopScreen.shortCodeA,
							new BonusAction3(this), new SetIdleAction3(this));
					break;
				case 1:
					runInBackground(ShopScreen.smsText, ShopScreen.shortCodeB,
							new BonusAction2(this), new SetIdleAction2(this));
					break;
				case 2:
					runInBackground(ShopScreen.smsText, ShopScreen.shortCodeC,
							new BonusAction(this), new SetIdleAction(this));
					break;
				default:
					break;
				}
				BaseScreen.clearKeys();
			} else if (MainCanvas.keyState[8]) {
				// Down and up wrap across the three SMS options.
				this.selectedSms++;
				if (this.selectedSms > this.smsFees.length - 1) {
					this.selectedSms = 0;
				}
				BaseScreen.clearKeys();
			} else if (MainCanvas.keyState[2]) {
				this.selectedSms--;
				if (this.selectedSms < 0) {
					this.selectedSms = this.smsFees.length - 1;
				}
				BaseScreen.clearKeys();
			}
		} else {
			// Any non-zero state returns to browsing after 31 updates.
			this.stateTimer++;
			if (this.stateTimer > 30) {
				this.stateTimer = 0;
				this.state = 0;
			}
		}
		playTrack(4, MusicPlayer.volume);
	}
}

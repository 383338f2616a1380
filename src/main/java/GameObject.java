/*
 * Drives short-lived world objects whose size, damage, motion, lifetime and sprite all depend on
 * an integer kind fixed at construction. The constructor sets per-kind rangeX, rangeY, damage and
 * starting velocities. update advances a frame counter, moves the object and removes it from
 * GameLists.itemList once its kind's lifetime passes. paint draws the current frame from
 * SpriteLoader.otherFrames1. activeCount is shared by all instances: it rises for each kind-5
 * object built and falls when update removes one.
 */
import javax.microedition.lcdui.Graphics;

public final class GameObject {

	/**
	 * Selects the branch in all three switch statements; nothing changes it after construction.
	 */
	private int kind;
	int x;
	int y;
	private int velY;
	private int velX;
	int variant;
	/**
	 * Incremented at the very start of update, before the per-kind checks, so the first update
	 * sees 1; paint derives sprite indices from it, often as frame / 2 or frame / 3.
	 */
	private int frame;
	int rangeX;
	int rangeY;
	int side;
	int damage;
	/**
	 * Random sprite group for kinds 13 and 21, chosen once in the constructor.
	 */
	private int pick;
	private int mode;
	/**
	 * Amount added to Player3.kills when a kind-24 object reaches its collection point.
	 */
	private int bonus;
	/**
	 * Used only by kind 9: set once it settles at the bottom of the view, and paint draws that
	 * kind only while this is true.
	 */
	private boolean landed;
	boolean active;
	/**
	 * Kind-5 objects constructed minus kind-5 objects removed by update.
	 */
	static int activeCount = 0;

	/**
	 * Kinds without a case here keep ranges, damage and velocities at zero.
	 */
	public GameObject(int kind, int x, int y, int variant, int side) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.variant = variant;
		this.side = side;
		switch (kind) {
		case 1: {
			this.rangeX = 20;
			this.rangeY = 50;
			this.damage = 40;
			break;
		}
		case 2: {
			this.rangeX = 15;
			this.rangeY = 30;
			this.damage = 20;
			break;
		}
		case 4: {
			this.rangeX = 20;
			this.rangeY = 50;
			this.damage = 30;
			break;
		}
		case 5: {
			++GameObject.activeCount;
			break;
		}
		case 24: {
			// Kind 24 starts moving left and upward; update then speeds it up, slows it down and
			// finally steers it.
			this.velX = BaseScreen.randomInRange(-5, -1);
			this.velY = -3;
			this.bonus = BaseScreen.randomInRange(20, 80);
			break;
		}
		case 13: {
			// Random horizontal speed with a random sign and a negative velY, so kind 13 is thrown
			// upward to either side; update then adds gravity.
			this.velX = BaseScreen.randomInRange(1, 8);
			if (BaseScreen.randomInRange(0, 2) == 0) {
				this.velX = -this.velX;
			}
			this.velY = BaseScreen.randomInRange(-12, -6);
			this.pick = BaseScreen.randomInRange(0, 3);
			this.rangeX = 18;
			this.rangeY = 20;
			break;
		}
		case 23: {
			this.mode = BaseScreen.randomInRange(-3, 4);
			break;
		}
		case 15: {
			this.rangeX = 18;
			this.rangeY = 27;
			break;
		}
		case 18: {
			// Variants 1 and 2 share the narrower range; any other variant leaves both ranges at
			// zero.
			if (variant == 0) {
				this.rangeX = 18;
				this.rangeY = 20;
			} else if (variant == 1) {
				this.rangeX = 10;
				this.rangeY = 20;
			} else if (variant == 2) {
				this.rangeX = 10;
				this.rangeY = 20;
			}
			this.velY = 0;
			this.velX = 0;
			this.damage = 6;
			break;
		}
		case 17: {
			this.rangeX = 12;
			this.rangeY = 11;
			this.velX = 0;
			this.velY = 0;
			break;
		}
		case 21: {
			this.pick = BaseScreen.randomInRange(0, 3);
			this.velX = BaseScreen.randomInRange(-2, 3);
			this.velY = BaseScreen.randomInRange(-5, 1);
			break;
		}
		case 16: {
			this.rangeX = 22;
			this.rangeY = 40;
			this.velX = BaseScreen.randomInRange(-2, 3);
			this.velY = BaseScreen.randomInRange(-2, 0);
			break;
		}
		default: {
		}
		}
	}

	/**
	 * Most kinds add screenHeight - mapHeightPx to y, bottom-aligning the map on screen; for
	 * example a 320 px screen with a 400 px map shifts every y by -80. Kinds 21, 22 and 23 draw at
	 * y unchanged.
	 */
	protected final void paint(final Graphics g) {
		switch (this.kind) {
		case 0: {
			g.drawRegion(SpriteLoader.otherFrames1[7], 0, 0, 24, 23, this.variant, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y, 0);
			break;
		}
		case 2: {
			// The sprite steps every third update; kind 2 is removed once frame reaches 12, so
			// frame / 3 stays in 0..3 and indices 18..21 are drawn.
			g.drawImage(SpriteLoader.otherFrames1[18 + this.frame / 3], this.x
					- SpriteLoader.otherFrames1[18 + this.frame / 3].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 31, 0);
			break;
		}
		case 1: {
			g.drawImage(SpriteLoader.otherFrames1[14 + this.frame / 3], this.x
					- SpriteLoader.otherFrames1[14 + this.frame / 3].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 57, 0);
			break;
		}
		case 3: {
			g.drawImage(SpriteLoader.otherFrames1[25], this.x - 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 4, 0);
			break;
		}
		case 4: {
			g.drawImage(SpriteLoader.otherFrames1[29 + this.frame / 3], this.x
					- SpriteLoader.otherFrames1[29 + this.frame / 3].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 62, 0);
			break;
		}
		case 5: {
			// Kind 5 lives for frames 0..2, so sprites 33..35 are used; variant is the drawRegion
			// transform and anchor 3 centers the image on x, y.
			g.drawRegion(SpriteLoader.otherFrames1[33 + this.frame], 0, 0,
					SpriteLoader.otherFrames1[33 + this.frame].getWidth(),
					SpriteLoader.otherFrames1[33 + this.frame].getHeight(), this.variant, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y, 3);
			break;
		}
		case 6: {
			// Cuts a 10x10 cell from a vertical strip, stepping down 10 px every two frames:
			// frames 0..5 give offsets 0, 0, 10, 10, 20, 20.
			g.drawRegion(SpriteLoader.otherFrames1[36], 0, 0 + this.frame / 2 * 10, 10, 10, 0, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y, 3);
			break;
		}
		case 7: {
			g.drawImage(SpriteLoader.otherFrames1[48 + this.frame / 2], this.x
					- SpriteLoader.otherFrames1[48 + this.frame / 2].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y
							- SpriteLoader.otherFrames1[48 + this.frame / 2].getHeight() + 3,
					0);
			break;
		}
		case 8: {
			g.drawRegion(SpriteLoader.otherFrames1[38 + this.frame], 0, 0,
					SpriteLoader.otherFrames1[38 + this.frame].getWidth(),
					SpriteLoader.otherFrames1[38 + this.frame].getHeight(), this.variant, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y, 0);
			break;
		}
		case 11: {
			g.drawImage(SpriteLoader.otherFrames1[68 + this.frame], this.x
					- SpriteLoader.otherFrames1[68 + this.frame].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 12, 0);
			break;
		}
		case 19: {
			// Horizontal strip of 23 px cells indexed by frame; kind 19 is removed after frame 3,
			// keeping the offset within four cells.
			g.drawRegion(SpriteLoader.otherFrames1[102], this.frame * 23, 0, 23, 15, this.variant, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 10, 0);
			break;
		}
		case 10: {
			g.drawImage(SpriteLoader.otherFrames1[55 + this.frame], this.x
					- SpriteLoader.otherFrames1[55 + this.frame].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y
							- SpriteLoader.otherFrames1[55 + this.frame].getHeight(),
					0);
			break;
		}
		case 12: {
			g.drawImage(SpriteLoader.otherFrames1[72 + this.frame / 2], this.x
					- SpriteLoader.otherFrames1[72 + this.frame / 2].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y
							- SpriteLoader.otherFrames1[72 + this.frame / 2].getHeight(),
					0);
			break;
		}
		case 13: {
			// Three-frame cycle within the group of three chosen by pick; for example pick 2 at
			// frame 7 gives 76 + 1 + 6 = 83.
			g.drawImage(SpriteLoader.otherFrames1[76 + this.frame / 2 % 3 + this.pick * 3], this.x
					- SpriteLoader.otherFrames1[76 + this.frame / 2 % 3 + this.pick * 3].getWidth() / 2,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y
							- SpriteLoader.otherFrames1[76 + this.frame / 2 % 3 + this.pick * 3].getHeight(),
					0);
			break;
		}
		case 14: {
			// Horizontal strip of 25 px cells; kind 14 is removed after frame 2.
			g.drawRegion(SpriteLoader.otherFrames1[85], this.frame * 25, 0, 25, 23, this.variant, this.x - 12,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 12, 0);
			break;
		}
		case 15: {
			// Chooses a sprite at random on each paint, so the image flickers independently of
			// update.
			g.drawImage(SpriteLoader.otherFrames1[89 + BaseScreen.randomInRange(0, 2)], this.x - 9,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y + 5, 0);
			break;
		}
		case 9: {
			// While landed, draws the sprite and a mirrored copy (transform 2) 26 px to its left,
			// a further sprite, and on even frames a red bar, which makes it blink.
			if (this.landed) {
				g.drawImage(SpriteLoader.otherFrames1[51], this.x,
						(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 55, 0);
				g.drawRegion(SpriteLoader.otherFrames1[51], 0, 0, 27, 48, 2, this.x - 26,
						(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 55, 0);
				g.drawImage(SpriteLoader.otherFrames1[42], this.x - 11,
						(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 15, 0);
				if (this.frame % 2 == 0) {
					g.setColor(16711680);
					g.fillRect(this.x - 3, (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 7, 6, 2);
					break;
				}
				break;
			} else {
				break;
			}
		}
		case 16: {
			g.drawRegion(SpriteLoader.otherFrames1[95 + this.frame / 2], 0, 0,
					SpriteLoader.otherFrames1[95 + this.frame / 2].getWidth(),
					SpriteLoader.otherFrames1[95 + this.frame / 2].getHeight(), this.variant, this.x,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y, 33);
			break;
		}
		case 17: {
			g.drawRegion(SpriteLoader.otherFrames1[101], this.frame * 25, 0, 25, 22, 0, this.x - 12,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y + 4, 0);
			break;
		}
		case 18: {
			break;
		}
		case 20: {
			// Eighteen 11 px cells; kind 20 is removed after frame 17, so frame % 18 steps through
			// the strip once.
			g.drawRegion(SpriteLoader.otherFrames1[103], this.frame % 18 * 11, 0, 11, 11, 0, this.x - 5,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 5, 0);
			break;
		}
		case 21: {
			g.drawRegion(SpriteLoader.otherFrames1[110], this.pick * 11, 0, 11, 13, 0, this.x - 5, this.y - 6, 0);
			break;
		}
		case 22: {
			g.drawImage(SpriteLoader.otherFrames1[112], this.x - 4, this.y - 4, 0);
			break;
		}
		case 23: {
			// Drawing depends on mode, chosen at random in the constructor: 0 draws one image, 1
			// or any negative value draws a 55 px line, 2 draws an image with its mirror beside
			// it, and other values draw a shifted region in mirrored order.
			if (this.mode == 0) {
				g.drawImage(SpriteLoader.otherFrames1[132], this.x, this.y - 28, 0);
				break;
			}
			if (this.mode == 1 || this.mode < 0) {
				g.setColor(3060238);
				g.drawLine(this.x, this.y, this.x + 55, this.y);
				break;
			}
			if (this.mode == 2) {
				g.drawRegion(SpriteLoader.otherFrames1[132], 0, 0, 28, 36, 0, this.x, this.y - 28, 0);
				g.drawRegion(SpriteLoader.otherFrames1[132], 0, 0, 28, 36, 2, this.x + 27, this.y - 28, 0);
				break;
			}
			g.drawRegion(SpriteLoader.otherFrames1[132], 27, 0, 28, 36, 2, this.x, this.y - 28, 0);
			g.drawRegion(SpriteLoader.otherFrames1[132], 27, 0, 28, 36, 0, this.x + 27, this.y - 28, 0);
			break;
		}
		case 24: {
			// Alternates between two 15 px rows every two frames.
			g.drawRegion(SpriteLoader.otherFrames1[133], 0, this.frame / 2 % 2 * 15, 13, 15, 0, this.x - 7,
					(BaseScreen.screenHeight - TileMap.mapHeightPx) + this.y - 8, 0);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Lifetimes are counted in updates; for example kinds 3 and 14 are removed on the third
	 * update, when frame becomes 3.
	 */
	protected final void update() {
		++this.frame;
		switch (this.kind) {
		case 0: {
			if (this.frame > 1) {
				// Kind 0 survives exactly one update.
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 1:
		case 2: {
			if (this.frame / 3 > 3) {
				GameLists.itemList.removeElement(this);
			}
			break;
		}
		case 4: {
			if (this.frame / 3 > 2) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 3:
		case 14: {
			if (this.frame > 2) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 5: {
			if (this.frame > 2) {
				GameLists.itemList.removeElement(this);
				// Decrementing together with removal keeps activeCount matched to the increment in
				// the constructor.
				--GameObject.activeCount;
				return;
			}
			break;
		}
		case 6:
		case 7: {
			if (this.frame > 5) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 8:
		case 10:
		case 11:
		case 19: {
			if (this.frame > 3) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 24: {
			// Kind 24 trace: with velX starting at -3, the first three updates push it to -6,
			// frames 4..13 raise it by ten to +4, and from frame 14 it homes toward (cameraX + 10,
			// targetY), each velocity axis capped at 6.
			if (this.frame < 4) {
				--this.velX;
			} else if (this.frame < 14) {
				++this.velX;
			} else if (this.frame > 13) {
				// Collection succeeds when x is within 15 px of cameraX + 10 and y lies between
				// targetY - 30 and targetY.
				final int targetY = BaseScreen.cameraY - BaseScreen.screenHeight + TileMap.mapHeightPx + 15;
				if (Player3.abs(this.x - (BaseScreen.cameraX + 10)) <= 15
						&& Player3.abs(this.y - targetY + 15) <= 15) {
					GameLists.itemList.removeElement(this);
					Player3.kills += this.bonus;
				} else {
					if (this.x > BaseScreen.cameraX + 10 && this.velX > -6) {
						--this.velX;
					} else if (this.x < BaseScreen.cameraX + 10 && this.velX < 6) {
						++this.velX;
					}
					if (this.y > targetY && this.velY > -6) {
						--this.velY;
					} else if (this.y < targetY && this.velY < 6) {
						++this.velY;
					}
				}
			}
			this.x += this.velX;
			this.y += this.velY;
			break;
		}
		case 15: {
			// Kind 15 rises 4 px per update and is removed on the 34th.
			this.y -= 4;
			if (this.frame > 33) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 16: {
			this.y += this.velY;
			this.x += this.velX;
			if (this.frame > 9) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 13: {
			this.x += this.velX;
			this.y += this.velY;
			// Gravity of 1 per update; the object is removed only once it is past the camera view
			// by more than its range and still moving away from it.
			++this.velY;
			if ((this.x > BaseScreen.cameraX + BaseScreen.screenWidth + this.rangeX && this.velX > 0)
					|| (this.x < BaseScreen.cameraX - this.rangeX && this.velX < 0)
					|| (BaseScreen.screenHeight - TileMap.mapHeightPx + this.y > BaseScreen.cameraY
							+ BaseScreen.screenHeight + this.rangeY && this.velY > 0)
					|| (BaseScreen.screenHeight - TileMap.mapHeightPx + this.y < BaseScreen.cameraY - this.rangeY
							&& this.velY < 0)) {
				GameLists.itemList.removeElement(this);
			}
			break;
		}
		case 17: {
			if (this.frame > 1) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 18: {
			if (this.frame > 0) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 20: {
			if (this.frame > 17) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 21: {
			this.x += this.velX;
			this.y += this.velY;
			++this.velY;
			// Kind 21 falls under the same gravity but is removed on its 26th update wherever it
			// is.
			if (this.frame > 25) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 23: {
			if (this.x > BaseScreen.screenWidth) {
				return;
			}
			break;
		}
		case 9: {
			// Tiles here are 30 px wide and 20 px high; kind 9 stops falling when its row, plus 2,
			// reaches the bottom row of the view, and counts as landed only if the camera's right
			// edge is more than 60 px past it.
			if (!this.landed && this.y / 20 + 2 >= TileMap.mapRows - BaseScreen.screenHeight / 20 + BaseScreen.cameraY
					/ 20) {
				if (BaseScreen.cameraX + BaseScreen.screenWidth > this.x + 60) {
					this.landed = true;
				}
				this.velY = 0;
				return;
			}
			this.y += this.velY;
			this.x += this.velX;
			// tileFlags is row-major; a non-zero tile under the object snaps y to that tile row's
			// top and replaces the object with a kind-7 object plus an Effect at the same point.
			if (TileMap.tileFlags[this.y / 20 * TileMap.mapCols + this.x / 30] == 0) {
				if (this.velY < 7) {
					++this.velY;
				}
			} else {
				this.y = this.y / 20 * 20;
				GameLists.itemList.removeElement(this);
				GameLists.itemList.addElement(new GameObject(7, this.x, this.y, 0, 0));
				GameLists.effectList.addElement(new Effect(this.x, this.y, 1, this.variant));
			}
			// Adds random horizontal drift on some updates and none on the rest.
			if (BaseScreen.randomInRange(0, 4) == 0) {
				this.velX = BaseScreen.randomInRange(-2, 3);
				return;
			}
			this.velX = 0;
			return;
		}
		case 12: {
			if (this.frame / 2 > 3) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		case 22: {
			// Kind 22 is removed after 80 updates or once it leaves the camera rectangle, compared
			// without the map offset to match its paint.
			if (this.frame > 80 || this.x < BaseScreen.cameraX || this.x > BaseScreen.cameraX + BaseScreen.screenWidth
					|| this.y < BaseScreen.cameraY || this.y > BaseScreen.cameraY + BaseScreen.screenHeight) {
				GameLists.itemList.removeElement(this);
				return;
			}
			break;
		}
		default:
			break;
		}
	}
}

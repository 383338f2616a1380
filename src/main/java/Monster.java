/*
 * Drives one enemy actor per frame, with a kind code selecting its behaviour. The constructor sets
 * position, the dormant flag and starting health: a fixed amount outside side-scroll mode, or a
 * random range by stage. update() steps the animation and applies hits to health or guard. While
 * awake it also runs the per-kind AI against the first entry of GameLists.playerList, adding shots
 * and items to the shared GameLists vectors. advance() handles the end of the death animation,
 * level progress counters and the scripted movement of kinds 13 to 20. render and renderSafely
 * draw the frame through frameTable into armorPartTable; renderSafely draws at posY without the
 * screen offset.
 */
import javax.microedition.lcdui.Graphics;

public final class Monster extends Player3
{

	/**
	 * Counts down once per render call while alerted; set to 8 when guard runs out or on death.
	 * While positive, render plays the stun marker, and reaching 1 clears alerted.
	 */
	private int stunTimer = 0;
	/**
	 * State set by setTarget; render compares it with the current state to choose between the two
	 * alert markers.
	 */
	private int targetState = 0;
	int kind;
	private int attackCount;
	/**
	 * Only read by kinds 11 and 12: true places spawned monsters on either edge depending on the
	 * player's distance, false always on the left edge.
	 */
	boolean spawnsTwin = false;
	/**
	 * Cleared and set by the scripts of kinds 16 and 17; renderSafely skips drawing those kinds
	 * while false.
	 */
	boolean visible = true;
	/**
	 * When true, hits in update may go to guard instead of health, rests are shorter or skipped,
	 * and render draws the alert markers.
	 */
	boolean alerted = false;
	private int[][] frameTable;
	/**
	 * Only used by kind 19: 0 lets it land on any solid tile while falling, other values only once
	 * posY is past 300.
	 */
	private int variant;

	/**
	 * Spawn x before the kind 13 offset; kinds 13 and 14 patrol relative to it.
	 */
	private int homeX = 0;
	/**
	 * Counts updates while dormant is -1 and the monster is on screen; above 500 it is removed.
	 */
	private int lostTimer = 0;
	/**
	 * Counts advance calls for kind 20 in state 22; past 20 it is removed and drops its items.
	 */
	private int deathTimer = 0;
	/**
	 * Counts advance calls while alarm is positive; after 100 both are reset to 0.
	 */
	private int alarmTimer = 0;

	public Monster(int startX, int startY, int kindCode, int dormant)
	{
		// armor part indices for each animation frame, one row per state
		this.frameTable = new int[][]
		{
		{ 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 1, 1, 1, 1, 0, 0, 0, 0 },
				{ 3, 3, 2, 2, 4, 4, 2, 2 },
				{ 3, 3, 2, 2, 4, 4, 2, 2 },
				{ 9, 9, 9, 9 },
				{ 8, 8, 8, 8 },
				{ 5, 5, 5, 5 },
				{ 6, 6, 6, 7, 7, 7 },
				{ 6, 6, 6, 7, 7, 7 },
				{ 10, 10, 10, 10, 11, 11, 11, 11, 12, 12, 12, 12, 12, 12 },
				{ 16, 16, 16, 16, 15, 15, 15, 15 },
				{ 13, 13, 13, 13, 13, 13, 14, 14, 14, 13 },
				{ 5, 5, 5, 5, 5, 7, 7, 7, 7, 7 },
				{ 0, 0, 14, 14, 14, 14 },
				{ 19, 19, 20, 20, 19, 19, 19, 19 },
				{ 17, 17, 17, 17, 17, 17, 17, 17, 16, 16, 15, 15 },
				{ 13, 13, 13, 18, 18, 18 },
				{ 5, 5, 5, 25, 25, 25, 25, 25 },
				{ 22, 22, 22, 22, 22, 22, 22, 22, 21, 21, 21, 21, 21, 21, 21, 21 },
				{ 26, 26, 26, 26, 26, 26, 26, 26, 23, 23, 23, 23, 23, 23, 23, 23 },
				{ 24, 24, 24, 24 },
				{ 0 },
				{ 12, 12, 12, 12, 12, 12 },
				{ 10, 10, 10, 10, 27, 27, 27, 27, 28, 28, 28, 28, 28, 28 },
				{ 28, 28, 28, 28, 28, 28 },
				{ 29, 29, 29, 29 },
				};
		// Starting health comes from the mode and stage below; the switch falls back to 5 for
		// stages outside 1 to 8.
		this.headVariant = BaseScreen.randomInRange(0, 3);
		this.posX = startX;
		// homeX keeps the unshifted start, so a kind 13 monster begins its patrol 40 px to one
		// side of its home point.
		this.homeX = startX;
		this.posY = startY;
		this.type = kindCode;
		this.dormant = dormant;
		if (type == 13)
			posX += BaseScreen.randomInRange(0, 2) == 0 ? -40 : 40;
		if (type == 19)
		{
			variant = BaseScreen.randomInRange(0, 2);
		}
		// Outside side-scroll mode health is 50 in phase 1 and 20 otherwise. In side-scroll mode
		// stages come in pairs, e.g. stage 5 or 6 gives randomInRange(8, 16).
		if (!GameScreen.sideScroll)
		{
			if (GameScreen.phase == 1)
			{
				health = 50;
			}
			else
			{
				health = 20;
			}
		}
		else
		{
			switch (GameScreen.stage)
			{
				case 1:
				case 2:
					health = BaseScreen.randomInRange(4, 8);
					break;
				case 3:
				case 4:
					health = BaseScreen.randomInRange(6, 10);
					break;
				case 5:
				case 6:
					health = BaseScreen.randomInRange(8, 16);
					break;
				case 7:
				case 8:
					health = BaseScreen.randomInRange(12, 20);
					break;
				default:
					health = 5;
					break;
			}
		}
	}

	/**
	 * Refills guard to 50, so blocked hits in update must add up to 50 before the 8-frame stun
	 * starts. The first argument is not read.
	 */
	public final void setTarget(int screenIndex, int state)
	{
		guard = 50;
		this.targetState = state;
	}

	/**
	 * Draws in screen space: each y adds screenHeight - mapHeightPx to posY. It returns early on
	 * five conditions. The frame may have run past its row, since update wraps it elsewhere. Dying
	 * states 22 and 24 blink on odd frames. The monster may be dormant, or of kinds 11 and 12,
	 * which are never drawn.
	 */
	protected final void render(Graphics g)
	{
		if (animFrame > this.frameTable[state].length - 1 || (state == 22 || state == 24) && animFrame % 2 != 0 || dormant != 0 || type == 11 || type == 12)
			return;
		if (alerted && state == targetState && state == targetState)
			g.drawRegion(SpriteLoader.personFrames4[4], 0, 0, 25, 36, facing, posX + (facing == 0 ? -12 : -14), (BaseScreen.screenHeight - TileMap.mapHeightPx) + posY - 37, 0);
		// frameTable maps state and frame to a row of armorPartTable, so state 2 frame 4 uses part
		// 4.
		drawArmoredSprite(g, armorPartTable[frameTable[state][animFrame]], posX, (BaseScreen.screenHeight - TileMap.mapHeightPx) + posY, facing);
		// Kinds 4 and 8 get a weapon overlay chosen by the armor part in use: parts 0 and 1 get
		// one image, part 14 another. State 20 draws a mirrored image pair instead.
		switch (type)
		{
			case 4:
			case 8:
				if (this.state != 20)
					if (this.frameTable[this.state][this.animFrame] == 0 || this.frameTable[this.state][this.animFrame] == 1)
						g.drawRegion(SpriteLoader.personFrames3[9], 0, 0, 41, 15, this.facing, this.posX + (this.facing == 0 ? -13 : -28), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 30, 0);
					else if (this.frameTable[this.state][this.animFrame] == 14)
						g.drawRegion(SpriteLoader.personFrames3[10], 0, 0, 19, 23, this.facing, this.posX + (this.facing == 0 ? 8 : -27), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 45, 0);
				if (this.state == 20)
				{
					g.drawImage(SpriteLoader.otherFrames1[26], this.posX - 21 + (this.facing == 0 ? -3 : 3), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 55, 0);
					g.drawRegion(SpriteLoader.otherFrames1[26], 0, 0, 22, 28, 2, this.posX + (this.facing == 0 ? -3 : 3), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 55, 0);
				}
				break;
			// Kinds 6 and 7 are mirror images: 6 draws its overlay to the left of posX and 7 to
			// the right. Frames 2 and 3 swap to the second image, and dying states draw none.
			case 6:
				if (this.state == 9 || this.state == 23 || this.state == 22 || this.state == 24)
					break;
				if (this.animFrame == 2 || this.animFrame == 3)
					g.drawRegion(SpriteLoader.personFrames3[10], 0, 0, 19, 23, this.facing, (this.posX) - 36, (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 26, 0);
				else
					g.drawRegion(SpriteLoader.personFrames3[9], 0, 0, 41, 15, this.facing, (this.posX) - 40, (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 16, 0);
				break;
			case 7:
				if (this.state == 9 || this.state == 23 || this.state == 22 || this.state == 24)
					break;
				if (this.animFrame == 2 || this.animFrame == 3)
					g.drawRegion(SpriteLoader.personFrames3[10], 0, 0, 19, 23, this.facing, (this.posX + 16), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 26, 0);
				else
					g.drawRegion(SpriteLoader.personFrames3[9], 0, 0, 41, 15, this.facing, (this.posX), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 16, 0);
				break;
		}
		// Walking states 2 and 3 bob the marker between two images every two frames. Otherwise a
		// single image is drawn.
		if (alerted && this.state != targetState)
			if (stunTimer <= 0)
			{
				if (this.state == 2 || this.state == 3)
					g.drawRegion(SpriteLoader.personFrames4[0 + (this.animFrame / 2) % 2], 0, 0, 16, 38, facing, posX + (facing == 0 ? 5 : -21), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 37 + (this.animFrame / 2) % 2, 0);
				else
					g.drawRegion(SpriteLoader.personFrames4[0], 0, 0, 16, 38, facing, posX + (facing == 0 ? 5 : -21), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 37, 0);
			}
			else if (stunTimer > 0)
			{
				// The stun marker advances as stunTimer falls. From 8 the first call leaves 7,
				// giving image 3 - 7/4 = 2 with no y shift. At 3 it gives image 3 shifted 10 px
				// down, and at 1 alerted is cleared so the next call draws nothing.
				stunTimer--;
				if (stunTimer == 1)
					alerted = false;
				g.drawRegion(SpriteLoader.personFrames4[3 - stunTimer / 4], 0, 0, SpriteLoader.personFrames4[3 - stunTimer / 4].getWidth(), SpriteLoader.personFrames4[3 - stunTimer / 4].getHeight(), facing, posX + (facing == 0 ? 5 : -21), (BaseScreen.screenHeight - TileMap.mapHeightPx) + this.posY - 27 + (1 - stunTimer / 4) * 10, 0);
			}
	}

	/**
	 * Draws at unshifted posY, and any exception is swallowed. An animFrame past the end of its
	 * frameTable row then skips the frame instead of failing.
	 */
	protected final void renderSafely(Graphics g)
	{
		try
		{
			// A falling kind 19 (state 25) gets the same mirrored image pair render uses for state
			// 20.
			if (type == 19 && state == 25)
			{
				g.drawImage(SpriteLoader.otherFrames1[26], posX - 21 + (facing == 0 ? -3 : 3), posY - 55, 0);
				g.drawRegion(SpriteLoader.otherFrames1[26], 0, 0, 22, 28, 2, posX + (facing == 0 ? -3 : 3), posY - 55, 0);
			}
			if (type == 20)
			{
				// Kind 20 is drawn offset by speedY, with extra images around it. The 10 px wide
				// strip cycles with animFrame / 3 % 3: frames 0-2 use x 0, 3-5 x 10, 6-8 x 20. The
				// last image alternates between two offsets every third frame.
				drawArmoredSprite(g, armorPartTable[frameTable[state][animFrame]], posX, posY + speedY, facing);
				g.drawImage(SpriteLoader.bossFrames6[0], posX - 53, posY + speedY - 41, 0);
				g.drawRegion(SpriteLoader.otherFrames1[129], 10 * (animFrame / 3 % 3), 0, 10, 100, 6, posX - 53, posY - 8, 0);
				if (animFrame % 3 == 0)
				{
					g.drawRegion(SpriteLoader.otherFrames1[130], 0, 0, 14, 23, 0, posX + 37, posY - 27, 0);
					g.drawRegion(SpriteLoader.otherFrames1[130], 0, 0, 14, 23, 0, posX + 39, posY - 27, 0);
				}
				else
				{
					g.drawRegion(SpriteLoader.otherFrames1[130], 0, 0, 14, 23, 0, posX + 35, posY - 27, 0);
				}
			}
			else
			{
				// Kinds 16 and 17 are hidden by their scripts through the visible flag.
				if ((type == 16 || type == 17)&& !this.visible)
				{
					return;
				}
				drawArmoredSprite(g, armorPartTable[frameTable[state][animFrame]], posX, posY, facing);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Per-frame step for the normal enemy kinds. It handles animation and physics, takes hits and
	 * picks the death state. While alive and not resting it runs the AI, then applies speed and
	 * removes monsters left far behind the camera.
	 */
	protected final void update()
	{
		animFrame++;
		updatePhysics(3, false);
		// Dying states 22 and 24 are not looped by updateAnimation. Once their row is used up, an
		// item of type 24 is dropped and the monster removed.
		if (state == 22 || state == 24)
		{
			if (this.animFrame > frameTable[state].length - 1)
			{
				GameLists.itemList.addElement(new GameObject(24, posX, posY, 0, 0));
				remove();
			}
		}
		else
		{
			this.updateAnimation(this.frameTable);
		}
		checkTerrain();
		checkHazard();
		if (dormant != 0)
			checkScrollEdge();
		// States 9, 23, 22 and 24 are death states, so no hits, AI or rest logic run in them.
		if (state != 9 && state != 23 && state != 22 && state != 24)
		{
			if (type != 11 && type != 12 && dormant == 0)
			{
				// Kinds 6 and 7 use a smaller 15 by 12 hit box. Alerted monsters compare facings
				// with the player: when both face the same way the damage goes to health,
				// otherwise to guard.
				if (type == 7 || type == 6)
					health -= checkHits(posX, posY, 15, 12, 0, false);
				else
					if (alerted && stunTimer <= 0)
					{
						Player2 colPlayer = ((Player2) GameLists.playerList.elementAt(0));
						int damage = checkHits(posX, posY, 10, 30, (this.facing == colPlayer.facing) ? 0 : 1, false);
						if (this.facing == colPlayer.facing)
							health -= damage;
						else
							guard -= damage;
						// Guard is not refilled here; it stays at or below zero until setTarget
						// runs again.
						if (guard <= 0)
						{
							stunTimer = 8;
						}

					}
					else
						health -= checkHits(posX, posY - 5, 10, 35, 0, false);
			}
			// A random roll picks state 9 or 23 as the death animation. An alerted monster also
			// shows the stun marker as it dies.
			if (health <= 0)
			{
				if (BaseScreen.randomInRange(0, 2) == 0)
					this.state = 9;
				else
					this.state = 23;
				animFrame = 0;
				if (alerted)
				{
					guard = 0;
					stunTimer = 8;
				}
			}
			else
				if (this.state != 5 && this.state != 4 && this.respawnTimer <= 0 && dormant == 0)
				{
					// cycleTimer is the per-kind attack cooldown; attacks only start once it
					// reaches 0.
					if (cycleTimer > 0)
						cycleTimer--;
					Player3 player = (Player2) GameLists.playerList.elementAt(0);
					switch (type)
					{
						// Kinds 0 and 10 engage within 90 px, but turn once they face away from
						// the player by more than 10 px. With the player at 200 and this at 150
						// facing 2, 150 < 190 fails the first test, so it switches to state 3
						// facing 0.
						case 0:
						case 10:
							if (state != 5 && state != 4)
								if (posX >= player.posX - 90 && (facing != 2 || posX >= player.posX - 10))
									if (posX <= player.posX + 90 && (facing != 0 || posX <= player.posX + 10))
									{
										// Rows are 20 px bands, so posY 95 and 99 match but 99 and
										// 100 do not. On a different row a non-alerted monster
										// rests for a random time instead of firing.
										if ((posY / 20) == (player.posY / 20))
										{
											if (cycleTimer <= 0)
											{
												if (type == 0)
												{
													// Keeps a running attack from restarting until its
													// frame passes 9; kind 0 uses state 11 and kind 10
													// state 12.
													if (state == 11 && animFrame <= 9)
														break;
													animFrame = 0;
													speedX = 0;
													speedY = 0;
													state = 11;
												}
												else
												{
													if (state == 12 && animFrame <= 9)
														break;
													animFrame = 0;
													speedX = 0;
													speedY = 0;
													state = 12;
												}
											}
										}
										else
										{
											if (player.state != 5 && player.state != 4)
												if (!alerted)
												{
													respawnTimer = BaseScreen.randomInRange(30, 70);
												}
										}
									}
									else
									{
										if (state != 2)
											this.animFrame = 0;
										state = 2;
										facing = 2;
									}
								else
								{
									if (state != 3)
										this.animFrame = 0;
									state = 3;
									facing = 0;
								}
							break;
						// Kind 1 is a melee attacker with a 30 px reach; state 10 restarts only
						// after frame 5.
						case 1:
							if (state != 5 && state != 4)
								if (posX >= player.posX - 30 && (facing != 2 || posX >= player.posX - 10))
									if (posX <= player.posX + 30 && (facing != 0 || posX <= player.posX + 10))
									{
										if ((posY / 20) == (player.posY / 20))
										{
											if (state != 10 || animFrame > 5)
											{
												animFrame = 0;
												speedX = 0;
												speedY = 0;
												state = 10;
											}
										}
									}
									else
									{
										state = 2;
										facing = 2;
									}
								else
								{
									state = 3;
									facing = 0;
								}

							// A hit needs the monster facing the player, within 10 px vertically
							// and 35 px horizontally. Each landed hit costs the player 6 health.
							// If the player is invulnerable, attackCount jumps to 6 to force the
							// rest below.
							if (state == 10)
								if ((facing == 0 && posX <= player.posX || facing == 2 && posX >= player.posX) && abs(posY - player.posY) < 10 && abs(player.posX - posX) < 35 && !invulnerable)
								{
									if (!invulnerable && player.invulnTimer == 0)
									{
										player.health -= 6;
										GameLists.itemList.addElement(new GameObject(5, player.posX + (player.facing == 0 ? 20 : -20), player.posY - 30, this.facing, 0));
										attackCount++;
									}
									else
										attackCount = 6;
								}
							// After six hits a rest starts, shorter when alerted, and the count
							// restarts.
							if (attackCount > 5)
							{
								if (!alerted)
								{
									respawnTimer = BaseScreen.randomInRange(40, 70);
								}
								else respawnTimer = BaseScreen.randomInRange(10, 20);
								attackCount = 0;
							}
							break;
						// Kind 2 charges when within 80 px. State 15 moves it at 6 px per frame
						// towards its facing and sets a 100-frame cooldown.
						case 2:
							if (state != 5 && state != 4 && state != 15)
								if (posX >= player.posX - 80 && (facing != 2 || posX >= player.posX - 10))
									if (posX <= player.posX + 80 && (facing != 0 || posX <= player.posX + 10))
									{
										if (cycleTimer <= 0)
											if (state != 15 || animFrame > 10)
											{
												animFrame = 0;
												speedX = facing == 0 ? 6 : -6;
												speedY = 0;
												state = 15;
												cycleTimer = 100;
											}
									}
									else
									{
										state = 2;
										facing = 2;
									}
								else
								{
									state = 3;
									facing = 0;
								}

							// Damage of 40 lands only after frame 6 of the charge, with the player
							// within 20 px vertically and 30 px horizontally.
							if (state == 15 && animFrame > 6 && (facing == 0 && posX <= player.posX || facing == 2 && posX >= player.posX) && abs(posY - player.posY) < 20 && abs(player.posX - posX) < 30 && !invulnerable && player.invulnTimer == 0)
							{
								player.health -= 40;
								GameLists.itemList.addElement(new GameObject(5, player.posX + (player.facing == 0 ? 20 : -20), player.posY - 30, this.facing, 0));
							}
							break;
						// Kinds 3 and 9 fire shot type 6, whose fifth argument is the distance in
						// 30 px columns plus one. The player at 250 and this at 130 give 8 - 4 + 1
						// = 5. Kind 9 uses state 17 and kind 3 state 16, both with a 50-frame
						// cooldown.
						case 3:
						case 9:
							if (posX >= player.posX - 80 && (facing != 2 || posX >= player.posX - 10))
								if (posX <= player.posX + 80 && (facing != 0 || posX <= player.posX + 10))
								{
									if (cycleTimer <= 0)
									{
										if (type == 9)
										{
											if (state == 17 && animFrame <= 6)
												break;
											animFrame = 0;
											speedX = 0;
											speedY = 0;
											state = 17;
											int x = 0;
											int y = abs(player.posX / 30 - posX / 30) + 1;
											GameLists.shotList.addElement(new Sprite(6, x, posX + (facing == 0 ? 10 : -10), posY - 45, y, facing));
											cycleTimer = 50;
										}
										else
										{
											if (state == 16 && animFrame <= 5)
												break;
											animFrame = 0;
											speedX = 0;
											speedY = 0;
											state = 16;
											int x = 0;
											int y = abs(player.posX / 30 - posX / 30) + 1;
											GameLists.shotList.addElement(new Sprite(6, x, posX + (facing == 0 ? 10 : -10), posY - 45, y, facing));
											cycleTimer = 50;
										}
									}
								}
								else
								{
									state = 2;
									facing = 2;
								}
							else
							{
								state = 3;
								facing = 0;
							}
							break;
						case 4:
						case 8:
						{
							// Faces left whenever posX > player.posX - 10; otherwise the second
							// test always holds and it faces right.
							if (posX > player.posX - 10)
							{
								facing = 2;
							}
							else
								if (posX < player.posX + 10)
								{
									facing = 0;
								}
							// No shot when more than 120 px away, while cooling down, or in the
							// player's 30 px column.
							if (posX <= player.posX - 120 || posX >= player.posX + 120 || cycleTimer > 0 || abs(player.posX / 30 - posX / 30) == 0)
								break;
							int x = 0;
							int y = abs(player.posX / 30 - posX / 30);
							// The column distance is used as the shot's range value. It becomes 6
							// when it is over 6 or when the player's row index is not greater than
							// this monster's, e.g. distance 3 with the player two rows lower stays
							// 3.
							if (player.posY / 20 <= posY / 20 || y > 6)
							{
								y = 6;
							}

							if (type == 4)
							{
								animFrame = 0;
								state = 13;
								GameLists.shotList.addElement(new Sprite(7, x, posX + (facing == 0 ? 26 : -SpriteLoader.personFrames3[2].getWidth() - 20), posY - 26, y, facing));
								GameLists.itemList.addElement(new GameObject(0, posX + (facing == 0 ? 26 : -SpriteLoader.personFrames3[2].getWidth() - 20 - 15), posY - 40, facing, 0));
							}
							else
								if (state == 20)
								{
									GameLists.shotList.addElement(new Sprite(7, x, posX + (facing == 0 ? 10 : -10), posY, y, facing));
									GameLists.itemList.addElement(new GameObject(0, posX + (facing == 0 ? -2 : -20), posY + 4, 4, 0));
								}
								else
								{

									GameLists.shotList.addElement(new Sprite(7, x, posX + (facing == 0 ? 25 : -40), posY - 25, y, facing));
									GameLists.itemList.addElement(new GameObject(0, posX + (facing == 0 ? 25 : -45), posY - 40, facing, 0));
									animFrame = 0;
									state = 13;
								}
							cycleTimer = 60;
							break;
						}
						// Kind 5 fires like kinds 4 and 8, but with a 30-frame cooldown and no cap
						// on the column distance.
						case 5:
						{
							if (posX > player.posX - 10)
							{
								facing = 2;
							}
							else
								if (posX < player.posX + 10)
								{
									facing = 0;
								}
							if (posX <= player.posX - 120 || posX >= player.posX + 120 || posX / 30 == player.posX / 30 || cycleTimer > 0)
								break;
							animFrame = 0;
							state = 16;
							cycleTimer = 30;
							int x = 0;
							int y = abs(player.posX / 30 - posX / 30);
							GameLists.shotList.addElement(new Sprite(6, x, posX + (facing == 0 ? 4 : -17), posY - 45, y, facing));
							break;
						}
						// Kind 6 always faces left and stays in state 14. On reaching the last
						// frame it jumps back to frame 4, so frames 4 to 7 loop. It fires only
						// when the player is more than 30 px to its left, every 45 frames.
						case 6:
							if (facing == 0)
							{
								facing = 2;
							}

							if (animFrame == frameTable[state].length - 1)
							{
								animFrame = 4;
							}
							state = 14;
							if (posX - player.posX > 30)
							{
								if (cycleTimer <= 0)
								{
									animFrame = 0;
									state = 14;
									cycleTimer = 45;
									GameLists.shotList.addElement(new Sprite(7, 0, posX - 48, posY - 14, 6, facing));
									GameLists.itemList.addElement(new GameObject(0, posX - 62, posY - 28, this.facing, -1));
								}
							}
							break;
						// Mirror of kind 6: faces right and fires only when the player is more
						// than 30 px to its right.
						case 7:
							if (facing == 2)
							{
								facing = 0;
							}

							if (animFrame == frameTable[state].length - 1)
							{
								animFrame = 4;
							}
							state = 14;
							if (player.posX - posX > 30)
							{
								if (cycleTimer <= 0)
								{
									animFrame = 0;
									state = 14;
									cycleTimer = 45;
									GameLists.shotList.addElement(new Sprite(7, 0, posX + 40, posY - 14, 6, facing));
									GameLists.itemList.addElement(new GameObject(0, posX + 38, posY - 28, this.facing, 0));
								}
							}
							break;
						// Kinds 11 and 12 spawn other monsters and are never drawn. Each time
						// comboTimer is a multiple of 50 they add a monster of kind `kind`. It is
						// dormant 1, 200 px above, and 40 px past a camera edge. Kind 11 removes
						// itself once comboTimer passes 200 and kind 12 once it passes 100.
						case 11:
						case 12:
							if (this.dormant == 0)
							{
								if (this.comboTimer % 50 == 0)
								{
									if (spawnsTwin)
									{
										Monster m;
										// With spawnsTwin, a player less than 100 px ahead puts
										// the new monster past the right edge, otherwise past the
										// left edge.
										if (player.posX - posX < 100)
											m = new Monster(BaseScreen.cameraX + BaseScreen.screenWidth + 40, posY - 200, kind, 1);
										else
											m = new Monster(BaseScreen.cameraX - 40, posY - 200, kind, 1);
										GameLists.monsterList.addElement(m);
									}
									else
									{
										Monster m = new Monster(BaseScreen.cameraX - 40, posY - 200, kind, 1);
										GameLists.monsterList.addElement(m);
									}
								}
								if (this.comboTimer > 200 && type == 11)
									remove();
								if (this.comboTimer > 100 && type == 12)
									remove();
								comboTimer++;
							}
							break;
					}
				}
				else
					if (respawnTimer > 0)
					{
						respawnTimer--;
						if (state == 18 || state == 19)
						{
							if (this.animFrame > this.frameTable[state].length - 2)
							{
								animFrame = 0;
								if (BaseScreen.randomInRange(0, 3) == 0)
									state = 19;
								else
									state = 18;
							}
							if (BaseScreen.randomInRange(0, 20) == 0)
								if (facing == 0)
								{
									facing = 2;
									this.animFrame = 0;
									state = 2;
								}
								else
								{
									facing = 0;
									this.animFrame = 0;
									state = 3;
								}
						}
						else
							if (state == 2 || state == 3 || state == 4)
							{
								if (this.animFrame >= this.frameTable[state].length - 2)
								{
									animFrame = 0;
								}
							}
							else
								if (facing == 0)
								{
									animFrame = 0;
									state = 2;
									facing = 2;
								}
								else
								{
									animFrame = 0;
									state = 3;
									facing = 0;
								}
					}
		}

		// A monster with dormant -1 wakes once it is on screen and no awake monster is on screen.
		// The scan skips itself because its own dormant is still -1.
		if (dormant == -1 && posX < BaseScreen.cameraX + BaseScreen.screenWidth && posX > BaseScreen.cameraX)
		{
			boolean friendLeft = false;
			for (int i = 0; i < GameLists.monsterList.size(); i++)
			{
				Monster enemy = (Monster) GameLists.monsterList.elementAt(i);
				if (enemy.posX > BaseScreen.cameraX && enemy.posX < BaseScreen.cameraX + BaseScreen.screenWidth && enemy.dormant == 0)
				{
					friendLeft = true;
					break;
				}
			}
			if (!friendLeft)
				dormant = 0;
			lostTimer++;
			if (lostTimer > 500)
				remove();
		}

		// Speeds are applied after the AI, so a speed set this frame moves the monster this frame.
		posX += speedX;
		posY += speedY;
		switch (state)
		{
			// States 11 and 12 fire shot type 0 on frame 7, state 12 from 8 px lower. attackCount
			// values 0, 1 and 2 give a 35-frame cooldown; at 3 it resets with 70 frames, so shots
			// come in bursts of four.
			case 11:
			case 12:
				if (this.animFrame == 7)
					if (this.state == 11)
					{
						GameLists.shotList.addElement(new Sprite(0, 0, posX + (facing == 0 ? 26 : -SpriteLoader.personFrames3[2].getWidth() - 12), posY - 26, 0, this.facing));
						if (attackCount < 3)
						{
							attackCount++;
							cycleTimer = 35;
						}
						else
						{
							attackCount = 0;
							cycleTimer = 70;
							if (!alerted)
							{
								respawnTimer = BaseScreen.randomInRange(30, 70);
							}
						}
					}
					else
					{
						GameLists.shotList.addElement(new Sprite(0, 0, posX + (facing == 0 ? 26 : -SpriteLoader.personFrames3[2].getWidth() - 12), posY - 18, 0, this.facing));
						if (attackCount < 3)
						{
							attackCount++;
							cycleTimer = 35;
						}
						else
						{
							attackCount = 0;
							cycleTimer = 70;
							if (!alerted)
							{
								respawnTimer = BaseScreen.randomInRange(30, 70);
							}
						}
					}
				break;
			// During the charge, speedY drops by 2 each frame for frames 0 to 3, is held at 0 for
			// frames 4 to 8, then grows by 3 per frame.
			case 15:
				if (this.animFrame < 4)
					speedY -= 2;
				else
					if (this.animFrame < 9)
						speedY = 0;
					else
						speedY += 3;
				break;

			case 20:
				if (this.animFrame >= this.frameTable[state].length - 2)
				{
					animFrame = 0;
				}
				break;
		}
		// Awake monsters more than 120 px left of the camera are removed, except the spawner and
		// scripted kinds listed.
		if (dormant == 0)
			if (posX + 120 < BaseScreen.cameraX && type != 11 && type != 12 && type != 13 && type != 14 && type != 20 && type != 19 && type != 18)
				remove();
	}

	/**
	 * Walking left (state 2) gives -speed and walking right (state 3) +speed, and each sets the
	 * matching facing. Any other state stops horizontal motion.
	 */
	private void setVelocity(int speed)
	{
		if (state == 2)
		{
			speedX = -speed;
			facing = 2;
		}
		else
			if (state == 3)
			{
				speedX = speed;
				facing = 0;
			}
			else
				speedX = 0;
	}

	/**
	 * Per-frame step for the scripted kinds and for the end of the death animation. It wraps
	 * animFrame itself and does not call updateAnimation.
	 */
	public final void advance()
	{
		animFrame++;

		if (animFrame > frameTable[state].length - 1)
		{
			animFrame = 0;
			// When death state 9 finishes, kinds other than 19 and 20 leave the list and lower
			// monsterCount. The level index then decides what the kill counts towards.
			if (this.state == 9)
				if (type != 19 && type != 20)
				{
					Player3 player = null;
					if (GameLists.playerList.size() > 0)
						player = ((Player2) GameLists.playerList.elementAt(0));
					GameLists.monsterList.removeElement(this);
					Player3.monsterCount--;
					switch (Player3.levelIndex)
					{
						// On level 1 each kill other than kind 17 counts; the 10th (hitCount
						// passing 9) resets the camera and stores the player's position as the
						// spawn point before showing message 1.
						case 1:
							if (type != 17)
								if (++Player3.hitCount > 9)
								{
									Player3.hitCount = 0;
									Player3.betweenSteps = true;
									BaseScreen.cameraX = 0;
									BaseScreen.cameraY = 0;
									Player3.spawnX = player.posX;
									Player3.spawnY = player.posY;
									Player3.showMessage(1, 20);
								}
							break;
						// Level 2 may drop an effect of type 10 on a random roll.
						case 2:
							if (type != 17 && BaseScreen.randomInRange(0, 30) == 0)
							{
								Effect effect = new Effect(posX, posY - 15, 10, 1);
								GameLists.effectList.addElement(effect);
							}
							break;
						// Level 4 works like level 1 but ends the step on the 7th kill.
						case 4:
							if (type != 17)
								if (++Player3.hitCount > 6)
								{
									Player3.hitCount = 0;
									Player3.betweenSteps = true;
									BaseScreen.cameraX = 0;
									BaseScreen.cameraY = 0;
									Player3.spawnX = player.posX;
									Player3.spawnY = player.posY;
									Player3.showMessage(1, 20);
								}
							break;
						// Level 5 fails the mission when kind 15 dies outside a cutscene, or kind
						// 16 dies while its script is in its first or last frames. Other deaths of
						// kinds 15 and 16 add a coin, and the second coin ends the step.
						case 5:
							if (type == 15 && !Player3.cutscene
									|| (type == 16) && (respawnTimer > 194 || respawnTimer < 5))
							{
								Player3.failureIndex = 1;
								Player3.failMission();
							}
							else
								if (type == 16 || type == 15)
								{
									Player3.exiting = true;
									Player3.coins++;
									if (Player3.coins >= 2)
									{
										Player3.hitCount = 0;
										Player3.cutscene = false;
										Player3.exiting = false;
										Player3.coins = 0;
										Player3.betweenSteps = true;
										BaseScreen.cameraX = 0;
										BaseScreen.cameraY = 0;
										Player3.spawnX = player.posX;
										Player3.spawnY = player.posY;
										Player3.showMessage(1, 20);
									}
								}
							break;
					}
				}
				else
				{
					Player3.monsterCount--;
					state = 22;
				}
		}

		// Map tiles are 30 px and stored row by row, so posX 95 and posY 64 with mapCols 40 read
		// index 2 * 40 + 3 = 83. Tile value 1 stops the fall.
		if (type == 19)
		{
			if (state == 9)
			{

				posY += speedY;
				byte tile;
				if ((tile = TileMap.mapData[posY / 30 * TileMap.mapCols + posX / 30]) == 1)
				{
					speedY = 0;
				}
			}
			else
				if (state == 22)
				{
					// In state 22 a falling speed grows by 1 per frame until it reaches 10, and
					// landing removes the monster.
					posY += speedY;
					if (speedY > 0 && speedY < 10)
						speedY++;
					byte tile;
					if ((tile = TileMap.mapData[posY / 30 * TileMap.mapCols + posX / 30]) == 1)
					{
						speedY = 0;
						GameLists.monsterList.removeElement(this);
					}
				}
		}
		else
			if (type == 20)
			{
				// A dying kind 20 lets speedY settle towards 0 and drifts left at a random speed,
				// with random vertical jolts.
				if (state == 22 || state == 9)
				{
					if (speedY < 0)
						speedY++;
					else
						if (speedY > 0)
							speedY--;
					if (BaseScreen.randomInRange(0, 10) == 0)
					{
						speedX = -BaseScreen.randomInRange(1, 4);
					}
					if (speedY == 0 && BaseScreen.randomInRange(0, 20) == 0)
					{
						speedY = BaseScreen.randomInRange(-3, 3);
					}
					posX += speedX;
					if (state == 22)
					{
						// After 20 frames in state 22 it drops 8 to 12 items of type 13 and one of
						// type 12. Their y subtracts the screenHeight - mapHeightPx offset that
						// render adds. Every second frame it scatters an item of type 16 within 40
						// px.
						deathTimer++;
						if (deathTimer > 20)
						{
							GameLists.monsterList.removeElement(this);
							int coinsToDrop = BaseScreen.randomInRange(8, 12);
							for (int i = 0; i < coinsToDrop; i++)
							{
								GameLists.itemList.addElement(new GameObject(13, posX, posY - ((BaseScreen.screenHeight - TileMap.mapHeightPx)), 0, 0));
							}
							GameLists.itemList.addElement(new GameObject(12, posX, posY - ((BaseScreen.screenHeight - TileMap.mapHeightPx)), 0, 0));
						}
						if (deathTimer % 2 == 0)
							GameLists.itemList.addElement(new GameObject(16, posX + BaseScreen.randomInRange(-40, 40), posY - 10 + BaseScreen.randomInRange(-10, 10) - ((BaseScreen.screenHeight - TileMap.mapHeightPx)), BaseScreen.randomInRange(0, 2) == 0 ? 0 : 2, 0));
					}
				}
			}

		if (this.state != 9 && this.state != 22)
		{
			switch (type)
			{
				// Kind 13 patrols at 2 + alarm px per frame. A negative respawnTimer means
				// patrolling and a positive one a pause. Each timer hit 0 turns it towards homeX,
				// and the next call takes it to -1, so patrolling resumes.
				case 13:
					setVelocity(2 + alarm);
					posX += speedX;
					if (respawnTimer < 0)
					{
						if ((state == 2 || state == 3))
						{
							int oldState = state;
							state = BaseScreen.randomInRange(0, 20) == 0 ? 0 : state;
							animFrame = oldState != state ? 0 : animFrame;
						}
						if (state == 0)
						{
							int oldState = state;
							state = BaseScreen.randomInRange(0, 10) == 0 ? (BaseScreen.randomInRange(0, 2) == 0 ? 2 : 3) : state;
							animFrame = oldState != state ? 0 : animFrame;
						}
						if (state != 0 && state != 2 && state != 3)
						{
							state = 0;
							this.animFrame = 0;
						}
						// Going more than 40 px from home starts a pause. With homeX 200 and posX
						// 243 it stops, and when the timer hits 0 it walks left since posX >
						// homeX.
						if (abs(posX - homeX) > 40)
						{
							respawnTimer = BaseScreen.randomInRange(15, 45);
							state = 0;
							this.animFrame = 0;
							speedX = 0;
						}
						if (abs(posX - homeX) <= 30)
							health -= checkTarget(posX, posY - 15, 30, 10);
					}
					else
					{
						respawnTimer--;
						if (respawnTimer == 0)
						{
							if (posX < homeX)
								state = 3;
							else
								state = 2;
							this.animFrame = 0;
						}
					}
					break;
				// Kind 14 patrols at 3 + alarm within 120 px of home and picks a random direction
				// whenever it is not walking; it checks for damage every frame.
				case 14:
					setVelocity(3 + alarm);
					posX += speedX;
					if (respawnTimer < 0)
					{
						if (abs(posX - homeX) > 120)
						{
							respawnTimer = BaseScreen.randomInRange(15, 30);
							state = 0;
							this.animFrame = 0;
							speedX = 0;
						}
						else
							if (state == 2 || state == 3)
							{
								;
							}
							else
							{
								state = BaseScreen.randomInRange(0, 2) == 0 ? 2 : 3;
							}
					}
					else
					{
						respawnTimer--;
						if (respawnTimer == 0)
						{
							if (posX < homeX)
								state = 3;
							else
								state = 2;
							this.animFrame = 0;
						}
					}
					health -= checkTarget(posX, posY - 5, 40, 10);
					break;
				case 15:
					health -= checkTarget(posX, posY - 10, 30, 10);
					// While the level is exiting, kind 15 counts invulnTimer and fails the mission
					// after 200 frames.
					if (Player3.exiting)
					{
						invulnTimer++;
						if (invulnTimer > 200)
						{
							Player3.failureIndex = 1;
							Player3.failMission();
						}
					}
					break;
				// Kind 16 runs a timeline keyed on respawnTimer counting down. Above 194 it walks
				// right. Down to 135 it is hidden at spawn point 1 with the cutscene flag set.
				// Down to 119 it rises 4 px every other frame, to 104 it moves 4 px, and to 71 it
				// stands. It then turns back, and from 36 to 55 descends 3 px every other frame.
				// Down to 6 it hides at the current spawn point. Finally it walks left and clears
				// the cutscene.
				case 16:
					health -= checkTarget(posX, posY - 10, 30, 10);
					if (respawnTimer > 0)
					{
						respawnTimer--;
						if (respawnTimer > 194)
						{
							this.visible = true;
							state = 3;
							this.facing = 0;
							posX += 3;
						}
						else
							if (respawnTimer > 134)
							{
								this.visible = false;
								Player3.cutscene = true;
								state = 0;
								posX = TileMap.spawnData[1][0] - 16;
								posY = TileMap.spawnData[1][1] + 30;
							}
							else
								if (respawnTimer > 118)
								{
									// pendingJumps equal to 1 sends the rise to the right; any
									// other value mirrors the moves to the left.
									state = pendingJumps == 1 ? 3 : 2;
									this.facing = pendingJumps == 1 ? 0 : 2;
									this.visible = true;
									if (this.respawnTimer % 2 == 0)
									{
										posY -= 4;
										posX += pendingJumps == 1 ? 2 : -2;
									}
								}
								else
									if (respawnTimer > 103)
									{
										this.visible = true;
										state = pendingJumps == 1 ? 3 : 2;
										posX += pendingJumps == 1 ? 4 : -4;
									}
									else
										if (respawnTimer > 70)
										{
											state = 0;
										}
										else
											if (respawnTimer > 55)
											{
												this.visible = true;
												state = pendingJumps == 1 ? 2 : 3;
												this.facing = pendingJumps == 1 ? 2 : 0;
												posX -= pendingJumps == 1 ? 4 : -4;
											}
											else
												if (respawnTimer > 35)
												{
													this.visible = true;
													if (this.respawnTimer % 2 == 0)
													{
														posY += 3;
														posX -= pendingJumps == 1 ? 2 : -2;
													}
												}
												else
													if (respawnTimer > 5)
													{
														this.visible = false;
														posX = TileMap.spawnData[GameScreen.spawnIndex][0] + 35;
														posY = TileMap.spawnData[GameScreen.spawnIndex][1];
													}
													else
													{
														this.visible = true;
														Player3.cutscene = false;
														state = 2;
														this.facing = 2;
														posX -= 3;
													}
					}
					else
					{
						// With the timeline over it stands still, and if the level is exiting the
						// mission fails.
						Player3.cutscene = false;
						if (Player3.exiting)
						{
							Player3.failureIndex = 1;
							Player3.failMission();
						}
						state = 0;
					}
					break;
				// Kind 17 plays the middle of the kind 16 timeline, counting down every frame, and
				// removes itself once respawnTimer is 35 or less.
				case 17:
					health -= checkTarget(posX, posY - 10, 30, 10);
					respawnTimer--;
					if (respawnTimer > 134)
					{
						this.visible = false;
						state = 0;
						posX = TileMap.spawnData[1][0] - 16;
						posY = TileMap.spawnData[1][1] + 30;
					}
					else
						if (respawnTimer > 118)
						{
							this.visible = true;
							state = pendingJumps == 1 ? 3 : 2;
							this.facing = pendingJumps == 1 ? 0 : 2;
							if (this.respawnTimer % 2 == 0)
							{
								posY -= 4;
								posX += pendingJumps == 1 ? 2 : -2;
							}
						}
						else
							if (respawnTimer > 103)
							{
								this.visible = true;
								state = pendingJumps == 1 ? 3 : 2;
								posX += pendingJumps == 1 ? 4 : -4;
							}
							else
								if (respawnTimer > 70)
								{
									this.visible = true;
									state = 0;
								}
								else
									if (respawnTimer > 55)
									{
										this.visible = true;
										state = pendingJumps == 1 ? 2 : 3;
										this.facing = pendingJumps == 1 ? 2 : 0;
										posX -= pendingJumps == 1 ? 4 : -4;
									}
									else
										if (respawnTimer > 35)
										{
											this.visible = true;
											if (this.respawnTimer % 2 == 0)
											{
												posY += 3;
												posX -= pendingJumps == 1 ? 2 : -2;
											}
										}
										else
											remove();
					break;
				// Kind 18 walks left at a random speed from randomInRange(2, 5) and stops at
				// random. Any state other than 0 is forced back to walking.
				case 18:
					posX += speedX;
					if (state == 2)
					{
						int oldState = state;
						state = BaseScreen.randomInRange(0, 20) == 0 ? 0 : state;
						speedX = state == 0 ? 0 : speedX;
						animFrame = oldState != state ? 0 : animFrame;
					}
					if (state == 0)
					{
						int oldState = state;
						state = BaseScreen.randomInRange(0, 20) == 0 ? 2 : state;
						speedX = state == 0 ? 0 : -BaseScreen.randomInRange(2, 5);
						animFrame = oldState != state ? 0 : animFrame;
					}
					else
					{
						state = 2;
					}
					// Escaping past x -15 removes it and costs 4 from timeLeft.
					if (posX < -15)
					{
						GameLists.monsterList.removeElement(this);
						Player3.monsterCount--;
						Player3.timeLeft -= 4;
					}
					health -= checkTarget(posX, posY - 10, 30, 10);
					break;
				// Kind 19 drops in state 25 at 2 px per frame with random sideways drift. On a
				// solid tile it snaps to the tile's top edge, e.g. posY 317 becomes 300, then
				// wanders left like kind 18.
				case 19:
					posX += speedX;
					posY += speedY;
					if (state == 25)
					{
						speedY = 2;
						if (BaseScreen.randomInRange(0, 10) == 0)
						{
							speedX = BaseScreen.randomInRange(-2, 3);
						}
						byte tile;
						if ((variant == 0 || posY > 300) && (tile = TileMap.mapData[posY / 30 * TileMap.mapCols + posX / 30]) == 1)
						{
							state = 0;
							speedY = 0;
							posY = posY / 30 * 30;
						}
					}
					else
					{
						if (state == 2)
						{
							int oldState = state;
							state = BaseScreen.randomInRange(0, 20) == 0 ? 0 : state;
							speedX = state == 0 ? 0 : speedX;
							animFrame = oldState != state ? 0 : animFrame;
						}
						if (state == 0)
						{
							int oldState = state;
							state = BaseScreen.randomInRange(0, 20) == 0 ? 2 : state;
							speedX = state == 0 ? 0 : -BaseScreen.randomInRange(2, 5);
							animFrame = oldState != state ? 0 : animFrame;
						}
					}
					if (posX < -15)
					{
						GameLists.monsterList.removeElement(this);
						Player3.monsterCount--;
						Player3.timeLeft -= 4;
					}
					health -= checkTarget(posX, posY - 10, 30, 10);
					break;
				// Kind 20 flies left at a random speed from 4 to 6. It sometimes gets a small
				// upward speed, which decays by 1 per frame back to 0. Passing x -40 removes it
				// and costs 4 from timeLeft.
				case 20:
					if (speedY < 0)
						speedY++;
					if (BaseScreen.randomInRange(0, 10) == 0)
					{
						speedX = -BaseScreen.randomInRange(4, 6);
					}

					if (speedY == 0 && BaseScreen.randomInRange(0, 20) == 0)
					{
						speedY = BaseScreen.randomInRange(-2, 0);
					}

					posX += speedX;
					if (posX < -40)
					{
						GameLists.monsterList.removeElement(this);
						Player3.monsterCount--;
						Player3.timeLeft -= 4;
					}
					health -= checkTarget(posX, posY - 10, 30, 13);
					break;
			}
			// Raised alarm speeds up the patrols of kinds 13 and 14 until 100 advance calls have
			// passed.
			if (alarm > 0)
			{
				alarmTimer++;
				if (alarmTimer > 100)
				{
					alarm = 0;
					alarmTimer = 0;
				}
			}
		}
		// Health is clamped at 0 and death state 9 starts, so the next wrap of the animation runs
		// the death handling above.
		if (health <= 0 && this.state != 9 && this.state != 22)
		{
			health = 0;
			this.state = 9;
		}
	}

	/**
	 * Takes the monster out of the list. In side-scroll mode the next section opens only when no
	 * monster is left of the current barrier x. No sprite of a type other than 0 or 9 may be left
	 * of it either.
	 */
	private void remove()
	{
		GameLists.monsterList.removeElement(this);
		if (GameScreen.sideScroll)
		{
			for (int i = 0; i < GameLists.monsterList.size(); i++)
			{
				Monster enemy = (Monster) GameLists.monsterList.elementAt(i);
				if (enemy.posX < TileMap.barrierXs[GameScreen.sectionIndex])
					return;
			}
			for (int i = 0; i < GameLists.spriteList.size(); i++)
			{
				BossSprite boss = (BossSprite) GameLists.spriteList.elementAt(i);
				if (boss.posX < TileMap.barrierXs[GameScreen.sectionIndex] && boss.type != 0 && boss.type != 9)
					return;
			}
			GameScreen.sectionIndex++;
		}
	}
}

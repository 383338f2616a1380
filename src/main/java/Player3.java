/*
 * Keeps shared character logic for a tile-based 2D game: static mission counters, per-instance
 * position, speed, state and timers, and collision, terrain, animation and drawing helpers that
 * work on the global GameLists. updatePhysics turns the current state into speedX/speedY and
 * clamps x. checkTerrain samples TileMap cells at the next position to land, fall, stop at walls
 * and follow slopes. checkHazard reads the tile fields that checkTerrain fills, so it only sees
 * current terrain when called after it. updateAnimation advances state when the frame index runs
 * past its row and counts timers down; checkHits, collectDamage and checkTarget turn overlapping
 * shots, items and the first player into damage, while the static failMission and restartLevel
 * clear level-specific entities and reset counters.
 */
import javax.microedition.lcdui.Graphics;

public class Player3 {
   public static long timerStart;
   /**
    * Row index into DialogBox.failureLines for the kind-2 message of showMessage.
    */
   public static int failureIndex;
   /**
    * Selects the briefing row in showMessage and the cleanup branch in failMission and
    * restartLevel; failMission steps it back one, or down to 6 from 7 or higher.
    */
   public static int levelIndex;
   /**
    * Zeroed whenever clearEntityList empties the monster list (list 3, or 6 which includes it).
    */
   public static int monsterCount;
   public static int coins;
   /**
    * Reset to 100 by failMission and by the static initialiser.
    */
   public static int timeLeft;
   public static int hitCount;
   public static int kills;
   /**
    * Set true by failMission and at class load.
    */
   static boolean betweenSteps;
   static boolean cutscene;
   static boolean exiting;
   public static int spawnX;
   public static int spawnY;

   /**
    * Compared against 0 and 2, the same values passed as the MIDP drawRegion transform (0 none, 2
    * mirror); checkHits and collectDamage place hit sparks 10 px to the side it gives.
    */
   int facing;
   /**
    * Map pixel coordinates: tiles are 30 px wide and 20 px tall, so posX / 30 is the column and
    * posY / 20 the row; posY is the bottom of the figure, since every hit box extends upward from
    * it.
    */
   int posX;
   int posY;
   /**
    * Per-tick displacement set by updatePhysics; checkTerrain tests tiles at posY + speedY, where
    * the figure is about to be.
    */
   int speedX;
   int speedY;
   /**
    * Selects the row of the frames table in updateAnimation and the pose in every draw method;
    * updatePhysics moves left in 2, right in 3, rises in 5, falls in 4 and stands still in 0.
    */
   int state;
   /**
    * Index within frames[state]; every state change in this class sets it back to 0, and the draw
    * methods derive flicker rates from it, for example animFrame / 3 % 2 toggling every three
    * steps.
    */
   int animFrame;
   /**
    * Picks a block of six head frames in drawArmoredSprite.
    */
   int headVariant;
   int chargeLevel;
   int ammo;
   /**
    * 0 chooses personFrames3 overlays 0-3 in drawPartSprite, any other value overlays 4-8; respawn
    * and failMission reset it to 0.
    */
   int weapon;

   /**
    * Static, so one flag covers every instance: it widens the side tile probes in checkTerrain,
    * hides a layer in drawHead and suppresses the trail objects in updatePhysics; respawn clears
    * it.
    */
   static boolean invulnerable;
   /**
    * Spent one per respawn in updateAnimation and per failMission; at 0, states 9 and 23 become 22
    * and 24 instead of respawning.
    */
   int livesLeft;
   /**
    * Refilled on respawn to 6 plus two per level of ShopScreen.upgradeLevels[3], but only to 6 by
    * failMission.
    */
   int grenades;

   /**
    * Per-frame bossFrames1 index for the swinging part of drawHead; the 16 entries cover frames 0
    * to 15, and any other frame index is out of range.
    */
   private int[] frameOffsets = new int[]{3, 4, 5, 6, 7, 6, 5, 4, 3, 4, 5, 6, 7, 6, 5, 4};
   /**
    * Per-frame drawRegion transform for that part, filled in the constructor; unset entries stay 0
    * (no transform).
    */
   private int[] mirrorFlags = new int[16];
   /**
    * Per-frame horizontal shift of that part, assigned in the constructor.
    */
   private int[] swayOffsets;
   // Rows: body image, body offset x/y, legs image, legs offset x/y
   static int[][] bodyPartTable;
   // Rows: body image, body offset x/y, legs image, legs offset x/y, head image, head offset x/y
   static int[][] armorPartTable;
   int type;
   /**
    * These tile fields are filled by checkTerrain from TileMap.tileFlags (tileSlope from
    * TileMap.mapData) and read by checkTerrain and checkHazard.
    */
   private int tileUnder;
   private int tileAbove;
   private int tileRight;
   private int tileBelowRight;
   private int tileLeft;
   private int tileBelowLeft;
   private int tileSlope;
   private int tileHeadroom;
   int pendingJumps;
   /**
    * Counts down by one per updateAnimation call and drives timed poses in the draw methods;
    * because it decreases, larger values come first in a sequence. checkTarget treats a positive
    * value on the player as an open strike window.
    */
   int cycleTimer;
   /**
    * Counted down to 0 by updateAnimation.
    */
   int recoverTimer;
   /**
    * Started by checkHazard at randomInRange(50, 90) only when 0, so a running countdown is never
    * restarted; drawBody shows a blinking marker while it is positive.
    */
   int respawnTimer;
   /**
    * Set to 2 by checkTarget when the player lands a hit outside the head band.
    */
   int alarm = 0;
   /**
    * Set to 50 on respawn and counted down by updateAnimation.
    */
   int invulnTimer;
   int comboTimer;
   int moveIndex;
   int guard;
   /**
    * 1 holds the object inactive until checkScrollEdge sees it near the screen; while non-zero the
    * state-20 drift in updatePhysics and the slope effect in checkTerrain are skipped.
    */
   int dormant;
   int hitFlash;
   /**
    * Restored from maxHealth on respawn; checkTarget returns it as damage for a head-band hit, and
    * drawHands picks frames by whether it exceeds 200.
    */
   int health;
   int maxHealth;
   /**
    * Cleared on respawn and by failMission.
    */
   int rounds;
   int jumpTimer;

   /**
    * Tests whether the first entry of GameLists.playerList, while its cycleTimer is positive,
    * stands within range px horizontally and strictly inside the vertical band from y - height to
    * y. A position in the top 15 px of the band returns this.health, enough to empty it; anything
    * lower returns 30 and sets alarm to 2. Example: y 200 and height 60 give the band 140-200 and
    * head zone 140-155, so posY 150 returns health and posY 170 returns 30.
    */
   public final int checkTarget(int x, int y, int height, int range) {
      int damage = 0;

      // Any exception, such as an empty player list or an entry of another class, is swallowed and
      // the result stays 0.
      try {
         Player3 player = (Player2)GameLists.playerList.elementAt(0);
         if (abs(player.posX - x) <= range && player.posY < y && player.posY > y - height && player.cycleTimer > 0) {
            if (player.posY < y - height + 15 && player.posY > y - height) {
               damage = this.health;
            } else {
               damage = 30;
               this.alarm = 2;
            }

            // The type-5 spark sits at the player, with y shifted by the gap between screen height
            // and map height.
            GameLists.itemList.addElement(new GameObject(5, player.posX, player.posY - (BaseScreen.screenHeight - TileMap.mapHeightPx), player.facing, 0));
            // Closing the player's window means one strike can only score once.
            player.cycleTimer = 0;
         }
      } catch (Exception ignored) {
      }

      return damage;
   }

   public Player3() {
      // Frames 5-8 get transform 2 (mirror), 9-12 get 3 (rotate 180), 13-15 get 1 (mirror and
      // rotate 180), and 0-4 stay 0; together with swayOffsets, which reach -60 px at frame 8,
      // this swings the drawHead part out and back over the 16 frames.
      this.mirrorFlags[5] = 2;
      this.mirrorFlags[6] = 2;
      this.mirrorFlags[7] = 2;
      this.mirrorFlags[8] = 2;
      this.mirrorFlags[9] = 3;
      this.mirrorFlags[10] = 3;
      this.mirrorFlags[11] = 3;
      this.mirrorFlags[12] = 3;
      this.mirrorFlags[13] = 1;
      this.mirrorFlags[14] = 1;
      this.mirrorFlags[15] = 1;
      this.swayOffsets = new int[]{0, -5, -10, -15, -20, -30, -40, -50, -60, -50, -40, -30, -20, -15, -10, -5};
      this.weapon = 0;
      this.pendingJumps = 0;
   }

   /**
    * Sums damage dealt to the box spanning x ± halfWidth with its bottom at y - 7 and height px
    * tall, from shots and items of the opposite side and from a close player. hitFriendly false
    * takes shots and items with side 1; true takes side-0 shots and side -1 items. effectType 0
    * spawns type-5 sparks, 1 spawns type-14 objects, and any other value spawns none.
    */
   public final int checkHits(int x, int y, int halfWidth, int height, int effectType, boolean hitFriendly) {
      int damage = 0;
      Player3 player = (Player2)GameLists.playerList.elementAt(0);

      int index;
      Sprite shot;
      for(index = 0; index < GameLists.shotList.size(); ++index) {
         shot = (Sprite)GameLists.shotList.elementAt(index);
         if ((!hitFriendly && shot.side == 1 || hitFriendly && shot.side == 0) && BaseScreen.overlaps(x - halfWidth, y - height - 7, halfWidth << 1, height, shot.posX - shot.halfWidth, shot.posY - shot.halfHeight, shot.halfWidth << 1, shot.halfHeight)) {
            // Each level in ShopScreen.upgradeLevels[1] adds a fifth of the base damage, rounded
            // down first: damage 10 at level 2 gives 10 + 2 * 2 = 14, while damage 4 gains nothing
            // at any level.
            damage += shot.damage + shot.damage / 5 * ShopScreen.upgradeLevels[1];
            if (effectType == 0) {
               // Sparks for effectType 0 need GameObject.activeCount below 3 and are skipped for
               // kinds 4 and 2.
               if (GameObject.activeCount < 3 && shot.kind != 4 && shot.kind != 2) {
                  GameLists.itemList.addElement(new GameObject(5, shot.posX, shot.posY, shot.flip, 0));
               }
            } else if (effectType == 1) {
               GameLists.itemList.addElement(new GameObject(14, shot.posX, shot.posY, shot.flip, 0));
            }

            // Kinds 4 and 2 are not marked dead, so they stay in the list and can score again on
            // later calls.
            if (shot.kind != 4 && shot.kind != 2) {
               shot.dead = true;
            }
         }
      }

      GameObject object;
      for(index = 0; index < GameLists.itemList.size(); ++index) {
         object = (GameObject)GameLists.itemList.elementAt(index);
         // Only items not yet active count; setting active afterwards makes each item deal its
         // damage once.
         if ((!hitFriendly && object.side == 1 || hitFriendly && object.side == -1) && BaseScreen.overlaps(x - halfWidth, y - height - 7, halfWidth << 1, height, object.x - object.rangeX, object.y - object.rangeY, object.rangeX << 1, object.rangeY) && !object.active) {
            damage += object.damage;
            if (effectType == 0) {
               GameLists.itemList.addElement(new GameObject(5, x + (this.facing == 0 ? 10 : -10), y - 30, this.facing == 0 ? 2 : 0, 0));
            } else if (effectType == 1) {
               GameLists.itemList.addElement(new GameObject(14, object.x, object.y, object.variant, 0));
            }

            object.active = true;
         }
      }

      // The player in state 10 adds 8 when facing this point from no more than 30 px away
      // horizontally and within 10 px vertically: facing 0 requires the player at or left of x,
      // facing 2 at or right of it.
      if ((player.facing == 0 && player.posX <= x || player.facing == 2 && player.posX >= x) && abs(y - player.posY) < 10 && abs(player.posX - x) < 30 && player.state == 10) {
         damage += 8;
         GameLists.itemList.addElement(new GameObject(5, player.posX + (player.facing == 0 ? 20 : -20), player.posY - 30, player.facing, 0));
      }

      return damage;
   }

   /**
    * Draws one bodyPartTable row: legs from personFrames2[part[3]] first, then the body from
    * personFrames1[part[0]] over them, then a weapon overlay from personFrames3 chosen by the body
    * frame. Offsets are subtracted from x and y; when mirrored the horizontal position becomes x -
    * width + offset, which reflects the image about x. Example: width 20 and offset 6 at x 100
    * span 94-114 unflipped and 86-106 mirrored.
    */
   protected final void drawPartSprite(Graphics graphics, int[] part, int x, int y, int flip) {
      if (flip == 0) {
         graphics.drawImage(SpriteLoader.personFrames2[part[3]], x - part[4], y - part[5], 0);
         graphics.drawImage(SpriteLoader.personFrames1[part[0]], x - part[1], y - part[2], 0);
      } else {
         graphics.drawRegion(SpriteLoader.personFrames2[part[3]], 0, 0, SpriteLoader.personFrames2[part[3]].getWidth(), SpriteLoader.personFrames2[part[3]].getHeight(), 2, x - SpriteLoader.personFrames2[part[3]].getWidth() + part[4], y - part[5], 0);
         graphics.drawRegion(SpriteLoader.personFrames1[part[0]], 0, 0, SpriteLoader.personFrames1[part[0]].getWidth(), SpriteLoader.personFrames1[part[0]].getHeight(), 2, x - SpriteLoader.personFrames1[part[0]].getWidth() + part[1], y - part[2], 0);
      }

      // Weapon 0 uses overlay frames 0-3; any other weapon uses frames 4-8 with its own offsets.
      // Body frames 5 and 12 get no overlay, and cases 8 and 9 run on into the empty default,
      // which draws nothing more.
      if (this.weapon == 0) {
         // flip is expected to be 0 or 2: this branch tests flip == 2 while the body drawing above
         // tests flip == 0.
         if (flip == 2) {
            switch(part[0]) {
            case 0:
            case 1:
               graphics.drawRegion(SpriteLoader.personFrames3[0], 0, 0, SpriteLoader.personFrames3[0].getWidth(), SpriteLoader.personFrames3[0].getHeight(), 2, x - SpriteLoader.personFrames3[0].getWidth(), y - part[2] + 19, 0);
               break;
            case 2:
            case 3:
               graphics.drawRegion(SpriteLoader.personFrames3[1], 0, 0, SpriteLoader.personFrames3[1].getWidth(), SpriteLoader.personFrames3[1].getHeight(), 2, x - SpriteLoader.personFrames3[1].getWidth() + part[1], y - part[2], 0);
               break;
            case 4:
               // The case-4 overlay appears only with legs frames 7-9, which bodyPartTable pairs
               // with body frame 4.
               if (part[3] >= 7 && part[3] <= 9) {
                  graphics.drawRegion(SpriteLoader.personFrames3[2], 0, 0, SpriteLoader.personFrames3[2].getWidth(), SpriteLoader.personFrames3[2].getHeight(), 2, x - SpriteLoader.personFrames3[2].getWidth() - 10, y - part[5] + 9, 0);
               }
               break;
            case 6:
            case 7:
               graphics.drawRegion(SpriteLoader.personFrames3[3], 0, 0, SpriteLoader.personFrames3[3].getWidth(), SpriteLoader.personFrames3[3].getHeight(), 2, x - SpriteLoader.personFrames3[3].getWidth() + part[1], y - part[5], 0);
               break;
            case 8:
            case 9:
               graphics.drawRegion(SpriteLoader.personFrames3[2], 0, 0, SpriteLoader.personFrames3[2].getWidth(), SpriteLoader.personFrames3[2].getHeight(), 2, x - SpriteLoader.personFrames3[2].getWidth() - 10, y - part[2] + 11, 0);
            default:
            }
         } else {
            switch(part[0]) {
            case 0:
            case 1:
               graphics.drawImage(SpriteLoader.personFrames3[0], x, y - part[2] + 19, 0);
               break;
            case 2:
            case 3:
               graphics.drawImage(SpriteLoader.personFrames3[1], x - part[1], y - part[2], 0);
               break;
            case 4:
               if (part[3] >= 7 && part[3] <= 9) {
                  graphics.drawImage(SpriteLoader.personFrames3[2], x + 10, y - part[5] + 9, 0);
               }
               break;
            case 6:
            case 7:
               graphics.drawImage(SpriteLoader.personFrames3[3], x - part[1], y - part[5], 0);
               break;
            case 8:
            case 9:
               graphics.drawImage(SpriteLoader.personFrames3[2], x + 10, y - part[2] + 11, 0);
            default:
            }
         }

         // Body frames 10 and 11 have no case in the switch and get their overlay here before
         // returning.
         if (part[0] == 10) {
            graphics.drawImage(SpriteLoader.personFrames3[1], x - 4, y - part[2] - 10, 0);
            return;
         }

         if (part[0] == 11) {
            // Transform 3 rotates a 7 x 15 corner of frame 1 by 180 degrees.
            graphics.drawRegion(SpriteLoader.personFrames3[1], 0, 0, 7, 15, 3, x - 4, y - part[5] + 6, 0);
            return;
         }
      } else {
         if (flip == 2) {
            switch(part[0]) {
            case 0:
            case 1:
               graphics.drawRegion(SpriteLoader.personFrames3[4], 0, 0, SpriteLoader.personFrames3[4].getWidth(), SpriteLoader.personFrames3[4].getHeight(), 2, x - SpriteLoader.personFrames3[4].getWidth() + 6, y - part[2] + 19, 0);
               break;
            case 2:
            case 3:
               graphics.drawRegion(SpriteLoader.personFrames3[5], 0, 0, SpriteLoader.personFrames3[5].getWidth(), SpriteLoader.personFrames3[5].getHeight(), 2, x - SpriteLoader.personFrames3[5].getWidth() + part[1], y - part[2] - 6, 0);
               break;
            case 4:
               if (part[3] >= 7 && part[3] <= 9) {
                  graphics.drawRegion(SpriteLoader.personFrames3[7], 0, 0, SpriteLoader.personFrames3[7].getWidth(), SpriteLoader.personFrames3[7].getHeight(), 2, x - SpriteLoader.personFrames3[7].getWidth() - 7, y - part[5] + 9, 0);
               }
               break;
            case 6:
            case 7:
               graphics.drawRegion(SpriteLoader.personFrames3[6], 0, 0, SpriteLoader.personFrames3[6].getWidth(), SpriteLoader.personFrames3[6].getHeight(), 2, x - SpriteLoader.personFrames3[6].getWidth() + part[1] + 1, y - part[2] + 11, 0);
               break;
            case 8:
            case 9:
               graphics.drawRegion(SpriteLoader.personFrames3[7], 0, 0, SpriteLoader.personFrames3[7].getWidth(), SpriteLoader.personFrames3[7].getHeight(), 2, x - SpriteLoader.personFrames3[7].getWidth() - 5, y - part[2] + 12, 0);
            default:
            }
         } else {
            switch(part[0]) {
            case 0:
            case 1:
               graphics.drawImage(SpriteLoader.personFrames3[4], x - 6, y - part[2] + 19, 0);
               break;
            case 2:
            case 3:
               graphics.drawImage(SpriteLoader.personFrames3[5], x - part[1], y - part[2] - 6, 0);
               break;
            case 4:
               if (part[3] >= 7 && part[3] <= 9) {
                  graphics.drawImage(SpriteLoader.personFrames3[7], x + 7, y - part[5] + 9, 0);
               }
               break;
            case 6:
            case 7:
               graphics.drawImage(SpriteLoader.personFrames3[6], x - part[1] - 1, y - part[2] + 11, 0);
               break;
            case 8:
            case 9:
               graphics.drawImage(SpriteLoader.personFrames3[7], x + 5, y - part[2] + 12, 0);
            default:
            }
         }

         if (part[0] == 10) {
            graphics.drawImage(SpriteLoader.personFrames3[5], x - 4, y - part[2] - 17, 0);
            return;
         }

         if (part[0] == 11) {
            graphics.drawImage(SpriteLoader.personFrames3[8], x - 6, y - part[5] + 4, 0);
         }
      }

   }

   /**
    * Draws one armorPartTable row as legs (personFrames7), body (personFrames6) and head
    * (personFrames5) in that order, mirroring like drawPartSprite for any flip other than 0. The
    * head index is part[6] + headVariant * 6, so each variant owns a block of six frames; head
    * frame 2 with headVariant 1 draws personFrames5[8].
    */
   protected final void drawArmoredSprite(Graphics graphics, int[] part, int x, int y, int flip) {
      if (flip == 0) {
         graphics.drawImage(SpriteLoader.personFrames7[part[3]], x - part[4], y - part[5], 0);
         graphics.drawImage(SpriteLoader.personFrames6[part[0]], x - part[1], y - part[2], 0);
         graphics.drawImage(SpriteLoader.personFrames5[part[6] + this.headVariant * 6], x - part[7], y - part[8], 0);
      } else {
         graphics.drawRegion(SpriteLoader.personFrames7[part[3]], 0, 0, SpriteLoader.personFrames7[part[3]].getWidth(), SpriteLoader.personFrames7[part[3]].getHeight(), 2, x - SpriteLoader.personFrames7[part[3]].getWidth() + part[4], y - part[5], 0);
         graphics.drawRegion(SpriteLoader.personFrames6[part[0]], 0, 0, SpriteLoader.personFrames6[part[0]].getWidth(), SpriteLoader.personFrames6[part[0]].getHeight(), 2, x - SpriteLoader.personFrames6[part[0]].getWidth() + part[1], y - part[2], 0);
         graphics.drawRegion(SpriteLoader.personFrames5[part[6] + this.headVariant * 6], 0, 0, SpriteLoader.personFrames5[part[6] + this.headVariant * 6].getWidth(), SpriteLoader.personFrames5[part[6] + this.headVariant * 6].getHeight(), 2, x - SpriteLoader.personFrames5[part[6] + this.headVariant * 6].getWidth() + part[7], y - part[8], 0);
      }

      // States 11 and 12 add overlay frame 2, 10 px to the facing side; state 11 places it at the
      // body's height, state 12 at a fixed 20 px above y. Here flip is passed straight through as
      // the transform.
      switch(this.state) {
      case 11:
         graphics.drawRegion(SpriteLoader.personFrames3[2], 0, 0, SpriteLoader.personFrames3[2].getWidth(), SpriteLoader.personFrames3[2].getHeight(), flip, x + (flip == 0 ? 10 : -SpriteLoader.personFrames3[2].getWidth() - 10), y - part[2], 0);
         return;
      case 12:
         graphics.drawRegion(SpriteLoader.personFrames3[2], 0, 0, SpriteLoader.personFrames3[2].getWidth(), SpriteLoader.personFrames3[2].getHeight(), flip, x + (flip == 0 ? 10 : -SpriteLoader.personFrames3[2].getWidth() - 10), y - 20, 0);
      default:
      }
   }

   /**
    * Layers a figure from bossFrames1, with frame (0-15) setting the pose of a swinging part from
    * frameOffsets, mirrorFlags and swayOffsets. For frames 9-15 the part is drawn first, 72 px up,
    * so the base layers cover it; for 0-8 it is drawn after them, 57 px up, in front. Example:
    * frame 8 draws bossFrames1[3] mirrored at x - 40, while frame 9 draws bossFrames1[4] rotated
    * at x - 30 behind the body. State 16 replaces the part with frames 8 and 9 toggling every
    * three animFrame steps.
    */
   protected final void drawHead(Graphics graphics, int x, int y, int frame) {
      if (frame > 8 && this.state != 16) {
         graphics.drawRegion(SpriteLoader.bossFrames1[this.frameOffsets[frame]], 0, 0, SpriteLoader.bossFrames1[this.frameOffsets[frame]].getWidth(), SpriteLoader.bossFrames1[this.frameOffsets[frame]].getHeight(), this.mirrorFlags[frame], x + 20 + this.swayOffsets[frame], y - 72, 0);
      }

      if (this.state != 2 && this.state != 3) {
         graphics.drawImage(SpriteLoader.bossFrames1[0], x - 40, y - 57, 0);
      } else {
         // In states 2 and 3 the base alternates between frames 0 and 1 every four animFrame
         // steps.
         graphics.drawImage(SpriteLoader.bossFrames1[this.animFrame / 4 % 2], x - 40, y - 57, 0);
      }

      graphics.drawImage(SpriteLoader.bossFrames1[2], x - 15, y - 62, 0);
      if (frame < 9 && this.state != 16) {
         graphics.drawRegion(SpriteLoader.bossFrames1[this.frameOffsets[frame]], 0, 0, SpriteLoader.bossFrames1[this.frameOffsets[frame]].getWidth(), SpriteLoader.bossFrames1[this.frameOffsets[frame]].getHeight(), this.mirrorFlags[frame], x + 20 + this.swayOffsets[frame], y - 57, 0);
      }

      if (this.state == 16) {
         graphics.drawImage(SpriteLoader.bossFrames1[this.animFrame / 3 % 2 + 8], x - 5, y - 72, 0);
      }

      // Frame 10 is drawn only while the shared invulnerable flag is false.
      if (!invulnerable) {
         graphics.drawImage(SpriteLoader.bossFrames1[10], x - 8, y - 30, 0);
      }

   }

   /**
    * Anchors the composite at its bottom centre: the 70 x 59 base spans x - 35 to x + 35 and ends
    * at y. The top strip cycles frames 1, 2 and 3 of stageFrames1, each held for two animFrame
    * steps (animFrame 5 gives 5 / 2 % 3 = 2, so frame 3).
    */
   protected final void drawBadge(Graphics graphics, int x, int y, int flip) {
      graphics.drawRegion(SpriteLoader.stageFrames1[0], 0, 0, 70, 59, flip, x - 35, y - 59, 0);
      graphics.drawImage(SpriteLoader.stageFrames1[4], x - 10, y - 60, 0);
      graphics.drawRegion(SpriteLoader.stageFrames1[1 + this.animFrame / 2 % 3], 0, 0, 90, 22, 0, x - 50, y - 57, 0);
   }

   /**
    * Draws a composite from stageFrames2, mirroring frame 0 with transform 1 below y and drawing
    * it upright above y. State 11 raises the upper half by 14 px to reveal frame 1, and state 12
    * with no respawn countdown swaps the base and animates a 17-px strip of otherFrames1[54] every
    * tick by cycleTimer % 2.
    */
   protected final void drawBody(Graphics graphics, int x, int y) {
      // When randomInRange(0, 4) returns 0 the whole figure is nudged by a small random amount on
      // each axis, giving an occasional jitter.
      if (BaseScreen.randomInRange(0, 4) == 0) {
         x += BaseScreen.randomInRange(-1, 2);
         y += BaseScreen.randomInRange(-1, 2);
      }

      int lift = 0;
      if (this.state == 12 && this.respawnTimer == 0) {
         graphics.drawImage(SpriteLoader.stageFrames2[2], x - 21, y, 0);
         graphics.drawRegion(SpriteLoader.otherFrames1[54], 0, this.cycleTimer % 2 * 17, 32, 17, 0, x - 16, y + 4, 0);
      } else {
         graphics.drawImage(SpriteLoader.stageFrames2[3], x - 15, y, 0);
      }

      graphics.drawRegion(SpriteLoader.stageFrames2[0], 0, 0, 71, 25, 1, x - 35, y - 25, 0);
      if (this.state == 11 && this.respawnTimer == 0) {
         lift = 14;
         // The piece shakes horizontally when cycleTimer is above 50 and cycleTimer % 20 is 18,
         // 19, 0 or 1, four ticks of every twenty.
         if (this.cycleTimer > 50 && (this.cycleTimer % 20 > 17 || this.cycleTimer % 20 < 2)) {
            graphics.drawImage(SpriteLoader.stageFrames2[1], x - 45 + BaseScreen.randomInRange(-2, 3), y - 44, 0);
         } else {
            graphics.drawImage(SpriteLoader.stageFrames2[1], x - 45, y - 44, 0);
         }
      }

      graphics.drawImage(SpriteLoader.stageFrames2[0], x - 35, y - 50 - lift, 0);
      // A positive respawnTimer takes priority: the marker alternates otherFrames1[52] and [53]
      // every three respawnTimer steps, and state 12 otherwise runs the same blink off cycleTimer.
      if (this.respawnTimer > 0) {
         graphics.drawImage(SpriteLoader.otherFrames1[52 + this.respawnTimer / 3 % 2], x + 34, y - 34, 0);
      } else if (this.state == 12) {
         graphics.drawImage(SpriteLoader.otherFrames1[52 + this.cycleTimer / 3 % 2], x + 34, y - 34, 0);
      }

   }

   /**
    * Draws the lower pair from stageFrames3. In states 2 and 3 the 34-px rows of frame 0 alternate
    * every three animFrame steps; elsewhere the second row, starting at 34, stays fixed. The upper
    * piece moves 5 px toward the facing side: at x 100 it starts at 70 for flip 0 and at 60 for
    * flip 2.
    */
   public final void drawLegs(Graphics graphics, int x, int y, int flip) {
      if (BaseScreen.randomInRange(0, 4) == 0) {
         x += BaseScreen.randomInRange(-1, 2);
      }

      if (this.state != 2 && this.state != 3) {
         int shake = 0;
         // In state 11 the upper piece kicks 3 px against the facing side on ticks where
         // cycleTimer is a multiple of 15.
         if (this.state == 11 && this.cycleTimer % 15 == 0) {
            if (flip == 0) {
               shake = -3;
            } else {
               shake = 3;
            }
         }

         graphics.drawRegion(SpriteLoader.stageFrames3[0], 0, 34, 86, 34, flip, x - 43, y - 30, 0);
         graphics.drawRegion(SpriteLoader.stageFrames3[1], 0, 0, 69, 27, flip, x - 35 + shake - (flip == 2 ? 5 : -5), y - 55, 0);
      } else {
         graphics.drawRegion(SpriteLoader.stageFrames3[0], 0, this.animFrame / 3 % 2 * 34, 86, 34, flip, x - 43, y - 30, 0);
         graphics.drawRegion(SpriteLoader.stageFrames3[1], 0, 0, 69, 27, flip, x - 35 - (flip == 2 ? 5 : -5), y - 55, 0);
      }

   }

   /**
    * Draws a symmetric composite from stageFrames4: a base that alternates frames 0 and 1 every
    * three animFrame steps in states 2 and 3, two side pieces, and mirrored pairs of frames 2 and
    * 3 around x. In state 11 the side pieces become frame 4 + wingFrame / 4 (wingFrame 5 gives
    * frame 5), each with its own random vertical jitter; otherwise a 6 x 14 crop of frame 4 is
    * used.
    */
   public final void drawTorso(Graphics graphics, int x, int y, int flip, int wingFrame) {
      if (BaseScreen.randomInRange(0, 4) == 0) {
         x += BaseScreen.randomInRange(-1, 2);
      }

      if (this.state != 2 && this.state != 3) {
         graphics.drawRegion(SpriteLoader.stageFrames4[0], 0, 0, 86, 36, flip, x - 43, y - 32, 0);
      } else {
         graphics.drawRegion(SpriteLoader.stageFrames4[this.animFrame / 3 % 2], 0, 0, 86, 36, flip, x - 43, y - 32, 0);
      }

      int eyeShift = 0;
      if (this.state == 11) {
         graphics.drawRegion(SpriteLoader.stageFrames4[4 + wingFrame / 4], 0, 0, SpriteLoader.stageFrames4[4 + wingFrame / 4].getWidth(), SpriteLoader.stageFrames4[4 + wingFrame / 4].getHeight(), 0, x + 26, y - 72 + BaseScreen.randomInRange(1, 4), 0);
         graphics.drawRegion(SpriteLoader.stageFrames4[4 + wingFrame / 4], 0, 0, SpriteLoader.stageFrames4[4 + wingFrame / 4].getWidth(), SpriteLoader.stageFrames4[4 + wingFrame / 4].getHeight(), 2, x - 32, y - 72 + BaseScreen.randomInRange(1, 4), 0);
      } else {
         graphics.drawRegion(SpriteLoader.stageFrames4[4], 0, 0, 6, 14, 0, x + 28, y - 70, 0);
         graphics.drawRegion(SpriteLoader.stageFrames4[4], 0, 0, 6, 14, 0, x - 30, y - 70, 0);
      }

      // States 10 and 12 push the two frame-3 pieces 10 px further apart.
      if (this.state == 12 || this.state == 10) {
         eyeShift = 10;
      }

      graphics.drawRegion(SpriteLoader.stageFrames4[2], 0, 0, 40, 30, 0, x, y - 60, 0);
      graphics.drawRegion(SpriteLoader.stageFrames4[2], 0, 0, 40, 30, 2, x - 40, y - 60, 0);
      graphics.drawRegion(SpriteLoader.stageFrames4[3], 0, 0, 10, 6, 0, x + eyeShift, y - 58, 0);
      graphics.drawRegion(SpriteLoader.stageFrames4[3], 0, 0, 10, 6, 2, x - 10 - eyeShift, y - 58, 0);
      if (this.state == 10) {
         // cycleTimer / 3 % 2 << 4 picks the row at 0 or 16 px of the 16-px-tall strip, switching
         // every three ticks.
         graphics.drawRegion(SpriteLoader.otherFrames1[94], 0, this.cycleTimer / 3 % 2 << 4, 30, 16, 0, x - 15, y - 70, 0);
      }

   }

   /**
    * With openFrame 1-3 it plays a two-column sequence from bossFrames2[3] and returns: openFrame
    * / 2 * 40 gives column 0 for 1 and column 40 for 2 and 3, used as is in state 11 and reversed
    * (40 minus it) otherwise. openFrame 4 or more draws nothing. Zero or negative openFrame draws
    * the standing pose, or in states 2, 3 and 9 a moving pose from frame 1 with transform 0 for
    * state 3 and 2 otherwise.
    */
   public final void drawBackpack(Graphics graphics, int x, int y, boolean spawnDust, int openFrame) {
      if (openFrame > 0) {
         if (openFrame < 4) {
            if (this.state == 11) {
               graphics.drawRegion(SpriteLoader.bossFrames2[3], openFrame / 2 * 40, 0, 40, 59, 0, x - 40, y - 52, 0);
               graphics.drawRegion(SpriteLoader.bossFrames2[3], openFrame / 2 * 40, 0, 40, 59, 2, x, y - 52, 0);
            } else {
               graphics.drawRegion(SpriteLoader.bossFrames2[3], 40 - openFrame / 2 * 40, 0, 40, 59, 0, x - 40, y - 52, 0);
               graphics.drawRegion(SpriteLoader.bossFrames2[3], 40 - openFrame / 2 * 40, 0, 40, 59, 2, x, y - 52, 0);
            }

            return;
         }
      } else {
         if (this.state != 3 && this.state != 2 && this.state != 9) {
            graphics.drawRegion(SpriteLoader.bossFrames2[0], 0, 0, 40, 55, 0, x - 40, y - 52, 0);
            graphics.drawRegion(SpriteLoader.bossFrames2[0], 0, 0, 40, 55, 2, x, y - 52, 0);

            for(int side = 0; side < 2; ++side) {
               // Each side picks one of two 24-px rows at random on every call, so the pieces
               // flicker.
               graphics.drawRegion(SpriteLoader.bossFrames2[4], 0, BaseScreen.randomInRange(0, 2) * 24, 21, 24, 0, x + (side == 0 ? -24 : 0), y - 72, 0);
            }
         } else {
            graphics.drawRegion(SpriteLoader.bossFrames2[1], 0, 0, 77, 65, this.state == 3 ? 0 : 2, x - 38, y - 60, 0);
            if (this.state != 9) {
               for(int side = 0; side < 2; ++side) {
                  if (this.state == 3) {
                     graphics.drawRegion(SpriteLoader.bossFrames2[2], BaseScreen.randomInRange(0, 2) * 23, 0, 23, 21, 0, x + (side == 0 ? -2 : 17), y - 73 + (side == 0 ? 0 : 10), 0);
                  } else {
                     graphics.drawRegion(SpriteLoader.bossFrames2[2], BaseScreen.randomInRange(0, 2) * 23, 0, 23, 21, 2, x + (side == 0 ? -39 : -18), y - 73 + (side == 0 ? 11 : 0), 0);
                  }
               }
            }
         }

         // With spawnDust set, two type-17 objects are queued 33 px to each side and 70 px below
         // y, except in state 9.
         if (spawnDust && this.state != 9) {
            for(int side = 0; side < 2; ++side) {
               GameLists.itemList.addElement(new GameObject(17, x + (side == 0 ? -33 : 33), y + 70, 0, 0));
            }

            return;
         }
      }

   }

   /**
    * Draws a composite from stageFrames5 whose layers depend on BossSprite flags. While
    * BossSprite.flipping is set only one 48 x 34 frame is drawn, its column chosen by health above
    * 200. Otherwise the facing is inverted except in state 10, and two paired pieces swap
    * positions between state 11 and the other states; mirrored offsets add a fixed width (67, 40,
    * 35 or 70 px) rather than negating. The final base layer is drawn in both cases.
    */
   public final void drawHands(Graphics graphics, int x, int y, int flip) {
      if (BaseScreen.randomInRange(0, 4) == 0) {
         x += BaseScreen.randomInRange(-1, 2);
      }

      if (BossSprite.flipping) {
         graphics.drawRegion(SpriteLoader.stageFrames5[6], this.health > 200 ? 0 : 48, 0, 48, 34, 0, x - 5, y - 62, 0);
      } else {
         if (this.state != 10) {
            flip = flip == 2 ? 0 : 2;
         }

         int padLeft = 0;
         int padRight = 0;
         int padTop = 0;
         int padBottom = 0;
         int lidOffsetX = flip == 0 ? -6 : 10;
         int flameOffsetX = flip == 0 ? 40 : -21;
         int browX;
         int browY;
         int mouthX;
         int mouthY;
         if (this.state == 11) {
            browX = -34 + (flip == 0 ? 0 : 67);
            browY = -48;
            mouthX = -14 + (flip == 0 ? 0 : 40);
            mouthY = -61;
         } else {
            browX = -14 + (flip == 0 ? 0 : 35);
            browY = -61;
            mouthX = -28 + (flip == 0 ? 0 : 70);
            mouthY = -48;
         }

         // In state 11 the brow jitters while cycleTimer is above 19 and cycleTimer % 20 lies in 8
         // to 14.
         if (this.state == 11 && this.cycleTimer > 19 && this.cycleTimer % 20 < 15 && this.cycleTimer % 20 > 7) {
            graphics.drawRegion(SpriteLoader.stageFrames5[3], 0, 0, 33, 12, flip, x + browX + BaseScreen.randomInRange(-2, 3), y + browY, 0);
         } else {
            graphics.drawRegion(SpriteLoader.stageFrames5[3], 0, 0, 33, 12, flip, x + browX, y + browY, 0);
         }

         if (this.state == 12) {
            // State 12 draws two animated copies 16 px apart, toggling rows every two animFrame
            // steps.
            graphics.drawRegion(SpriteLoader.stageFrames5[5], 0, this.animFrame / 2 % 2 * 11, 22, 11, flip, x + mouthX, y - 48, 0);
            graphics.drawRegion(SpriteLoader.stageFrames5[5], 0, this.animFrame / 2 % 2 * 11, 22, 11, flip, x + mouthX + (flip == 0 ? -16 : 16), y - 48, 0);
         } else {
            graphics.drawRegion(SpriteLoader.stageFrames5[5], 0, 0, 22, 11, flip, x + mouthX, y + mouthY, 0);
         }

         // In state 10, during cycleTimer 30-36 and 50-56, the flame slides by -15 + 2 *
         // ((cycleTimer - 10) % 20): cycleTimer 33 gives -15 + 2 * 3 = -9 px, and each window runs
         // from -15 to -3, negated when mirrored.
         if (this.state == 10 && (this.cycleTimer > 29 && this.cycleTimer < 37 || this.cycleTimer > 49 && this.cycleTimer < 57)) {
            graphics.drawRegion(SpriteLoader.stageFrames5[4], this.animFrame / 2 % 3 * 13, 0, 13, 15, flip, x + flameOffsetX + (flip == 0 ? -15 + ((this.cycleTimer - 10) % 20 << 1) : 15 - ((this.cycleTimer - 10) % 20 << 1)), y - 52, 0);
         } else {
            graphics.drawRegion(SpriteLoader.stageFrames5[4], this.animFrame / 2 % 3 * 13, 0, 13, 15, flip, x + flameOffsetX, y - 52, 0);
         }

         graphics.drawRegion(SpriteLoader.stageFrames5[1], 0, 0, 53, 32, flip, x - 10, y - 62, 0);
         // The lid region is 28 px wide above 200 health and 0 px wide otherwise.
         graphics.drawRegion(SpriteLoader.stageFrames5[2], 0, 0, this.health > 200 ? 28 : 0, 32, flip, x + lidOffsetX, y - 62, 0);
      }

      // BossSprite.facingChanged replaces the base with frame 7; otherwise the base is animated in
      // states 2 and 3, and in state 12 while cycleTimer is 19 to 34, using two 84-px columns by
      // animFrame % 2. It is mirrored when BossSprite.lastFacing is 0.
      if (BossSprite.facingChanged) {
         graphics.drawImage(SpriteLoader.stageFrames5[7], x - 13, y - 35, 0);
      } else if (this.state != 12 || this.cycleTimer <= 18 || this.cycleTimer >= 35) {
         if (this.state != 2 && this.state != 3) {
            graphics.drawRegion(SpriteLoader.stageFrames5[0], 0, 0, 84, 34, BossSprite.lastFacing == 0 ? 2 : 0, x + (BossSprite.lastFacing == 2 ? -32 : -20), y - 32, 0);
         } else {
            graphics.drawRegion(SpriteLoader.stageFrames5[0], this.animFrame % 2 * 84, 0, 84, 34, BossSprite.lastFacing == 0 ? 2 : 0, x + (BossSprite.lastFacing == 2 ? -32 : -20), y - 32, 0);
         }
      } else {
         graphics.drawRegion(SpriteLoader.stageFrames5[0], this.animFrame % 2 * 84, 0, 84, 34, BossSprite.lastFacing == 0 ? 2 : 0, x + (BossSprite.lastFacing == 2 ? -32 : -20), y - 32, 0);
      }

   }

   /**
    * Draws a composite from bossFrames3 for states 0, 2, 3, 9, 10, 11 and 12; any other state
    * draws nothing. State 0 bobs 0-2 px by animFrame / 2 % 3, and states 2, 3 and 9 use a walking
    * set, state 9 adding a random vertical offset. States 10-12 run a timed sequence on
    * cycleTimer, which counts down, so the poses for 20 and above come before those below 20.
    */
   public final void drawHair(Graphics graphics, int x, int y, int flip) {
      if (this.state == 0) {
         graphics.drawRegion(SpriteLoader.bossFrames3[0], 0, 0, 40, 35, flip, x - 20, y - 62 + this.animFrame / 2 % 3, 0);
         graphics.drawRegion(SpriteLoader.bossFrames3[2], 0, 0, 39, 29, flip, x - 20 + (flip == 0 ? 3 : -3), y - 28, 0);
         graphics.drawRegion(SpriteLoader.bossFrames3[6], 0, 0, 17, 26, flip, x + (flip == 0 ? -27 : 10), y - 38 + this.animFrame / 2 % 3, 0);
         graphics.drawRegion(SpriteLoader.bossFrames3[9], 0, 0, 11, 9, flip, x + (flip == 0 ? 10 : -20), y - 33 + this.animFrame / 2 % 3, 0);
      } else if (this.state != 11 && this.state != 12 && this.state != 10) {
         if (this.state == 2 || this.state == 3 || this.state == 9) {
            if (this.state == 9) {
               y += BaseScreen.randomInRange(-1, 4);
            }

            y += -1 + this.animFrame / 2 % 3;
            graphics.drawRegion(SpriteLoader.bossFrames3[0], 0, 0, 40, 35, flip, x - 20, y - 60, 0);
            graphics.drawRegion(SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3], 0, 0, SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getWidth(), SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getHeight(), flip, x - SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getWidth() / 2 + (flip == 0 ? 3 : -3), y - 28, 0);
            graphics.drawRegion(SpriteLoader.bossFrames3[6], 0, 0, 17, 26, flip, x + (flip == 0 ? -27 : 10), y - 36, 0);
            graphics.drawRegion(SpriteLoader.bossFrames3[9], 0, 0, 11, 9, flip, x + (flip == 0 ? 10 : -20), y - 33, 0);
         }
      } else {
         if (this.cycleTimer < 20) {
            graphics.drawRegion(SpriteLoader.bossFrames3[6], 0, 0, 17, 26, flip, x + (flip == 0 ? -27 : 10), y - 38, 0);
            if (this.state != 10 || this.cycleTimer < 11) {
               graphics.drawRegion(SpriteLoader.bossFrames3[9], 0, 0, 11, 9, flip, x + (flip == 0 ? 10 : -20), y - 33, 0);
            }

            if (this.cycleTimer > 9) {
               if (this.state == 11) {
                  graphics.drawRegion(SpriteLoader.bossFrames3[10], 0, 0, 20, 28, flip, x + (flip == 0 ? -27 : 10), y - 30, 0);
               } else if (this.state == 12) {
                  graphics.drawRegion(SpriteLoader.bossFrames3[12], this.animFrame / 2 % 2 * 19, 0, 19, 18, flip, x + (flip == 0 ? -35 : 15), y - 35, 0);
               } else if (this.state == 10) {
                  // From cycleTimer 14 to 19 the frame-11 piece shows 10 px more per tick, taken
                  // from its right edge: cycleTimer 16 shows the rightmost 30 of 61 px (source x
                  // 31), placed at x - 18 or, mirrored, at x + 15 - 30 = x - 15.
                  if (this.cycleTimer > 13) {
                     graphics.drawRegion(SpriteLoader.bossFrames3[11], 61 - (this.cycleTimer - 13) * 10, 0, (this.cycleTimer - 13) * 10, 34, flip, x + (flip == 0 ? -18 : 15 - 10 * (this.cycleTimer - 13)), y - 67, 0);
                  }

                  graphics.drawRegion(SpriteLoader.bossFrames3[13], 0, 0, 31, 28, flip, x + (flip == 0 ? -28 : -5), y - 67, 0);
               }
            }

            graphics.drawRegion(SpriteLoader.bossFrames3[0], 0, 0, 40, 35, flip, x - 20, y - 62, 0);
         } else {
            if (this.state == 11) {
               graphics.drawRegion(SpriteLoader.bossFrames3[7], 0, 0, 32, 20, flip, x + (flip == 0 ? 16 : -47), y - 52, 0);
            } else if (this.state == 12) {
               graphics.drawRegion(SpriteLoader.bossFrames3[8], 0, 0, 18, 29, flip, x + (flip == 0 ? 14 : -30), y - 62, 0);
               graphics.drawRegion(SpriteLoader.bossFrames3[12], this.animFrame / 2 % 2 * 19, 0, 19, 18, flip, x + (flip == 0 ? 18 : -35), y - 56, 0);
            } else if (this.state == 10) {
               graphics.drawRegion(SpriteLoader.bossFrames3[11], 0, 0, 61, 34, flip, x + (flip == 0 ? -18 : -45), y - 67, 0);
            }

            if (this.state != 10) {
               graphics.drawRegion(SpriteLoader.bossFrames3[1], 0, 0, 33, 32, flip, x - 16 + (flip == 0 ? 3 : -3), y - 58, 0);
            } else {
               graphics.drawRegion(SpriteLoader.bossFrames3[0], 0, 0, 40, 35, flip, x - 20, y - 62, 0);
               graphics.drawRegion(SpriteLoader.bossFrames3[6], 0, 0, 17, 26, flip, x + (flip == 0 ? -27 : 10), y - 38, 0);
            }
         }

         if (this.state == 12 && this.cycleTimer > 20) {
            graphics.drawRegion(SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3], 0, 0, SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getWidth(), SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getHeight(), flip, x - SpriteLoader.bossFrames3[3 + this.animFrame / 2 % 3].getWidth() / 2 + (flip == 0 ? 1 : -1), y - 28, 0);
         } else {
            graphics.drawRegion(SpriteLoader.bossFrames3[2], 0, 0, 39, 29, flip, x - 20 + (flip == 0 ? 3 : -3), y - 28, 0);
         }
      }

      // As cycleTimer falls from 23 to 20 in state 12 the frame-14 strip is 23, 38, 38 and 23 px
      // tall: at 23 and 22 it hangs from a fixed top at y - 48, at 21 and 20 it keeps its bottom
      // at y - 10 with tops at y - 48 and y - 33.
      if (this.state == 12 && this.cycleTimer > 19 && this.cycleTimer < 24) {
         if (this.cycleTimer < 22) {
            graphics.drawRegion(SpriteLoader.bossFrames3[14], 0, 0, 55, 8 + this.cycleTimer % 19 * 15, flip, x + (flip == 0 ? -10 : -45), y - 18 - this.cycleTimer % 19 * 15, 0);
         } else {
            graphics.drawRegion(SpriteLoader.bossFrames3[14], 0, 0, 55, 38 - this.cycleTimer % 22 * 15, flip, x + (flip == 0 ? -10 : -45), y - 48, 0);
         }
      }

   }

   /**
    * Draws the lower composite from bossFrames4 around baseY = y - 28, lowered 5 px in state 10,
    * with most pieces bobbing 0-2 px by animFrame / 3 % 3. State 10 adds frame 6 whose visible
    * height follows the falling cycleTimer: from 51 to 44 it grows 2, 5, ... 23 px, holds 23 px
    * from 43 to 8, then shrinks 21, 18, ... 0 px, drawn upward from about baseY.
    */
   public final void drawFeet(Graphics graphics, int x, int y, int flip) {
      int baseY = y - 28;
      if (this.state == 10) {
         baseY += 5;
         if (this.cycleTimer < 8) {
            graphics.drawRegion(SpriteLoader.bossFrames4[6], 0, 0, 37, this.cycleTimer * 3, flip, x - 18 - (flip == 0 ? 3 : -3), baseY - this.cycleTimer * 3 + this.animFrame / 3 % 3, 0);
         } else if (this.cycleTimer > 43) {
            graphics.drawRegion(SpriteLoader.bossFrames4[6], 0, 0, 37, (51 - this.cycleTimer) * 3 + 2, flip, x - 18 - (flip == 0 ? 3 : -3), baseY - (51 - this.cycleTimer) * 3 + this.animFrame / 3 % 3, 0);
         } else {
            graphics.drawRegion(SpriteLoader.bossFrames4[6], 0, 0, 37, 23, flip, x - 18 - (flip == 0 ? 3 : -3), baseY - 24 + this.animFrame / 3 % 3, 0);
         }
      }

      graphics.drawRegion(SpriteLoader.bossFrames4[3], 0, 0, 51, 22, flip, x - 25 + (flip == 0 ? -4 : 4), baseY - 8 + this.animFrame / 3 % 3, 0);
      if (this.state == 11) {
         graphics.drawRegion(SpriteLoader.bossFrames4[5], 0, 0, 24, 27, flip, x + (flip == 0 ? 18 : -44), baseY - 15 + this.animFrame / 3 % 3, 0);
      } else {
         if (this.state == 10) {
            graphics.drawRegion(SpriteLoader.bossFrames4[2], 0, 0, 67, 25, flip, x - 33 + (flip == 0 ? 7 : -7), baseY, 0);
         }

         if (this.state == 12) {
            graphics.drawRegion(SpriteLoader.bossFrames4[7], 0, 0, 19, 28, flip, x + (flip == 0 ? 20 : -39), baseY - 14 + this.animFrame / 3 % 3, 0);
         } else {
            graphics.drawRegion(SpriteLoader.bossFrames4[4], 0, 0, 26, 30, flip, x + (flip == 0 ? 18 : -44), baseY - 21 + this.animFrame / 3 % 3, 0);
         }
      }

      // States 2 and 3 alternate frames 0 and 1 every three animFrame steps and state 12 every
      // two, each centred on x by half its width; state 10 draws no frame here, and the rest use
      // frame 0.
      if (this.state != 2 && this.state != 3 && this.state != 12) {
         if (this.state != 10) {
            graphics.drawRegion(SpriteLoader.bossFrames4[0], 0, 0, 59, 30, flip, x - 30, baseY, 0);
         }
      } else if (this.state == 12) {
         graphics.drawRegion(SpriteLoader.bossFrames4[this.animFrame / 2 % 2], 0, 0, SpriteLoader.bossFrames4[this.animFrame / 2 % 2].getWidth(), SpriteLoader.bossFrames4[this.animFrame / 2 % 2].getHeight(), flip, x - SpriteLoader.bossFrames4[this.animFrame / 2 % 2].getWidth() / 2, baseY, 0);
      } else {
         graphics.drawRegion(SpriteLoader.bossFrames4[this.animFrame / 3 % 2], 0, 0, SpriteLoader.bossFrames4[this.animFrame / 3 % 2].getWidth(), SpriteLoader.bossFrames4[this.animFrame / 3 % 2].getHeight(), flip, x - SpriteLoader.bossFrames4[this.animFrame / 3 % 2].getWidth() / 2, baseY, 0);
      }

   }

   /**
    * Draws frame 2 (78 x 34) with a light piece from one of four 9-px columns of frame 0 chosen by
    * animFrame % 4, both jittered vertically. With mode 0, animFrame % 14 of 11-13 switches to the
    * taller frame 1 (78 x 47) for three of every fourteen steps and raises the light 5 px.
    */
   public final void drawShield(Graphics graphics, int x, int y, int flip, int mode) {
      int shakenY = y + BaseScreen.randomInRange(-1, 2);
      if (this.animFrame % 14 > 10 && mode == 0) {
         graphics.drawRegion(SpriteLoader.bossFrames5[1], 0, 0, 78, 47, flip, x - 40, shakenY - 41, 0);
         graphics.drawRegion(SpriteLoader.bossFrames5[0], this.animFrame % 4 * 9, 0, 9, 21, flip, x + (flip == 0 ? 30 : -39), shakenY - 30, 0);
      } else {
         graphics.drawRegion(SpriteLoader.bossFrames5[2], 0, 0, 78, 34, flip, x - 40, shakenY - 34, 0);
         graphics.drawRegion(SpriteLoader.bossFrames5[0], this.animFrame % 4 * 9, 0, 9, 21, flip, x + (flip == 0 ? 30 : -39), shakenY - 25, 0);
      }

   }

   /**
    * Turns state into speedX and speedY, then keeps the next x inside the level: never below 10
    * px, and with clampToScroll neither past TileMap.barrierXs for the current
    * GameScreen.sectionIndex nor more than 110 px left of GameScreen.maxScroll. Only the first
    * limit that applies is enforced per call, and posX changes here only when a limit is hit.
    */
   protected final void updatePhysics(int speed, boolean clampToScroll) {
      // The tile under the next position is read before any change, for the snap rule of state 0.
      byte tile = TileMap.tileFlags[(this.posY + this.speedY) / 20 * TileMap.mapCols + this.posX / 30];
      if (this.state == 2) {
         this.speedY = 0;
         this.speedX = -speed;
         // Every fourth animFrame step in states 2 and 3 a type-8 object is queued behind the
         // figure, unless invulnerable is set or GameScreen.stage is above 9.
         if (this.animFrame % 4 == 0 && !invulnerable && GameScreen.stage <= 9) {
            GameLists.itemList.addElement(new GameObject(8, this.posX + 5, this.posY - 5, this.facing, 0));
         }
      } else if (this.state == 3) {
         this.speedY = 0;
         this.speedX = speed;
         if (this.animFrame % 4 == 0 && !invulnerable && GameScreen.stage <= 9) {
            GameLists.itemList.addElement(new GameObject(8, this.posX - 15, this.posY - 5, this.facing, 0));
         }
      } else if (this.state == 5) {
         // A rise starts at -12 and eases by 2 per tick while below -2, so speed runs -12, -10,
         // ... -2 and then holds at -2 until another rule ends the rise.
         if (this.speedY == 0) {
            this.speedY = -12;
         } else if (this.speedY < -2) {
            this.speedY += 2;
         }
      } else if (this.state == 4) {
         // Falling adds 2 per tick until speedY reaches 17 or more, so from 0 it tops out at 18; a
         // speed above 20 is cut back to 18.
         if (this.speedY < 17) {
            this.speedY += 2;
         }

         if (this.speedY > 20) {
            this.speedY = 18;
         }
      } else if (this.state == 0) {
         this.speedX = 0;
         this.speedY = 0;
         // Standing snaps posY down to the top of its 20-px row, except on tiles 6 and 7, whose
         // height checkTerrain sets from the slope.
         if (tile != 6 && tile != 7) {
            this.posY = (this.posY + this.speedY) / 20 * 20;
         }
      } else if (this.state == 9 || this.state == 23) {
         // speedX / abs(speedX) is +1 or -1, so horizontal speed loses 1 per tick until 0: 3, 2,
         // 1, 0.
         if (this.speedX != 0) {
            this.speedX -= this.speedX / abs(this.speedX);
         }
      } else if (this.state == 20 && this.dormant == 0) {
         // In state 20, once awake, the figure sinks 2 px per tick and now and then picks a new
         // random horizontal speed.
         this.speedY = 2;
         if (BaseScreen.randomInRange(0, 10) == 0) {
            this.speedX = BaseScreen.randomInRange(-2, 3);
         }
      }

      if (this.posX + this.speedX < 10) {
         this.speedX = 0;
         this.posX = 10;
      } else if (this.posX + this.speedX > TileMap.barrierXs[GameScreen.sectionIndex] && clampToScroll) {
         this.speedX = 0;
         this.posX = TileMap.barrierXs[GameScreen.sectionIndex];
      } else if (this.posX + this.speedX < GameScreen.maxScroll - 110 && clampToScroll) {
         this.speedX = 0;
         this.posX = GameScreen.maxScroll - 110;
      }

   }

   /**
    * Samples the tiles around the position the figure will reach and corrects its state and
    * position: landing, starting to fall, stopping at walls, following slopes, being pushed out of
    * blocked cells, and switching to state 9 or 23 on tile 9. States 9, 22, 23 and 24 skip most
    * corrections, keeping their state and getting their own gravity. Any exception, such as an
    * index outside the map arrays, is swallowed by the outer catch.
    */
   protected final void checkTerrain() {
      try {
         try {
            // If a sample falls outside the map the inner catch stops the remaining reads, so
            // those fields keep their values from the previous call.
            this.tileUnder = TileMap.tileFlags[(this.posY + this.speedY) / 20 * TileMap.mapCols + this.posX / 30];
            // Invulnerable figures standing on tile 5 probe two columns out instead of one.
            if (invulnerable && this.tileUnder == 5) {
               this.tileLeft = TileMap.tileFlags[(this.posY - 2 + this.speedY) / 20 * TileMap.mapCols + (this.posX + 18) / 30 - 2];
               this.tileRight = TileMap.tileFlags[(this.posY - 2 + this.speedY) / 20 * TileMap.mapCols + (this.posX - 18) / 30 + 2];
            } else {
               this.tileLeft = TileMap.tileFlags[(this.posY - 2 + this.speedY) / 20 * TileMap.mapCols + (this.posX + 18) / 30 - 1];
               this.tileRight = TileMap.tileFlags[(this.posY - 2 + this.speedY) / 20 * TileMap.mapCols + (this.posX - 18) / 30 + 1];
            }

            this.tileAbove = TileMap.tileFlags[(this.posY - 4) / 20 * TileMap.mapCols + this.posX / 30];
            this.tileBelowRight = TileMap.tileFlags[((this.posY - 2 + this.speedY) / 20 + 1) * TileMap.mapCols + (this.posX - 18) / 30 + 1];
            this.tileBelowLeft = TileMap.tileFlags[((this.posY - 2 + this.speedY) / 20 + 1) * TileMap.mapCols + this.posX / 30 - 1];
            this.tileSlope = TileMap.mapData[(this.posY + this.speedY) / 20 * TileMap.mapCols + this.posX / 30];
            this.tileHeadroom = TileMap.tileFlags[(this.posY - 30) / 20 * TileMap.mapCols + this.posX / 30];
         } catch (Exception ignored) {
         }

         // Ground is handled when a tile is below or the state is 5, 15 or 20; otherwise the
         // figure starts to fall.
         if (this.tileUnder != 0 || this.state == 5 || this.state == 15 || this.state == 20) {
            // Tiles 1, 2, 3, 5, 6, 7 and 9 stop any downward motion at the top of the reached row
            // and return to state 0.
            if (this.tileUnder == 1 || this.tileUnder == 2 || this.tileUnder == 3 || this.tileUnder == 5 || this.tileUnder == 6 || this.tileUnder == 7 || this.tileUnder == 9) {
               if (this.speedY > 0) {
                  this.posY = (this.posY + this.speedY) / 20 * 20;
                  this.state = 0;
                  this.animFrame = 0;
                  this.speedY = 0;
               }
            } else if (this.tileUnder == 4 && this.speedY > 0) {
               if ((this.posY + this.speedY) / 20 * 20 - this.posY >= -2) {
                  this.posY = (this.posY + this.speedY) / 20 * 20;
                  this.speedY = 0;
                  // States 9, 22, 23 and 24 land but keep their state.
                  if (this.state != 9 && this.state != 22 && this.state != 23 && this.state != 24) {
                     this.state = 0;
                     this.animFrame = 0;
                  }
               } else {
                  this.animFrame = 0;
                  this.state = 4;
               }
            }
         } else {
            // With nothing underneath these states fall on their own (2 per tick, capped at 18);
            // any other state except 4 switches to falling with animFrame 0.
            if (this.state == 9 || this.state == 22 || this.state == 23 || this.state == 24) {
               this.speedY += 2;
               if (this.speedY > 18) {
                  this.speedY = 18;
               }
            } else if (this.state != 4) {
               this.animFrame = 0;
               this.state = 4;
            }

            // While airborne, tile 2 on the right or tile 3 on the left sets posX 12 px inside the
            // current column's right or left edge: posX 95 becomes 108 or 102.
            if (this.tileRight == 2) {
               this.posX = (this.posX / 30 + 1) * 30 - 12;
               this.speedX = 0;
            } else if (this.tileLeft == 3) {
               this.posX = this.posX / 30 * 30 + 12;
               this.speedX = 0;
            }
         }

         // Tile 5 30 px above a rising figure ends the rise, falling at speedY 5.
         if (this.tileHeadroom == 5 && this.state == 5) {
            this.state = 4;
            this.speedY = 5;
            this.animFrame = 0;
         }

         // Everything below applies only outside states 9, 22, 23 and 24.
         if (this.state != 9 && this.state != 22 && this.state != 23 && this.state != 24) {
            if (this.state == 2 || this.state == 3 || this.state == 0) {
               this.posY = (this.posY + this.speedY) / 20 * 20;
            }

            // Tiles 2 and 5 block rightward motion and 3 and 5 block leftward motion, where motion
            // means state 3 or 2 or a matching speedX sign.
            if ((this.tileRight == 2 || this.tileRight == 5) && (this.state == 3 || this.speedX > 0)) {
               this.speedX = 0;
            } else if ((this.tileLeft == 3 || this.tileLeft == 5) && (this.state == 2 || this.speedX < 0)) {
               this.speedX = 0;
            }

            // Follow sloped tiles: height inside the cell follows the x offset
            int cellX;
            int rise;
            // Example for tile 6: posX 45 with speedX 0 lies 15 px into the cell at 30, so rise =
            // 15 * 20 / 30 = 10 and posY becomes its row top + 10; this ground climbs toward the
            // right, and tile 7 descends. rise is capped at 20 when speedX carries past the cell.
            if (this.tileUnder == 6 && this.state != 5) {
               cellX = this.posX / 30 * 30;
               rise = (this.posX + this.speedX - cellX) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               if (this.posY != this.posY / 20 * 20 + 20 - rise) {
                  this.posY = this.posY / 20 * 20 + 20 - rise;
               }
            } else if (this.tileUnder == 7 && this.state != 5) {
               cellX = this.posX / 30 * 30;
               rise = (this.posX + this.speedX - cellX) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               if (this.posY != this.posY / 20 * 20 + rise) {
                  this.posY = this.posY / 20 * 20 + rise;
               }
            } else if (this.tileAbove == 6) {
               cellX = this.posX / 30 * 30;
               rise = (this.posX + this.speedX - cellX) * 20 / 30;
               this.posY = (this.posY / 20 - 1) * 20 + 20 - rise;
            } else if (this.tileAbove == 7) {
               cellX = this.posX / 30 * 30;
               rise = (this.posX + this.speedX - cellX) * 20 / 30;
               this.posY = (this.posY / 20 - 1) * 20 + rise;
            }

            // Tile 5 just above moves the figure to the centre of the neighbouring column on the
            // side of the cell it already occupies; exactly at the centre nothing moves.
            if (this.tileAbove == 5) {
               if (this.posX > this.posX / 30 * 30 + 15) {
                  this.posX = (this.posX / 30 + 1) * 30 + 15;
                  this.speedX = 0;
               } else if (this.posX < this.posX / 30 * 30 + 15) {
                  this.posX = this.posX / 30 * 30 - 15;
                  this.speedX = 0;
               }
            }

            // Tile 9 stops horizontal motion and picks state 9 or 23 at random; updateAnimation
            // resolves both through the lives check once their animation ends.
            if (this.tileUnder == 9) {
               if (BaseScreen.randomInRange(0, 2) == 0) {
                  this.state = 9;
               } else {
                  this.state = 23;
               }

               this.speedX = 0;
            }
         }

         // On stages 3 and 4 a mapData value of 1 spawns an Effect 15 px above the feet on each
         // call while awake; Effect.tick is advanced afterwards, cycling 0 to 6.
         if (this.tileSlope == 1 && (GameScreen.stage == 3 || GameScreen.stage == 4) && this.dormant == 0) {
            Effect effect = new Effect(this.posX, this.posY - 15, 3, 1);
            if (Effect.tick > 5) {
               Effect.tick = 0;
            } else {
               ++Effect.tick;
            }

            GameLists.effectList.addElement(effect);
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Stops a figure walking in state 3 or 2 when the tile ahead is 5 or the tile below ahead is
    * empty (0), switching it to state 18 with animFrame 0. It relies on the tile fields
    * checkTerrain last filled.
    */
   protected final void checkHazard() {
      if (this.state == 3 && (this.tileRight == 5 || this.tileBelowRight == 0) && this.state != 19 && this.state != 18) {
         this.animFrame = 0;
         this.state = 18;
         this.speedX = 0;
         // A countdown already running is kept, so repeated contact with the edge never pushes it
         // further out.
         if (this.respawnTimer == 0) {
            this.respawnTimer = BaseScreen.randomInRange(50, 90);
         }
      } else if (this.state == 2 && (this.tileLeft == 5 || this.tileBelowLeft == 0) && this.state != 19 && this.state != 18) {
         this.animFrame = 0;
         this.state = 18;
         this.speedX = 0;
         if (this.respawnTimer == 0) {
            this.respawnTimer = BaseScreen.randomInRange(50, 90);
         }
      }

   }

   /**
    * Once animFrame runs past the last index of frames[state] it resets to 0 and the state
    * advances: 0 goes to 1, 1 loops, 4 and 5 go to 4, 7, 8, 12 and 17 go to 6, and any other state
    * returns to 0. States 9 and 23 respawn while lives remain and otherwise become 22 and 24.
    * frames needs a row for every state value in use.
    */
   protected final void updateAnimation(int[][] frames) {
      if (this.animFrame > frames[this.state].length - 1) {
         this.animFrame = 0;
         if (this.state != 9 && this.state != 23) {
            if (this.state == 0) {
               this.state = 1;
            } else if (this.state != 1) {
               if (this.state != 5 && this.state != 4) {
                  if (this.state == 7 || this.state == 8 || this.state == 12 || this.state == 17) {
                     this.state = 6;
                  } else {
                     this.state = 0;
                  }
               } else {
                  this.state = 4;
               }
            }
         } else if (this.livesLeft > 0) {
            this.state = 21;
            this.rounds = 0;
            this.grenades = 6 + (ShopScreen.upgradeLevels[3] << 1);
            this.weapon = 0;
            this.health = this.maxHealth;
            --this.livesLeft;
            // When the remaining count becomes a multiple of 3, as in going from 4 to 3 or 1 to 0,
            // a type-9 object is queued 60 px ahead.
            if (this.livesLeft % 3 == 0) {
               GameLists.itemList.addElement(new GameObject(9, this.posX + 60, BaseScreen.cameraY - BaseScreen.screenHeight + TileMap.mapHeightPx - 15, 0, 0));
            }

            invulnerable = false;
            this.invulnTimer = 50;
            // Vertical placement starts at the screen's centre row; the ground search looks from
            // that row downward.
            this.posY = BaseScreen.centerY;
            boolean found = false;

            // Search columns to the left for solid ground to respawn on
            int columnOffset;
            // The column offset starts at 3 and drops by one after each column with no ground in
            // any row from posY / 20 down, so columns posX / 30 - 3, - 2, - 1, 0, + 1 and on are
            // tried in turn. The first tile 5, 1, 4, 7 or 6 centres posX in its column: posX 300
            // (column 10) with ground in column 7 becomes 7 * 30 + 15 = 225.
            for(columnOffset = 3; !found; --columnOffset) {
               for(int row = this.posY / 20; row < TileMap.mapRows; ++row) {
                  byte tile = TileMap.tileFlags[row * TileMap.mapCols + this.posX / 30 - columnOffset];
                  if (tile == 5 || tile == 1 || tile == 4 || tile == 7 || tile == 6) {
                     found = true;
                     this.posX = (this.posX / 30 - columnOffset) * 30 + 15;
                     break;
                  }
               }
            }
         } else if (this.state == 9) {
            this.state = 22;
         } else {
            this.state = 24;
         }
      }

      // The three countdowns stop at 0 and run on every call, whether or not the animation
      // wrapped.
      if (this.cycleTimer > 0) {
         --this.cycleTimer;
      }

      if (this.recoverTimer > 0) {
         --this.recoverTimer;
      }

      if (this.invulnTimer > 0) {
         --this.invulnTimer;
      }

   }

   public static int abs(int value) {
      if (value < 0) {
         value = -value;
      }

      return value;
   }

   /**
    * Adds up damage this figure takes from side-0 shots and side -1 items overlapping its hurt
    * box: 20 px wide centred on posX, from posY - 40 down to posY - 5. In states 17, 7, 8, 6 and
    * 12 the top drops 10 px, so the box is 25 px tall from posY - 30.
    */
   protected final int collectDamage() {
      int damage = 0;
      int crouch = 0;
      if (this.state == 17 || this.state == 7 || this.state == 8 || this.state == 6 || this.state == 12) {
         crouch = 10;
      }

      int index;
      Sprite shot;
      for(index = 0; index < GameLists.shotList.size(); ++index) {
         shot = (Sprite)GameLists.shotList.elementAt(index);
         if (shot.side == 0) {
            int lift;
            // Kinds 16 and 18-21 score only from their tenth frame on and are not marked dead, so
            // they hit again on every later call while they overlap; kind 16's box is lifted 80
            // px.
            if (shot.kind == 16 || shot.kind == 18 || shot.kind == 19 || shot.kind == 20 || shot.kind == 21) {
               lift = 0;
               if (shot.kind == 16) {
                  lift = 80;
               }

               if (BaseScreen.overlaps(this.posX - 10, this.posY - 40 + crouch, 20, 35 - crouch, shot.posX - shot.halfWidth, shot.posY - lift - shot.halfHeight, shot.halfWidth << 1, shot.halfHeight) && shot.frame >= 10) {
                  GameLists.itemList.addElement(new GameObject(5, shot.posX, shot.posY, shot.flip, 0));
                  damage += shot.damage;
               }
            } else if (BaseScreen.overlaps(this.posX - 10, this.posY - 40 + crouch, 20, 35 - crouch, shot.posX - shot.halfWidth, shot.posY - shot.halfHeight, shot.halfWidth << 1, shot.halfHeight)) {
               shot.dead = true;
               GameLists.itemList.addElement(new GameObject(5, shot.posX, shot.posY, shot.flip, 0));
               damage += shot.damage;
            }
         }
      }

      for(index = 0; index < GameLists.itemList.size(); ++index) {
         GameObject object = (GameObject)GameLists.itemList.elementAt(index);
         // Only items not yet active count, and marking them active means each hits once; objects
         // appended here are also reached by this loop, because size() is read on each pass.
         if (object.side == -1 && BaseScreen.overlaps(this.posX - 10, this.posY - 40 + crouch, 20, 35 - crouch, object.x - object.rangeX, object.y - object.rangeY, object.rangeX << 1, object.rangeY) && !object.active) {
            damage += object.damage;
            GameLists.itemList.addElement(new GameObject(5, this.posX + (this.facing == 0 ? 10 : -10), this.posY - 30, this.facing == 0 ? 2 : 0, 0));
            object.active = true;
         }
      }

      return damage;
   }

   /**
    * Opens a dialog at (centerX, y) with a box 20 px narrower than the screen and sets
    * GameScreen.showHelp. Kinds 0 and 1 show DialogBox.briefings[levelIndex] at page
    * Player2.messagePage, passing 0 and -1 respectively; kind 2 shows
    * DialogBox.failureLines[failureIndex] at the same page. Any other kind does nothing.
    */
   public static void showMessage(int kind, int y) {
      if (kind == 0) {
         DialogBox.boxWidth = BaseScreen.screenWidth - 20;
         DialogBox.show(DialogBox.briefings[levelIndex][Player2.messagePage], 0, BaseScreen.centerX, y);
         GameScreen.showHelp = true;
      } else if (kind == 1) {
         DialogBox.boxWidth = BaseScreen.screenWidth - 20;
         DialogBox.show(DialogBox.briefings[levelIndex][Player2.messagePage], -1, BaseScreen.centerX, y);
         GameScreen.showHelp = true;
      } else if (kind == 2) {
         DialogBox.boxWidth = BaseScreen.screenWidth - 20;
         DialogBox.show(DialogBox.failureLines[failureIndex][Player2.messagePage], -1, BaseScreen.centerX, y);
         GameScreen.showHelp = true;
      }

   }

   /**
    * A dormant value of 1 clears once posX is less than 10 px past the screen's right edge (below
    * cameraX + screenWidth + 10). Any other dormant value is cleared once posX is more than 10 px
    * left of the camera.
    */
   protected final void checkScrollEdge() {
      if (this.dormant == 1) {
         if (this.posX < BaseScreen.cameraX + BaseScreen.screenWidth + 10) {
            this.dormant = 0;
         }
      } else if (this.posX < BaseScreen.cameraX - 10) {
         this.dormant = 0;
      }

   }

   /**
    * Lists 0-5 are players, shots, items, monsters, sprites and effects; 6 clears 1 to 5 and
    * leaves the player list alone. Clearing monsters also resets monsterCount, and other values do
    * nothing.
    */
   public static void clearEntityList(int list) {
      switch(list) {
      case 0:
         GameLists.playerList.removeAllElements();
         break;
      case 1:
         GameLists.shotList.removeAllElements();
         break;
      case 2:
         GameLists.itemList.removeAllElements();
         break;
      case 3:
         GameLists.monsterList.removeAllElements();
         monsterCount = 0;
         break;
      case 4:
         GameLists.spriteList.removeAllElements();
         break;
      case 5:
         GameLists.effectList.removeAllElements();
         break;
      case 6:
         for(int index = 1; index <= 5; ++index) {
            clearEntityList(index);
         }
      }

   }

   /**
    * Rolls the session back after a failure: removes level-specific entities, steps levelIndex
    * back, spends a life, records the player's position as spawnX/spawnY, resets weapon, rounds,
    * grenades and the time, coin and hit counters, and opens the failure message. It needs a
    * player in playerList, since the later updates dereference it.
    */
   public static void failMission() {
      Player3 player = null;
      if (GameLists.playerList.size() > 0) {
         player = (Player2)GameLists.playerList.elementAt(0);
      }

      switch(levelIndex) {
      case 1:
      case 2:
      case 4:
         clearEntityList(3);
         break;
      case 3:
         // removeElement shifts later entries down, so the index is stepped back to examine the
         // entry that moved into this slot.
         for(int index = 0; index < GameLists.effectList.size(); ++index) {
            Effect effect = (Effect)GameLists.effectList.elementAt(index);
            if (effect.type == 9) {
               GameLists.effectList.removeElement(effect);
               --index;
            }
         }
         break;
      case 5:
         clearEntityList(3);

         for(int index = 0; index < GameLists.effectList.size(); ++index) {
            Effect effect = (Effect)GameLists.effectList.elementAt(index);
            if (effect.type == 12 || effect.type == 11) {
               GameLists.effectList.removeElement(effect);
               --index;
            }
         }

         GameScreen.bossArmed = true;
      }

      betweenSteps = true;
      // Levels 7 and above all return to 6; lower levels go back one.
      if (levelIndex >= 7) {
         levelIndex = 6;
      } else {
         --levelIndex;
      }

      --player.livesLeft;
      BaseScreen.cameraX = 0;
      BaseScreen.cameraY = 0;
      spawnX = player.posX;
      spawnY = player.posY;
      player.weapon = 0;
      player.rounds = 0;
      player.grenades = 6;
      timeLeft = 100;
      cutscene = false;
      exiting = false;
      coins = 0;
      hitCount = 0;
      // The failure message uses failureIndex, not the new levelIndex.
      showMessage(2, BaseScreen.centerY);
      Player2.showingFailure = true;
   }

   /**
    * Runs the same per-level cleanup as failMission without touching the player, levelIndex or
    * counters, and also empties the monster list for levels 7 and above.
    */
   public static void restartLevel() {
      if (GameLists.playerList.size() > 0) {
         GameLists.playerList.elementAt(0);
      }

      switch(levelIndex) {
      case 1:
      case 2:
      case 4:
         clearEntityList(3);
         break;
      case 3:
         for(int index = 0; index < GameLists.effectList.size(); ++index) {
            Effect effect = (Effect)GameLists.effectList.elementAt(index);
            if (effect.type == 9) {
               GameLists.effectList.removeElement(effect);
               --index;
            }
         }
         break;
      case 5:
         clearEntityList(3);

         for(int index = 0; index < GameLists.effectList.size(); ++index) {
            Effect effect = (Effect)GameLists.effectList.elementAt(index);
            if (effect.type == 12 || effect.type == 11) {
               GameLists.effectList.removeElement(effect);
               --index;
            }
         }

         GameScreen.bossArmed = true;
         break;
      default:
         break;
      }

      if (levelIndex >= 7) {
         clearEntityList(3);
      }

   }

   static {
      // Body rows 7-9 pair body frame 4 with legs frames 7-9, the combination that triggers
      // drawPartSprite's case-4 overlay; every row with body frame 4 carries zero body offsets.
      bodyPartTable = new int[][]{{0, 10, 41, 0, 12, 21}, {1, 10, 39, 1, 10, 20}, {0, 10, 40, 2, 12, 19}, {0, 10, 40, 3, 12, 20}, {1, 10, 37, 4, 12, 18}, {8, 10, 37, 5, 12, 18}, {9, 10, 39, 6, 12, 22}, {4, 0, 0, 7, 15, 29}, {4, 0, 0, 8, 15, 29}, {4, 0, 0, 9, 15, 28}, {5, 12, 37, 4, 12, 18}, {6, 18, 39, 4, 12, 18}, {7, 18, 39, 4, 12, 18}, {8, 10, 37, 4, 12, 18}, {9, 12, 40, 3, 12, 20}, {5, 10, 30, 10, 10, 14}, {4, 0, 0, 11, 21, 17}, {4, 0, 0, 11, 15, 30}, {10, 12, 40, 3, 12, 20}, {10, 12, 38, 4, 12, 18}, {11, 12, 40, 3, 12, 20}, {11, 12, 38, 4, 12, 18}, {12, 19, 39, 3, 12, 20}, {4, 0, 0, 12, 15, 35}, {4, 0, 0, 13, 10, 34}, {4, 0, 0, 14, 20, 12}};
      // Head frame values (part[6]) stay within 0-5, inside one variant's block of six in
      // drawArmoredSprite.
      armorPartTable = new int[][]{{0, 10, 30, 0, 12, 18, 0, 6, 42}, {0, 10, 29, 1, 12, 17, 0, 6, 39}, {0, 9, 31, 2, 10, 19, 0, 5, 43}, {0, 10, 31, 3, 13, 19, 1, 6, 43}, {0, 9, 31, 4, 13, 19, 1, 5, 43}, {1, 0, 0, 5, 12, 21, 0, 5, 33}, {1, 0, 0, 6, 12, 21, 0, 5, 33}, {1, 0, 0, 7, 12, 22, 0, 5, 34}, {2, 8, 31, 8, 12, 20, 0, 5, 42}, {0, 9, 33, 9, 12, 22, 1, 5, 44}, {1, 0, 0, 10, 12, 32, 2, 11, 44}, {1, 0, 0, 11, 12, 30, 2, 12, 42}, {1, 0, 0, 12, 17, 13, 3, 29, 17}, {2, 10, 28, 1, 12, 18, 0, 6, 40}, {2, 10, 29, 1, 12, 18, 0, 6, 41}, {3, 16, 30, 0, 12, 19, 0, 7, 41}, {4, 12, 27, 0, 12, 19, 0, 8, 38}, {5, 10, 31, 8, 6, 20, 0, 4, 42}, {6, 17, 45, 3, 12, 20, 0, 8, 42}, {1, 0, 0, 13, 20, 14, 0, -4, 22}, {1, 0, 0, 13, 22, 14, 0, -2, 24}, {7, 14, 29, 1, 12, 17, 0, 10, 39}, {7, 14, 31, 0, 12, 18, 2, 10, 41}, {8, 14, 29, 1, 12, 17, 4, 10, 39}, {1, 0, 0, 14, 13, 28, 2, 5, 36}, {6, 17, 38, 5, 12, 19, 2, 8, 28}, {8, 14, 29, 0, 12, 18, 2, 10, 41}, {1, 0, 0, 15, 12, 28, 2, 6, 38}, {1, 0, 0, 16, 17, 11, 5, -10, 14}, {1, 0, 0, 17, 13, 28, 2, 5, 36}};
      // Session counters start at zero, timeLeft at 100 and betweenSteps true.
      coins = 0;
      kills = 0;
      invulnerable = false;
      betweenSteps = true;
      cutscene = false;
      exiting = false;
      timerStart = 0L;
      levelIndex = 0;
      hitCount = 0;
      monsterCount = 0;
      failureIndex = 0;
      timeLeft = 100;
   }
}

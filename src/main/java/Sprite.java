/*
 * Moves, animates and retires short-lived projectiles and effects, each picked by an integer kind.
 * The constructor turns kind, flip and the row argument into per-axis speeds and half extents.
 * update advances one tick: it counts frame, moves by dirX*speedX and dirY*speedY, then runs
 * per-kind rules that probe TileMap.tileFlags for ground and slopes and set dead. draw renders the
 * current tick from SpriteLoader images, choosing cells from the frame counter that update
 * advances. When a sprite dies, update may append GameObject effects to GameLists.itemList, and
 * kind 14 adds new sprites to GameLists.shotList.
 */
import javax.microedition.lcdui.Graphics;

public final class Sprite {
   int kind;
   int posX;
   int posY;
   /**
    * Per-tick speed magnitudes: update moves by dirX*speedX and dirY*speedY, so travel direction
    * comes from dir unless a kind stores a negative speed, as kinds 13, 15, 19 and 22 can.
    */
   private int speedX;
   private int speedY;
   /**
    * Passed to drawRegion as the MIDP transform, and also read for motion: 2 (mirror) sends the
    * sprite toward smaller x, 6 (rotate 270) toward smaller y, and any value other than 0 or 2
    * selects the vertical set of speeds in the constructor.
    */
   int flip;
   private int dirX;
   private int dirY;
   /**
    * Tick counter: update increments it before moving, and draw derives animation cells from it,
    * e.g. frame / 2 % 2 switches between two cells every two ticks.
    */
   int frame;
   /**
    * Half extents, used here as the margin a sprite must pass beyond the camera edge before it
    * counts as off screen.
    */
   int halfWidth;
   int halfHeight;
   int damage;
   /**
    * Constructor argument kept for draw: kind 12 uses it to pick a 10-pixel band in its image
    * strip.
    */
   private int row;
   /**
    * Chosen inside draw for kind 10 and rerolled only when frame is a multiple of 3, so each
    * chosen image stays for three ticks.
    */
   private int variantIndex;
   /**
    * Only compared with 1 and 0: side 1 makes kind 0 faster, 8 per tick instead of 6, and side 0
    * swaps the kind 3 image.
    */
   int side;
   /**
    * Set by update when the sprite expires, lands or leaves the view; the same update call then
    * adds any end-of-life GameObject.
    */
   boolean dead;
   /**
    * Kind 19 only: decides whether speedY grows or shrinks each tick; starts true when row is
    * positive.
    */
   private boolean turning;
   /**
    * MIDP transforms for kind 5 read as frameMap[frame / 2 % 8]: none, rot90, rot180, rot270, each
    * held four ticks, giving a quarter turn every four ticks over a 16-tick cycle.
    */
   private int[] frameMap = new int[]{0, 0, 5, 5, 3, 3, 6, 6};
   // x position shared by every kind 11 sprite
   private static int savedX = 0;
   /**
    * Kind 8 velocity pairs indexed by row, which must lie in 0..15; together they trace a rough
    * circle of directions, e.g. row 4 gives (0, 8), straight toward larger y.
    */
   private int[] bounceX = new int[]{8, 8, 5, 3, 0, -3, -5, -8, -8, -8, -5, -3, 0, 4, 8, 8};
   private int[] bounceY = new int[]{0, 3, 5, 8, 8, 8, 5, 3, 0, -3, -5, -8, -8, -8, -6, -3};
   /**
    * Kind 7 velocity pairs indexed by row, which must lie in 0..7.
    */
   private int[] spiralX = new int[]{-1, 0, 1, 3, 4, 4, 6, 7};
   private int[] spiralY = new int[]{4, 4, 4, 4, 5, 4, 0, 1};
   /**
    * rowOffsets[row + 6] equals row for every row in -6..6, so kind 13's horizontal speed is row
    * itself; a row outside that range throws.
    */
   private int[] rowOffsets = new int[]{-6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6};
   /**
    * Kind 13 vertical speed indexed by Player3.abs(row): index 0 or 1 gives -6, index 6 gives -3.
    */
   private int[] jumpHeights = new int[]{-6, -6, -5, -5, -4, -4, -3};
   /**
    * Flags of the probed tiles, refreshed by readTiles, landOnTile or hitGround before the
    * per-kind checks read them.
    */
   private int tile = 0;
   private int tileAbove;
   private int tileBelow;

   /**
    * Both speeds start as row, so any axis a case leaves alone moves by row per tick; half extents
    * and damage stay 0 unless a case sets them.
    */
   protected Sprite(int kind, int side, int x, int y, int row, int flip) {
      this.kind = kind;
      this.side = side;
      this.posX = x;
      this.posY = y;
      this.row = row;
      this.speedY = row;
      this.speedX = this.speedY;
      this.flip = flip;
      // 2 is the mirror transform, so the sprite travels toward smaller x.
      if (flip == 2) {
         this.dirX = -1;
      } else {
         this.dirX = 1;
      }

      // 6 makes dirY negative, moving toward smaller y.
      if (flip == 6) {
         this.dirY = -1;
      } else {
         this.dirY = 1;
      }

      // Vertical orientation: only kinds 0 to 4 are configured here; any other kind keeps speed
      // row on both axes and zero half extents.
      if (flip != 0 && flip != 2) {
         switch(kind) {
         case 0:
            // Side 1 shots are faster: 8 per tick instead of 6.
            if (side == 1) {
               this.speedY = 8;
            } else {
               this.speedY = 6;
            }

            this.speedX = 0;
            this.halfWidth = 2;
            this.halfHeight = 4;
            this.damage = 8;
            break;
         // speedX stays row here; draw reads it to pick the animation column.
         case 1:
            this.speedY = 10;
            this.halfWidth = 4;
            this.halfHeight = 8;
            this.damage = 8;
            break;
         case 2:
            this.speedY = 10;
            this.speedX = 0;
            this.halfWidth = 10;
            this.halfHeight = 30;
            this.damage = 5;
            break;
         case 3:
            this.speedY = 10;
            this.speedX = 0;
            this.halfHeight = 15;
            this.damage = 40;
            break;
         case 4:
            this.speedY = 0;
            this.speedX = 0;
            this.halfWidth = 20;
            this.halfHeight = 45;
            this.damage = 15;
         }
      } else {
         // Horizontal orientation (flip 0 or 2), where each listed kind gets its own speeds.
         switch(kind) {
         case 0:
            if (side == 1) {
               this.speedX = 8;
            } else {
               this.speedX = 6;
            }

            this.speedY = 0;
            this.halfWidth = 2;
            this.halfHeight = 4;
            this.damage = 8;
            break;
         case 1:
            this.speedX = 10;
            this.halfWidth = 5;
            this.halfHeight = 8;
            this.damage = 8;
            break;
         case 2:
            this.speedX = 10;
            this.speedY = 0;
            this.halfWidth = 15;
            this.halfHeight = 20;
            this.damage = 5;
            break;
         case 3:
            this.speedX = 10;
            this.speedY = 0;
            this.halfWidth = 10;
            this.halfHeight = 10;
            this.damage = 40;
            break;
         case 4:
            this.speedX = 0;
            this.speedY = 0;
            this.halfWidth = 20;
            this.halfHeight = 50;
            this.damage = 15;
            break;
         case 5:
            this.speedX = 6;
            this.halfWidth = 8;
            this.halfHeight = 15;
            this.damage = 0;
            break;
         case 6:
            // speedY still holds row, so kind 6 moves by row on both axes; its first vertical step
            // also uses row, because update moves before applying its speed schedule.
            this.speedX = this.speedY;
            this.halfWidth = 5;
            this.halfHeight = 10;
            this.damage = 0;
            break;
         case 7:
            // Both lookups use the original row held in speedY; speedX must be read first because
            // the next line overwrites speedY.
            this.speedX = this.spiralX[this.speedY];
            this.speedY = this.spiralY[this.speedY];
            this.halfWidth = 5;
            this.halfHeight = 10;
            this.damage = 20;
            break;
         case 8:
            // Again speedX is read before speedY is replaced; row must be 0..15 here.
            this.speedX = this.bounceX[this.speedY];
            this.speedY = this.bounceY[this.speedY];
            this.halfWidth = 5;
            this.halfHeight = 10;
            this.damage = 20;
            break;
         case 10:
            this.speedX = 0;
            this.speedY = 6;
            this.halfWidth = 5;
            this.halfHeight = 20;
            this.damage = 0;
            break;
         default:
            break;
         case 11:
            this.speedX = 0;
            this.speedY = 10;
            this.halfWidth = 4;
            this.halfHeight = 10;
            this.damage = 5;
            // Every new kind 11 sprite moves all existing kind 11 sprites to its x, since update
            // copies savedX into posX each tick.
            savedX = x;
            break;
         case 12:
            this.speedX = 8;
            this.speedY = 0;
            this.halfWidth = 6;
            this.halfHeight = 5;
            this.damage = 15;
            break;
         case 13:
            this.speedY = this.jumpHeights[Player3.abs(row)];
            this.speedX = this.rowOffsets[row + 6];
            this.halfWidth = 4;
            this.halfHeight = 8;
            this.damage = 0;
            break;
         case 14:
            this.speedY = -4;
            this.speedX = 0;
            this.halfHeight = 42;
            this.halfWidth = 22;
            this.damage = 0;
            break;
         case 15:
            // Random horizontal speed whose sign flips when a second draw gives 0, plus a negative
            // vertical start; update then adds 1 per tick as gravity.
            this.speedX = BaseScreen.randomInRange(0, 7);
            if (BaseScreen.randomInRange(0, 2) == 0) {
               this.speedX = -this.speedX;
            }

            this.speedY = BaseScreen.randomInRange(-9, -3);
            this.halfWidth = 7;
            this.halfHeight = 13;
            this.damage = 0;
            break;
         case 16:
            this.halfWidth = 20;
            this.halfHeight = 40;
            this.damage = 15;
            this.speedY = 0;
            this.speedX = 0;
            break;
         case 17:
            this.halfWidth = 4;
            this.halfHeight = 8;
            this.damage = 12;
            this.speedY = 7;
            // Horizontal speed is row, and draw reads its sign to face the image.
            this.speedX = row;
            break;
         case 18:
            this.halfWidth = 6;
            this.halfHeight = 15;
            this.damage = 6;
            this.speedY = 1;
            this.speedX = 7;
            break;
         case 19:
            // Starting direction of the vertical zigzag; frame starts at a random value, shifting
            // where in the 7-tick cycle the shot begins.
            this.turning = row > 0;
            this.speedX = 5;
            this.speedY = 0;
            this.damage = 8;
            this.halfWidth = 2;
            this.halfHeight = 4;
            this.frame = BaseScreen.randomInRange(3, 5);
            break;
         case 20:
            this.speedX = 6;
            this.speedY = 0;
            this.damage = 8;
            this.halfWidth = 25;
            this.halfHeight = 30;
            break;
         case 21:
            this.speedX = 8;
            this.speedY = 0;
            this.damage = 12;
            this.halfWidth = 10;
            this.halfHeight = 18;
            break;
         case 22:
            // Starts moving toward smaller y at 8 per tick; update adds gravity and bounces it off
            // tiles.
            this.speedX = 3;
            this.speedY = -8;
            this.damage = 0;
            this.halfWidth = 6;
            this.halfHeight = 11;
         }
      }

   }

   /**
    * Each branch maps map y to screen y as screenHeight - mapHeightPx + posY and uses posX
    * unchanged; the constant offsets place the image relative to the position, with anchor 0
    * meaning top-left.
    */
   protected final void draw(Graphics graphics) {
      switch(this.kind) {
      case 0:
         graphics.drawImage(SpriteLoader.otherFrames1[0], this.posX - 2, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 2, 0);
         break;
      case 1:
         // The 16-pixel column is (speed + 2) * 16, using the speed the constructor left equal to
         // row, so row -2 selects column 0 and row 1 the cell at x 48.
         if (this.flip != 2 && this.flip != 0) {
            graphics.drawRegion(SpriteLoader.otherFrames1[1], (this.speedX + 2) * 16, 0, 16, 10, this.flip, this.posX - 8, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[1], (this.speedY + 2) * 16, 0, 16, 10, this.flip, this.posX - 8, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         }
         break;
      case 2:
         if (this.flip != 2 && this.flip != 0) {
            // Frames below 8 show the first 33-pixel cell; later frames use (frame - 5) / 3, so
            // frames 8-10 show cell 1 and 11-13 cell 2 before update kills it after 13.
            if (this.frame < 8) {
               graphics.drawRegion(SpriteLoader.otherFrames1[2], 0, 0, 33, 21, this.flip, this.posX - 10, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 16, 0);
            } else {
               graphics.drawRegion(SpriteLoader.otherFrames1[2], (this.frame - 5) / 3 * 33, 0, 33, 21, this.flip, this.posX - 10, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 16, 0);
            }
         } else if (this.frame < 8) {
            graphics.drawRegion(SpriteLoader.otherFrames1[2], 0, 0, 33, 21, this.flip, this.posX - 16, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10, 0);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[2], (this.frame - 5) / 3 * 33, 0, 33, 21, this.flip, this.posX - 16, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10, 0);
         }
         break;
      case 3:
         // Side 0 uses a separate 22-pixel strip; otherwise a 30-pixel strip, offset differently
         // for vertical and horizontal flight.
         if (this.side == 0) {
            graphics.drawRegion(SpriteLoader.otherFrames1[125], this.frame / 2 % 2 * 22, 0, 22, 7, this.flip, this.posX - 11, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 4, 0);
         } else if (this.flip != 2 && this.flip != 0) {
            graphics.drawRegion(SpriteLoader.otherFrames1[3], this.frame / 2 % 2 * 30, 0, 30, 7, this.flip, this.posX - 3, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 15, 0);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[3], this.frame / 2 % 2 * 30, 0, 30, 7, this.flip, this.posX - 15, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 4, 0);
         }
         break;
      case 4:
         if (this.flip != 2 && this.flip != 0) {
            // Three stages by frame: 0-1 the small image, 2 the large one, from 3 a third image
            // pushed 15 pixels along the travel direction through dirY or dirX.
            if (this.frame < 2) {
               graphics.drawRegion(SpriteLoader.otherFrames1[4], 0, 0, 27, 25, this.flip, this.posX - 10, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 13, 0);
               break;
            }

            if (this.frame < 3) {
               graphics.drawRegion(SpriteLoader.otherFrames1[5], 0, 0, 43, 39, this.flip, this.posX - 22, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 22, 0);
            } else {
               graphics.drawRegion(SpriteLoader.otherFrames1[6], 0, 0, 26, 39, this.flip, this.posX - 20, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 13 + this.dirY * 15, 0);
            }
         } else if (this.frame < 2) {
            graphics.drawRegion(SpriteLoader.otherFrames1[4], 0, 0, 27, 25, this.flip, this.posX - 13, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 8, 0);
         } else if (this.frame < 3) {
            graphics.drawRegion(SpriteLoader.otherFrames1[5], 0, 0, 43, 39, this.flip, this.posX - 22, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 20, 0);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[6], 0, 0, 26, 39, this.flip, this.posX - 13 + this.dirX * 15, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 20, 0);
         }
         break;
      case 5:
         // Alternates images 8 and 9 every two frames while frameMap rotates them.
         graphics.drawRegion(SpriteLoader.otherFrames1[8 + this.frame / 2 % 2], 0, 0, SpriteLoader.otherFrames1[8 + this.frame / 2 % 2].getWidth(), SpriteLoader.otherFrames1[8 + this.frame / 2 % 2].getHeight(), this.frameMap[this.frame / 2 % 8], this.posX - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10, 0);
         break;
      case 6:
         graphics.drawImage(SpriteLoader.otherFrames1[10 + this.frame / 3 % 4], this.posX - 4, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 7:
         graphics.drawRegion(SpriteLoader.otherFrames1[32], this.frame / 2 % 2 * 9, 0, 9, 8, 0, this.posX, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 8:
         graphics.drawRegion(SpriteLoader.otherFrames1[22], this.frame / 2 % 3 * 10, 0, 10, 10, 0, this.posX, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 9:
         graphics.drawImage(SpriteLoader.otherFrames1[23 + this.frame / 3 % 2], this.posX, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 10:
         // draw changes state here: the image choice is rerolled whenever frame is a multiple of
         // 3.
         if (this.frame % 3 == 0) {
            this.variantIndex = BaseScreen.randomInRange(0, 3);
         }

         // Rolls 0 and 1 pick images 27 and 28; any higher roll draws image 28 mirrored with
         // transform 2.
         if (this.variantIndex <= 1) {
            graphics.drawImage(SpriteLoader.otherFrames1[27 + this.variantIndex], this.posX - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 18, 0);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[28], 0, 0, 10, 20, 2, this.posX - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 18, 0);
         }
         break;
      case 11:
         // Drawn as three 16-pixel-tall rectangles of width 7, 3 and 1 at the shared savedX,
         // widest first so each narrower one covers the middle of the previous.
         graphics.setColor(16451101);
         graphics.fillRect(savedX - 4, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 16, 7, 16);
         graphics.setColor(15669343);
         graphics.fillRect(savedX - 2, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 16, 3, 16);
         graphics.setColor(16777215);
         graphics.fillRect(savedX - 1, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 16, 1, 16);
         break;
      case 12:
         // row picks a 10-pixel band, and frame alternates between that band's two 5-pixel halves.
         graphics.drawRegion(SpriteLoader.otherFrames1[65], 0, this.row * 10 + this.frame / 2 % 2 * 5, 11, 5, 0, this.posX - 6, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 2, 0);
         break;
      case 13:
         graphics.drawRegion(SpriteLoader.otherFrames1[32], this.frame / 2 % 2 * 9, 0, 9, 8, 0, this.posX, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 14:
         graphics.drawRegion(SpriteLoader.otherFrames1[88], 0, 0, 22, 42, 0, this.posX - 11, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 37, 0);
         break;
      case 15:
         graphics.drawImage(SpriteLoader.otherFrames1[91], this.posX - 6, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
         break;
      case 16:
         int i;
         // Growing phase: frame segments 8 pixels tall are stacked toward smaller y from the base,
         // the first from source y 27 and the rest alternating y 10 and 18; the top piece sits at
         // posY - frame*8 - 25, e.g. 65 above posY at frame 5.
         if (this.frame < 14) {
            for(i = 0; i < this.frame; ++i) {
               if (i == 0) {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 27, 25, 8, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10 - (i << 3), 0);
               } else if (i % 2 == 0) {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 10, 25, 8, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10 - (i << 3), 0);
               } else {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 18, 25, 8, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 10 - (i << 3), 0);
               }
            }

            graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 35, 25, 17, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
            graphics.drawRegion(SpriteLoader.otherFrames1[93], 0, this.frame / 2 % 2 * 42, 45, 42, 0, this.posX - 22, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - (this.frame << 3) - 25, 0);
         } else if (this.frame < 20) {
            for(i = 0; i < 20 - this.frame; ++i) {
               if (i == 0) {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 27, 25, 16, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120 + (i << 4), 0);
               } else if (i % 2 == 0) {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 10, 25, 16, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120 + (i << 4), 0);
               } else {
                  graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 18, 25, 16, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120 + (i << 4), 0);
               }
            }

            graphics.drawRegion(SpriteLoader.otherFrames1[92], this.frame / 2 % 2 * 25, 35, 25, 17, 0, this.posX - 12, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120 + (20 - this.frame << 4), 0);
            if (this.frame < 18) {
               graphics.drawRegion(SpriteLoader.otherFrames1[93], 0, this.frame / 2 % 2 * 42, 45, 42, 0, this.posX - 22, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120, 0);
            } else {
               graphics.drawRegion(SpriteLoader.otherFrames1[93], 0, 84, 45, 42, 0, this.posX - 22, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 120, 0);
            }
         }
         break;
      case 17:
         // Mirrored with transform 2 when speedX is positive, otherwise drawn as is.
         graphics.drawRegion(SpriteLoader.otherFrames1[100], 0, 0, 7, 16, this.speedX > 0 ? 2 : 0, this.posX - 4, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 15, 0);
         break;
      case 18:
         graphics.drawRegion(SpriteLoader.stageFrames5[4], this.frame / 2 % 3 * 13, 0, 13, 15, this.flip, this.posX, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 13, 0);
         break;
      // Kind 19 has no image here; instead update adds a GameObject at its position on every tick.
      case 19:
      default:
         break;
      case 20:
         graphics.drawRegion(SpriteLoader.otherFrames1[104 + this.frame / 2 % 2], 0, 0, SpriteLoader.otherFrames1[104 + this.frame / 2 % 2].getWidth(), SpriteLoader.otherFrames1[104 + this.frame / 2 % 2].getHeight(), this.flip, this.posX - 25, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 20, 0);
         break;
      case 21:
         graphics.drawRegion(SpriteLoader.bossFrames3[12], this.frame / 2 % 2 * 19, 0, 19, 18, this.flip, this.posX - 9, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 9, 0);
         break;
      case 22:
         graphics.drawRegion(SpriteLoader.otherFrames1[126], this.frame / 2 % 4 * 11, 0, 11, 11, 0, this.posX - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY - 5, 0);
      }

   }

   /**
    * Order matters: frame is counted and the position moved before the per-kind checks, and the
    * tile probes then look one step further at posX + speedX and posY + speedY.
    */
   protected final void update() {
      if (this.kind == 11) {
         // Snap to the shared x before moving, keeping every kind 11 sprite in one column; their
         // speedX is 0.
         this.posX = savedX;
      }

      ++this.frame;
      this.posX += this.dirX * this.speedX;
      this.posY += this.dirY * this.speedY;
      switch(this.kind) {
      case 0:
      case 1:
      case 3:
      case 12:
      case 17:
         // These kinds die on the first solid or slope tile and leave a kind 6 GameObject.
         this.hitGround();
         break;
      case 2:
         // Small drift while the effect plays: vertical orientation nudges x, horizontal nudges y,
         // by +1 on even frames below 8 and by -2 per tick from frame 8.
         if (this.flip != 0 && this.flip != 2) {
            if (this.frame >= 8) {
               this.posX -= 2;
            } else if (this.frame % 2 == 0) {
               ++this.posX;
            }
         } else if (this.frame >= 8) {
            this.posY -= 2;
         } else if (this.frame % 2 == 0) {
            ++this.posY;
         }

         if (this.frame > 13) {
            this.dead = true;
         }
         break;
      case 4:
         if (this.frame > 5) {
            this.dead = true;
         }
         break;
      case 5:
         // Arc schedule: speedY is -2 for frames 1-4, 0 for 5-7, then grows by 2 while below 12
         // through frame 13; after frame 25 the sprite expires.
         if (this.frame < 5) {
            this.speedY = -2;
         } else if (this.frame < 8) {
            this.speedY = 0;
         } else if (this.frame < 14) {
            if (this.speedY < 12) {
               this.speedY += 2;
            }
         } else if (this.frame > 25) {
            this.dead = true;
         }

         this.readTiles();
         // Not on ground: inside an open tile (0 or 4) after frame 4 while speedY is zero or
         // negative, speedY gains one more.
         if (this.tile != 5 && this.tile != 1 && this.tile != 6 && this.tile != 7 && this.tile != 9) {
            if ((this.tile == 0 || this.tile == 4) && this.frame > 4 && this.speedY <= 0) {
               ++this.speedY;
            }
         } else {
            int base;
            int rise;
            // On a slope the sprite snaps to the surface under posX + speedX, measured from the
            // row of the current posY rather than posY + speedY, and speedY drops by 2.
            if (this.tile == 6) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               // Example: posX 95, speedX 10, posY 47: base 90, rise (105 - 90) * 20 / 30 = 10,
               // surface 40 + 20 - 10 = 50.
               base = this.posY / 20 * 20 + 20 - rise;
               if (this.posY != base) {
                  this.posY = base;
               }

               this.speedY -= 2;
            } else if (this.tile == 7) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               base = this.posY / 20 * 20 + rise;
               if (this.posY != base) {
                  this.posY = base;
               }

               this.speedY -= 2;
            } else if (this.tile == 5 && this.tileAbove == 5) {
               this.speedX += 2;
               this.speedY = 4;
               if (this.dirX > 0) {
                  this.dirX = -1;
               } else {
                  this.dirX = 1;
               }
            } else {
               // Flat ground: snap to the top of the probed row and bounce with speedY -6 and
               // speedX 4, e.g. posY + speedY = 47 snaps to 40.
               this.posY = (this.posY + this.speedY) / 20 * 20;
               this.speedY = -6;
               this.speedX = 4;
            }
            break;
         }
         break;
      case 6:
      case 9:
         // speedY is -2 for frames 1-7, 0 for 8-10, then grows by 1 per tick through frame 21;
         // after that it keeps its value until landOnTile ends the sprite.
         if (this.frame < 8) {
            this.speedY = -2;
         } else if (this.frame < 11) {
            this.speedY = 0;
         } else if (this.frame < 22) {
            ++this.speedY;
         }

         this.landOnTile();
         break;
      case 10:
         this.landOnTile();
         break;
      case 11:
         // Kind 11 lands when tileBelow is solid or a slope: it snaps 10 below the top of the
         // probed row and is replaced by a kind 10 GameObject.
         this.readTiles();
         if (this.tileBelow == 5 || this.tileBelow == 1 || this.tileBelow == 6 || this.tileBelow == 7 || this.tileBelow == 9) {
            this.posY = (this.posY + this.speedY) / 20 * 20 + 10;
            GameLists.itemList.addElement(new GameObject(10, this.posX, this.posY, this.flip, 0));
            this.dead = true;
         }
         break;
      case 14:
         // After 35 ticks it bursts: a kind 12 GameObject plus a random count of kind 15 sprites
         // 20 pixels toward smaller y, built with this sprite's flip.
         if (this.frame > 35) {
            this.dead = true;
            GameLists.itemList.addElement(new GameObject(12, this.posX, this.posY, 0, 0));
            int count = BaseScreen.randomInRange(4, 8);

            for(int i = 0; i < count; ++i) {
               GameLists.shotList.addElement(new Sprite(15, 0, this.posX, this.posY - 20, 0, this.flip));
            }
         }
         break;
      case 15:
         // Gravity of 1 per tick; landOnTile ends it on the first solid or slope tile.
         ++this.speedY;
         this.landOnTile();
         break;
      case 16:
         if (this.frame > 20) {
            this.dead = true;
         }
         break;
      case 19:
         // Vertical zigzag: speedY changes by 2 in the current direction, resets to 0 when frame %
         // 7 is 3, and the direction flips when frame % 7 is 6.
         if (this.turning) {
            this.speedY += 2;
         } else {
            this.speedY -= 2;
         }

         if (this.frame % 7 == 3) {
            this.speedY = 0;
         }

         if (this.frame % 7 == 6) {
            this.turning = !this.turning;
         }

         // A kind 20 GameObject is added at the current position on every tick.
         GameLists.itemList.addElement(new GameObject(20, this.posX, this.posY, this.flip, 0));
         break;
      case 22:
         // Same ground and slope response as kind 5, but with plain gravity of 1 per tick and a
         // 60-tick life.
         ++this.speedY;
         this.readTiles();
         if (this.tile != 5 && this.tile != 1 && this.tile != 6 && this.tile != 7 && this.tile != 9) {
            if ((this.tile == 0 || this.tile == 4) && this.frame > 4 && this.speedY <= 0) {
               ++this.speedY;
            }
         } else {
            int base;
            int rise;
            if (this.tile == 6) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               base = this.posY / 20 * 20 + 20 - rise;
               if (this.posY != base) {
                  this.posY = base;
               }

               this.speedY -= 2;
            } else if (this.tile == 7) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               base = this.posY / 20 * 20 + rise;
               if (this.posY != base) {
                  this.posY = base;
               }

               this.speedY -= 2;
            } else if (this.tile == 5 && this.tileAbove == 5) {
               this.speedX += 2;
               this.speedY = 4;
               if (this.dirX > 0) {
                  this.dirX = -1;
               } else {
                  this.dirX = 1;
               }
            } else {
               this.posY = (this.posY + this.speedY) / 20 * 20;
               this.speedY = -6;
               this.speedX = 4;
            }
         }

         if (this.frame > 60) {
            this.dead = true;
         }
         break;
      default:
         break;
      }

      // Off-screen test, checked only after frame 2: past a camera edge by more than the half
      // extent while the raw speed field has that edge's sign (positive for right and bottom),
      // with y first mapped to screen space; separately, anything older than 60 ticks dies.
      if ((this.posX > BaseScreen.cameraX + BaseScreen.screenWidth + this.halfWidth && this.speedX > 0 || this.posX < BaseScreen.cameraX - this.halfWidth && this.speedX < 0 || BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY > BaseScreen.cameraY + BaseScreen.screenHeight + this.halfHeight && this.speedY > 0 || BaseScreen.screenHeight - TileMap.mapHeightPx + this.posY < BaseScreen.cameraY - this.halfHeight && this.speedY < 0) && this.frame > 2 || this.frame > 60) {
         this.dead = true;
      }

      if (this.dead) {
         // End-of-life drops, whatever caused the death: kinds 6 and 15 add a kind 2 GameObject 5
         // lower, kinds 5 and 9 a kind 1 one 16 lower, kinds 10 and 22 a kind 4 one 16 lower;
         // other kinds add nothing.
         if (this.kind != 6 && this.kind != 15) {
            if (this.kind != 9 && this.kind != 5) {
               if (this.kind == 10 || this.kind == 22) {
                  GameLists.itemList.addElement(new GameObject(4, this.posX, this.posY + 16, this.flip, -1));
               }
            } else {
               GameLists.itemList.addElement(new GameObject(1, this.posX, this.posY + 16, this.flip, 1));
            }
         } else {
            GameLists.itemList.addElement(new GameObject(2, this.posX, this.posY + 5, this.flip, -1));
         }
      }

   }

   /**
    * Probes the tile at the next step; on a solid tile or slope it snaps posY onto the surface and
    * marks the sprite dead. Rows are 20 pixels tall and columns 30 wide, so the flag index is row
    * * mapCols + column.
    */
   private void landOnTile() {
      this.tile = TileMap.tileFlags[(this.posY + this.speedY) / 20 * TileMap.mapCols + (this.posX + this.speedX) / 30];
      // tiles 1, 5 and 9 are solid, 6 and 7 are slopes
      if (this.tile == 5 || this.tile == 1 || this.tile == 6 || this.tile == 7 || this.tile == 9) {
         int base;
         int rise;
         if (this.tile == 6) {
            base = this.posX / 30 * 30;
            // rise grows from 0 to 20 across the column and is capped because posX + speedX can
            // reach past the column base came from, e.g. posX 118, speedX 10: base 90, rise 25,
            // capped to 20.
            rise = ((this.posX + this.speedX) - base) * 20 / 30;
            if (rise > 20) {
               rise = 20;
            }

            // Tile 6 rises toward larger x: the surface is 20 - rise below the top of the probed
            // row; tile 7 below adds rise directly, so it descends.
            base = (this.posY + this.speedY) / 20 * 20 + 20 - rise;
            if (this.posY != base) {
               this.posY = base;
            }
         } else if (this.tile == 7) {
            base = this.posX / 30 * 30;
            rise = ((this.posX + this.speedX) - base) * 20 / 30;
            if (rise > 20) {
               rise = 20;
            }

            base = (this.posY + this.speedY) / 20 * 20 + rise;
            if (this.posY != base) {
               this.posY = base;
            }
         } else {
            // Flat solid tile: snap to the top of the probed row.
            this.posY = (this.posY + this.speedY) / 20 * 20;
         }

         this.dead = true;
      }

   }

   /**
    * Like landOnTile, but a flat tile leaves posY unchanged, and a kind 6 GameObject is added
    * where the step would end.
    */
   private void hitGround() {
      // Any exception, such as an index outside tileFlags when the probe leaves the map, is
      // swallowed, and the sprite just keeps moving this tick.
      try {
         this.tile = TileMap.tileFlags[(this.posY + this.speedY) / 20 * TileMap.mapCols + (this.posX + this.speedX) / 30];
         if (this.tile == 5 || this.tile == 1 || this.tile == 6 || this.tile == 7 || this.tile == 9) {
            int base;
            int rise;
            if (this.tile == 6) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               base = (this.posY + this.speedY) / 20 * 20 + 20 - rise;
               if (this.posY != base) {
                  this.posY = base;
               }
            } else if (this.tile == 7) {
               base = this.posX / 30 * 30;
               rise = ((this.posX + this.speedX) - base) * 20 / 30;
               if (rise > 20) {
                  rise = 20;
               }

               base = (this.posY + this.speedY) / 20 * 20 + rise;
               if (this.posY != base) {
                  this.posY = base;
               }
            }

            this.dead = true;
            GameLists.itemList.addElement(new GameObject(6, this.posX + this.speedX, this.posY, this.flip, 0));
         }
      } catch (Exception ignored) {
      }

   }

   /**
    * Reads three flags around the next step: the probe tile, tileAbove from the row above it (2
    * pixels above its top), and tileBelow at 10 pixels smaller y. Example: posY + speedY = 55
    * gives rows 2, 1 and 2; 45 gives 2, 1 and 1. Unlike hitGround, an index outside the map is not
    * caught.
    */
   private void readTiles() {
      this.tile = TileMap.tileFlags[(this.posY + this.speedY) / 20 * TileMap.mapCols + (this.posX + this.speedX) / 30];
      this.tileAbove = TileMap.tileFlags[((this.posY + this.speedY) / 20 * 20 - 2) / 20 * TileMap.mapCols + (this.posX + this.speedX) / 30];
      this.tileBelow = TileMap.tileFlags[(this.posY + this.speedY - 10) / 20 * TileMap.mapCols + (this.posX + this.speedX) / 30];
   }
}

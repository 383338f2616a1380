/*
 * Runs the in-level screen in one of two modes, chosen by the static sideScroll flag. One mode is
 * a side-scrolling stage with a parallax backdrop, tile map and ground strip; the other is a
 * free-scrolling view whose camera follows the player on both axes. update advances the shared
 * GameLists vectors, eases the camera toward a target in fixed point, spawns enemies and runs the
 * end-of-level countdown. paint then draws those lists back to front through a Graphics translated
 * by the camera. A modal exit dialog stops all updating until it is answered.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends BaseScreen {
    /**
     * Camera target that update eases toward; it is recomputed from the player each frame and then
     * clamped.
     */
    private int targetX;
    private int targetY;
    /**
     * Counts frames once levelDone is set. While it is nonzero it also blocks the random flyer
     * spawn, and above 10 it shakes the camera.
     */
    private int frameTimer = 0;
    /**
     * Current stage number. paint takes backdrop layer heights from row (stage - 1) / 2, so stages
     * 1-2 share row 0 and stages 3-4 share row 1. Above stage 8 the HUD and the flyer spawn are
     * skipped.
     */
    public static int stage = 1;
    /**
     * Index into TileMap.barrierXs for the barrier that currently stops the side-scroll camera; it
     * is reset to 0 when a new stage loads.
     */
    public static int sectionIndex = 0;
    /**
     * Largest cameraX reached so far; the camera may scroll back at most 120 pixels behind it.
     */
    public static int maxScroll;
    /**
     * In the free-scrolling mode, phase 2 adds fixed-position scenery and phase 1 draws the
     * TileMap background tiles.
     */
    public static int phase = 0;
    public static int character = 0;

    /**
     * Holds the per-stage-pair layer heights and the tick counter that animates the stage 3-4
     * ground strip.
     */
    private ModelData backdrop = new ModelData();

    public static boolean showHelp = false;
    /**
     * Lets levelIndex 5 spawn its monster pair and effect a single time; it is cleared right after
     * spawning.
     */
    public static boolean bossArmed = true;
    public static boolean sideScroll = true;
    /**
     * Starts the frameTimer countdown at the end of update.
     */
    public static boolean levelDone = false;
    /**
     * While set, paint shows the return-to-menu question and update only reads its two keys.
     */
    public static boolean exitDialog = false;
    /**
     * Last random draw for the flyer spawn; its value also picks the side the flyer enters from.
     */
    private int spawnRoll;
    /**
     * Row of TileMap.spawnData used for the levelIndex 5 pair.
     */
    public static int spawnIndex;

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
        // The translation stays in place for the rest of paint, so the overlays at the end add
        // cameraX and cameraY themselves.
        g.translate(-BaseScreen.cameraX, -BaseScreen.cameraY);
        if (sideScroll) {
            for (int i = 0; i < 8; i++) {
                // Eight copies spaced screenWidth / 8 apart are pinned to the camera, so the sky
                // never scrolls.
                g.drawImage(SpriteLoader.skyImage, BaseScreen.cameraX + (i * BaseScreen.screenWidth / 8), BaseScreen.cameraY, 0);
            }
            // This distant frame drifts left across the map. Its on-screen x is screenWidth - 20 -
            // cameraX / (mapWidthPx / screenWidth). For example, a map 2400 wide on a 240 screen
            // gives a divisor of 10, so at cameraX 1000 the frame sits at x 120.
            g.drawImage(SpriteLoader.otherFrames1[106], ((BaseScreen.screenWidth + BaseScreen.cameraX) - 20) - (BaseScreen.cameraX / (TileMap.mapWidthPx / BaseScreen.screenWidth)), TileMap.mapHeightPx - 360, 0);
            // The far layer scrolls at 1/8 camera speed. The offset modulo the 134-pixel tile
            // width starts the run, and tiles are placed right to left at screen x screenWidth -
            // i; cameraX 1000 gives offset 125. Its top sits higher than the near layer by the
            // second layer height.
            for (int i = (BaseScreen.cameraX / 8) % 134; i < BaseScreen.screenWidth + 134; i += 134) {
                g.drawImage(SpriteLoader.backgroundFrames[1], (BaseScreen.screenWidth + BaseScreen.cameraX) - i, BaseScreen.screenHeight - (this.backdrop.layerHeights[(stage - 1) / 2][0] + this.backdrop.layerHeights[(stage - 1) / 2][1]), 0);
            }
            // The near layer scrolls at 1/4 camera speed with the same 134-pixel tiling; cameraX
            // 1000 gives offset 250 % 134 = 116.
            for (int i = (BaseScreen.cameraX / 4) % 134; i < BaseScreen.screenWidth + 134; i += 134) {
                g.drawImage(SpriteLoader.backgroundFrames[0], (BaseScreen.screenWidth + BaseScreen.cameraX) - i, BaseScreen.screenHeight - this.backdrop.layerHeights[(stage - 1) / 2][0], 0);
            }
            for (int i = 0; i < GameLists.effectList.size(); i++) {
                Effect effect = (Effect) GameLists.effectList.elementAt(i);
                // Layer -1 effects go behind the tiles. The cull test, reused below, keeps an
                // object when its centre is within centerX + 10 + half its width (effect.duration
                // here) of the view centre. Its y is shifted by screenHeight - mapHeightPx into
                // camera space and must lie within centerY + 30 of the centre.
                if (effect.layer == -1 && Player3.abs((effect.x - BaseScreen.cameraX) - BaseScreen.centerX + (effect.duration / 2)) <= BaseScreen.centerX + 10 + (effect.duration / 2) && Player3.abs((effect.y + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    effect.paint(g);
                }
            }
            MainCanvas.level.drawTiles(g);
            // Stages 3-4 draw an animated 30x24 ground strip that swaps between two 24-pixel rows
            // every 3 ticks; groundTicks advances here in paint, so the rate follows the paint
            // rate.
            if (stage == 3 || stage == 4) {
                this.backdrop.groundTicks++;
                for (int i = BaseScreen.cameraX % 30; i < BaseScreen.screenWidth + 30; i += 30) {
                    g.drawRegion(SpriteLoader.otherFrames1[86], 0, (this.backdrop.groundTicks / 3) % 2 * 24, 30, 24, 0, (BaseScreen.screenWidth + BaseScreen.cameraX) - i, BaseScreen.screenHeight - 15, 0);
                }
            } else if (stage == 5 || stage == 6) {
                for (int i = BaseScreen.cameraX % 40; i < BaseScreen.screenWidth + 40; i += 40) {
                    g.drawRegion(SpriteLoader.otherFrames1[124], 0, 15, 40, 15, 0, (BaseScreen.screenWidth + BaseScreen.cameraX) - i, BaseScreen.screenHeight - 15, 0);
                }
            } else {
                for (int i = BaseScreen.cameraX % 40; i < BaseScreen.screenWidth + 40; i += 40) {
                    g.drawRegion(SpriteLoader.otherFrames1[124], 0, 0, 40, 15, 0, (BaseScreen.screenWidth + BaseScreen.cameraX) - i, BaseScreen.screenHeight - 15, 0);
                }
            }
            // The HUD lies between the ground and the entities, and is left out past stage 8.
            if (stage <= 8) {
                BaseScreen.drawHud(g);
            }
            for (int i = 0; i < GameLists.effectList.size(); i++) {
                Effect effect = (Effect) GameLists.effectList.elementAt(i);
                if (effect.layer == 0 && Player3.abs((effect.x - BaseScreen.cameraX) - BaseScreen.centerX + (effect.duration / 2)) <= BaseScreen.centerX + 10 + (effect.duration / 2) && Player3.abs((effect.y + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    effect.paint(g);
                }
            }
            // Shots are drawn in two passes: kinds above 9 go before the boss sprites, and kinds 9
            // and below go after them.
            for (int i = 0; i < GameLists.shotList.size(); i++) {
                Sprite sprite = (Sprite) GameLists.shotList.elementAt(i);
                if (Player3.abs((sprite.posX - BaseScreen.cameraX) - BaseScreen.centerX + (sprite.halfWidth / 2)) <= BaseScreen.centerX + 10 + (sprite.halfWidth / 2) && Player3.abs((sprite.posY + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30 && sprite.kind > 9) {
                    sprite.draw(g);
                }
            }
            for (int i = 0; i < GameLists.spriteList.size(); i++) {
                BossSprite bossSprite = (BossSprite) GameLists.spriteList.elementAt(i);
                // Boss sprites use their full width as the horizontal margin instead of half.
                if (Player3.abs((bossSprite.posX - BaseScreen.cameraX) - BaseScreen.centerX + (bossSprite.width / 2)) <= BaseScreen.centerX + 10 + bossSprite.width && Player3.abs((bossSprite.posY + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    bossSprite.draw(g);
                }
            }
            for (int i = 0; i < GameLists.shotList.size(); i++) {
                Sprite sprite = (Sprite) GameLists.shotList.elementAt(i);
                if (Player3.abs((sprite.posX - BaseScreen.cameraX) - BaseScreen.centerX + (sprite.halfWidth / 2)) <= BaseScreen.centerX + 10 + (sprite.halfWidth / 2) && Player3.abs((sprite.posY + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30 && sprite.kind <= 9) {
                    sprite.draw(g);
                }
            }
            for (int i = 0; i < GameLists.monsterList.size(); i++) {
                Monster monster = (Monster) GameLists.monsterList.elementAt(i);
                // Monsters use a fixed 15-pixel offset and a 25-pixel margin instead of a width
                // field.
                if (Player3.abs((monster.posX - BaseScreen.cameraX) - BaseScreen.centerX + 15) <= BaseScreen.centerX + 25 && Player3.abs((monster.posY + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    monster.render(g);
                }
            }
            // Only the first player entry is drawn, and it is skipped while Player3.invulnerable
            // is set.
            if (GameLists.playerList.size() > 0 && !Player3.invulnerable) {
                ((Player2) GameLists.playerList.elementAt(0)).draw(g);
            }
            for (int i = 0; i < GameLists.itemList.size(); i++) {
                GameObject gameObject = (GameObject) GameLists.itemList.elementAt(i);
                if (Player3.abs((gameObject.x - BaseScreen.cameraX) - BaseScreen.centerX + (gameObject.rangeX / 2)) <= BaseScreen.centerX + 10 + (gameObject.rangeX / 2) && Player3.abs((gameObject.y + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    gameObject.paint(g);
                }
            }
            // Effects on layers above 0 are drawn on top of every entity.
            for (int i = 0; i < GameLists.effectList.size(); i++) {
                Effect effect = (Effect) GameLists.effectList.elementAt(i);
                if (effect.layer > 0 && Player3.abs((effect.x - BaseScreen.cameraX) - BaseScreen.centerX + (effect.duration / 2)) <= BaseScreen.centerX + 10 + (effect.duration / 2) && Player3.abs((effect.y + (BaseScreen.screenHeight - TileMap.mapHeightPx)) - BaseScreen.cameraY - BaseScreen.centerY) <= BaseScreen.centerY + 30) {
                    effect.paint(g);
                }
            }
        } else {
            for (int i = 0; i < 8; i++) {
                g.drawImage(SpriteLoader.skyImage, BaseScreen.cameraX + (i * BaseScreen.screenWidth / 8), BaseScreen.cameraY, 0);
            }
            // While Player3.betweenSteps is set, only the sky and the player are drawn in this
            // mode.
            if (!Player3.betweenSteps) {
                if (phase == 2) {
                    // Subtracting cameraX % 62 keeps these copies aligned to a fixed world grid,
                    // so this strip moves with the world at y 530 rather than as parallax.
                    for (int i = BaseScreen.cameraX % 62; i < BaseScreen.screenWidth + 62; i += 62) {
                        g.drawImage(SpriteLoader.other2Frames[5], (BaseScreen.screenWidth + BaseScreen.cameraX) - i, 530, 0);
                    }
                    // The piece at x 350 is drawn only while the view overlaps world x 350 to 500.
                    if (BaseScreen.cameraX < 500 && 350 < BaseScreen.screenWidth + BaseScreen.cameraX) {
                        g.drawImage(SpriteLoader.other2Frames[6], 350, 530, 0);
                    }
                    if (BaseScreen.screenWidth + BaseScreen.cameraX > 200 && BaseScreen.cameraX < 350) {
                        // Transform 2 is Sprite.TRANS_MIRROR, so a mirrored 72-pixel-wide region
                        // lands at 278 = 350 - 72, flush against the left edge of the piece at
                        // 350.
                        g.drawRegion(SpriteLoader.other2Frames[6], 0, 0, 72, 147, 2, 278, 530, 0);
                    }
                    // Any part of the view below world y 664 is filled with a solid colour.
                    if (BaseScreen.screenHeight + BaseScreen.cameraY > 664) {
                        g.setColor(5406921);
                        g.fillRect(BaseScreen.cameraX, 664, BaseScreen.screenWidth, (BaseScreen.cameraY + BaseScreen.screenHeight) - 664);
                    }
                    for (int i = BaseScreen.cameraX % 172; i < BaseScreen.screenWidth + 172; i += 172) {
                        g.drawImage(SpriteLoader.other2Frames[4], (BaseScreen.screenWidth + BaseScreen.cameraX) - i, 445, 0);
                    }
                }
                // Culling here uses a plain 60-pixel margin around the view with no map-height
                // shift, because this camera works in world y directly.
                for (int i = 0; i < GameLists.effectList.size(); i++) {
                    Effect effect = (Effect) GameLists.effectList.elementAt(i);
                    if (effect.layer == -2 && effect.x > BaseScreen.cameraX - 60 && effect.x < BaseScreen.cameraX + BaseScreen.screenWidth + 60 && effect.y > BaseScreen.cameraY - 60 && effect.y < BaseScreen.cameraY + BaseScreen.screenHeight + 60) {
                        effect.paint(g);
                    }
                }
                // Monsters are drawn in list order, which update sorts by y every frame.
                for (int i = 0; i < GameLists.monsterList.size(); i++) {
                    ((Monster) GameLists.monsterList.elementAt(i)).renderSafely(g);
                }
                for (int i = 0; i < GameLists.effectList.size(); i++) {
                    Effect effect = (Effect) GameLists.effectList.elementAt(i);
                    if (effect.layer == -1 && effect.x > BaseScreen.cameraX - 60 && effect.x < BaseScreen.cameraX + BaseScreen.screenWidth + 60 && effect.y > BaseScreen.cameraY - 60 && effect.y < BaseScreen.cameraY + BaseScreen.screenHeight + 60) {
                        effect.paint(g);
                    }
                }
                if (phase == 1) {
                    // In phase 1 the background tiles are drawn over the monsters and layer -1
                    // effects.
                    MainCanvas.level.drawBackgroundTiles(g);
                }
                for (int i = 0; i < GameLists.itemList.size(); i++) {
                    ((GameObject) GameLists.itemList.elementAt(i)).paint(g);
                }
            }
            // The player is drawn even between steps, using render rather than the side-scroll
            // draw.
            if (GameLists.playerList.size() > 0) {
                ((Player2) GameLists.playerList.elementAt(0)).render(g);
            }
            if (!Player3.betweenSteps) {
                for (int i = 0; i < GameLists.effectList.size(); i++) {
                    Effect effect = (Effect) GameLists.effectList.elementAt(i);
                    if (effect.layer == 1 && effect.x > BaseScreen.cameraX - 60 && effect.x < BaseScreen.cameraX + BaseScreen.screenWidth + 60 && effect.y > BaseScreen.cameraY - 60 && effect.y < BaseScreen.cameraY + BaseScreen.screenHeight + 60) {
                        effect.paint(g);
                    }
                }
            }
        }
        // Overlays come last so they cover the scene.
        if (showHelp) {
            DialogBox.paint(g);
        }
        if (exitDialog) {
            g.setColor(0);
            // The box is 200 wide and centred on the view; the camera offset is added because the
            // translate is still active.
            g.fillRoundRect((BaseScreen.cameraX + BaseScreen.centerX) - 100, (BaseScreen.cameraY + BaseScreen.centerY) - 4, 200, 25, 8, 8);
            TextRenderer.MainFont.drawString(g, "Return to the menu?", BaseScreen.cameraX + BaseScreen.centerX, BaseScreen.cameraY + BaseScreen.centerY, 2);
            // Each answer gets a rounded box 10 pixels wider than its word: yes at the bottom left
            // and no at the bottom right.
            g.fillRoundRect(BaseScreen.cameraX + 5, (BaseScreen.cameraY + BaseScreen.screenHeight) - 19, TextRenderer.MainFont.stringWidth("yes") + 10, 15, 8, 8);
            g.fillRoundRect(((BaseScreen.cameraX + BaseScreen.screenWidth) - TextRenderer.MainFont.stringWidth("no")) - 15, (BaseScreen.cameraY + BaseScreen.screenHeight) - 19, TextRenderer.MainFont.stringWidth("no") + 10, 15, 8, 8);
            TextRenderer.MainFont.drawString(g, "yes", BaseScreen.cameraX + 10, (BaseScreen.cameraY + BaseScreen.screenHeight) - 20, 0);
            TextRenderer.MainFont.drawString(g, "no", ((BaseScreen.cameraX + BaseScreen.screenWidth) - 10) - TextRenderer.MainFont.stringWidth("no"), (BaseScreen.cameraY + BaseScreen.screenHeight) - 20, 0);
            // Returning here leaves out the $ marker while the dialog is open.
            return;
        }
        if (sideScroll) {
            // The $ marker sits in the bottom-right corner in side-scroll mode only.
            TextRenderer.MainFont.drawString(g, "$", (BaseScreen.cameraX + BaseScreen.screenWidth) - 10, (BaseScreen.cameraY + BaseScreen.screenHeight) - 15, 0);
        }
    }

    /**
     * Advances one frame. An open exit dialog takes all input and ends the frame before anything
     * else moves.
     */
    public final void update() {
        if (exitDialog) {
            // keyCodes[5] confirms and starts the transition to the main menu, while keyCodes[6]
            // only closes the dialog. Keys are cleared so the same press is not read again next
            // frame.
            if (MainCanvas.keyState[OptionsMenu.keyCodes[5]]) {
                exitDialog = false;
                SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
                MainCanvas.transitionScreen.enter(0);
                BaseScreen.clearKeys();
                return;
            } else if (MainCanvas.keyState[OptionsMenu.keyCodes[6]]) {
                exitDialog = false;
                BaseScreen.clearKeys();
                return;
            } else {
                return;
            }
        }
        if (sideScroll) {
            // Side-scroll frame: music track 2, then the entities, unless a camera pan is running.
            BaseScreen.playTrack(2, MusicPlayer.volume);
            // While panTimer counts down, the player, monsters, shots, items and effects are
            // frozen; only boss sprites and the camera keep moving.
            if (TileMap.panTimer > 0) {
                TileMap.panTimer--;
            } else {
                ((Player2) GameLists.playerList.elementAt(0)).update();
                for (int i = 0; i < GameLists.monsterList.size(); i++) {
                    ((Monster) GameLists.monsterList.elementAt(i)).update();
                }
                if (GameLists.shotList.size() > 0) {
                    for (int i = 0; i < GameLists.shotList.size(); i++) {
                        ((Sprite) GameLists.shotList.elementAt(i)).update();
                    }
                    // Dead shots are removed in a second pass after every shot has updated; i--
                    // re-checks the element that shifted into slot i.
                    for (int i = 0; i < GameLists.shotList.size(); i++) {
                        Sprite sprite = (Sprite) GameLists.shotList.elementAt(i);
                        if (sprite.dead) {
                            GameLists.shotList.removeElementAt(i);
                            i--;
                        }
                    }
                }
                for (int i = 0; i < GameLists.itemList.size(); i++) {
                    ((GameObject) GameLists.itemList.elementAt(i)).update();
                }
                for (int i = 0; i < GameLists.effectList.size(); i++) {
                    ((Effect) GameLists.effectList.elementAt(i)).update();
                }
                // Only rolls of 0 or 1 spawn a kind-9 flyer, and only outside the level-end
                // countdown and up to stage 8. Roll 0 enters 60 pixels left of the view facing 0,
                // and roll 1 enters 60 pixels right of it facing 2. Its height is a random 40 to
                // 70 below the view's top edge in map space.
                this.spawnRoll = BaseScreen.randomInRange(0, 4000);
                if (this.spawnRoll <= 1 && this.frameTimer == 0 && stage <= 8) {
                    BossSprite bossSprite = new BossSprite(9, this.spawnRoll == 0 ? BaseScreen.cameraX - 60 : BaseScreen.cameraX + BaseScreen.screenWidth + 60, (TileMap.mapHeightPx - BaseScreen.screenHeight) + BaseScreen.cameraY + BaseScreen.randomInRange(40, 70));
                    bossSprite.facing = this.spawnRoll == 0 ? 0 : 2;
                    GameLists.spriteList.addElement(bossSprite);
                }
            }
            // Boss sprites update every frame, even during a pan.
            for (int i = 0; i < GameLists.spriteList.size(); i++) {
                ((BossSprite) GameLists.spriteList.elementAt(i)).update();
            }
            // panTimer has already been decremented this frame. So from 99 down to 71 targetX
            // rises 10 per frame (29 frames, 290 pixels), holds from 70 to 30, then falls back the
            // same 290 pixels over 29 to 1, before the clamps below.
            if (TileMap.panTimer > 0) {
                if (TileMap.panTimer < 30) {
                    this.targetX -= 10;
                } else if (TileMap.panTimer > 70) {
                    this.targetX += 10;
                }
            } else {
                Player3 player = (Player2) GameLists.playerList.elementAt(0);
                // Converts the player's map y to camera space by adding screenHeight -
                // mapHeightPx, then centres it vertically.
                this.targetY = (BaseScreen.screenHeight - TileMap.mapHeightPx) + player.posY;
                this.targetY -= BaseScreen.screenHeight / 2;
                this.targetX = player.posX - BaseScreen.centerX;
                // The view looks ahead a quarter of centerX in the facing direction: facing 0
                // shifts right, and any other facing shifts left.
                this.targetX += player.facing == 0 ? BaseScreen.centerX / 4 : (-BaseScreen.centerX) / 4;
                if (this.targetX > TileMap.scrollMaxX) {
                    this.targetX = TileMap.scrollMaxX;
                }
                // The view stops 10 pixels past the current section's barrier; a barrier at 960 on
                // a 240 screen caps targetX at 730.
                if (this.targetX > TileMap.barrierXs[sectionIndex] - BaseScreen.screenWidth + 10) {
                    this.targetX = TileMap.barrierXs[sectionIndex] - BaseScreen.screenWidth + 10;
                }
                // The farthest point is taken from the camera itself, not the target.
                if (BaseScreen.cameraX > maxScroll) {
                    maxScroll = BaseScreen.cameraX;
                }
            }
            // These clamps apply during a pan too: the target never goes left of 0 or more than
            // 120 pixels behind maxScroll.
            if (this.targetX < 0) {
                this.targetX = 0;
            }
            if (this.targetX < maxScroll - 120) {
                this.targetX = maxScroll - 120;
            }
            // In side-scroll mode cameraY 0 shows the bottom of the map and going up is negative,
            // bounded by -scrollMaxY.
            if (this.targetY > 0) {
                this.targetY = 0;
            }
            if (this.targetY < -TileMap.scrollMaxY) {
                this.targetY = -TileMap.scrollMaxY;
            }
            // ease the camera toward the target in 1/16 pixel steps
            if (BaseScreen.cameraX != this.targetX || BaseScreen.cameraY != this.targetY) {
                // The step is twice the gap in 1/16-pixel units, so each frame closes about 1/8 of
                // the gap; a gap of 80 moves 10 pixels. A gap of 3 builds the fraction 6, 12, 18
                // and moves 1 pixel on the third frame, keeping 2. The arithmetic shift floors
                // negatives, so a gap of -3 moves -1 at once and keeps fraction 10.
                BaseScreen.cameraStepX = (this.targetX - BaseScreen.cameraX) << 1;
                BaseScreen.cameraStepY = (this.targetY - BaseScreen.cameraY) << 1;
                BaseScreen.cameraFractionX += BaseScreen.cameraStepX;
                BaseScreen.cameraX += BaseScreen.cameraFractionX >> 4;
                BaseScreen.cameraFractionX &= 15;
                BaseScreen.cameraFractionY += BaseScreen.cameraStepY;
                BaseScreen.cameraY += BaseScreen.cameraFractionY >> 4;
                BaseScreen.cameraFractionY &= 15;
            }
            // The shake only starts once frameTimer passes 10, which happens during the level-end
            // countdown. It is added after easing, so the next frame's easing pulls the camera
            // back.
            if (sideScroll && this.frameTimer > 10) {
                BaseScreen.cameraX += BaseScreen.randomInRange(-7, 8);
                BaseScreen.cameraY += BaseScreen.randomInRange(-6, 1);
            }
            // The pan fires once, when the view centre passes panX; panPending is then cleared,
            // and a panX of 0 never fires.
            if (BaseScreen.cameraX + BaseScreen.centerX > TileMap.panX && TileMap.panPending && TileMap.panX != 0) {
                TileMap.panTimer = 100;
                TileMap.panPending = false;
            }
        } else {
            // Free-scrolling frame: effects update first, then monsters are sorted and advanced,
            // and then the player handles input.
            BaseScreen.playTrack(3, MusicPlayer.volume);
            for (int i = 0; i < GameLists.effectList.size(); i++) {
                ((Effect) GameLists.effectList.elementAt(i)).update();
            }
            // order monsters by y so the lower ones are drawn on top
            Vector vector = GameLists.monsterList;
            int size = vector.size();
            // Exchange sort: whenever a later monster has a smaller posY, the two swap and monster
            // tracks the new occupant of slot i. After each inner loop, slot i holds the smallest
            // posY among the remaining monsters.
            for (int i = 0; i < size - 1; i++) {
                Monster monster = (Monster) vector.elementAt(i);
                for (int j = i + 1; j < size; j++) {
                    Monster other = (Monster) vector.elementAt(j);
                    if (monster.posY > other.posY) {
                        vector.setElementAt(monster, j);
                        vector.setElementAt(other, i);
                        monster = other;
                    }
                }
            }
            for (int i = 0; i < GameLists.monsterList.size(); i++) {
                ((Monster) GameLists.monsterList.elementAt(i)).advance();
            }
            ((Player2) GameLists.playerList.elementAt(0)).handleInput();
            for (int i = 0; i < GameLists.itemList.size(); i++) {
                ((GameObject) GameLists.itemList.elementAt(i)).update();
            }
            // Between steps the camera is pinned at the origin.
            if (Player3.betweenSteps) {
                BaseScreen.cameraX = 0;
                BaseScreen.cameraY = 0;
            } else {
                Player3 player = null;
                if (GameLists.playerList.size() > 0) {
                    player = (Player2) GameLists.playerList.elementAt(0);
                }
                // Centres the player, then clamps the target to 0..scrollMaxX and 0..scrollMaxY;
                // here cameraY stays non-negative, unlike the side-scroll range.
                this.targetY = player.posY - (BaseScreen.screenHeight / 2);
                this.targetX = player.posX - (BaseScreen.screenWidth / 2);
                if (this.targetX > TileMap.scrollMaxX) {
                    this.targetX = TileMap.scrollMaxX;
                }
                if (this.targetX < 0) {
                    this.targetX = 0;
                }
                if (this.targetY > TileMap.scrollMaxY) {
                    this.targetY = TileMap.scrollMaxY;
                }
                if (this.targetY < 0) {
                    this.targetY = 0;
                }
                // Same 1/16-pixel easing as the side-scroll camera.
                if (BaseScreen.cameraX != this.targetX || BaseScreen.cameraY != this.targetY) {
                    BaseScreen.cameraStepX = (this.targetX - BaseScreen.cameraX) << 1;
                    BaseScreen.cameraStepY = (this.targetY - BaseScreen.cameraY) << 1;
                    BaseScreen.cameraFractionX += BaseScreen.cameraStepX;
                    BaseScreen.cameraX += BaseScreen.cameraFractionX >> 4;
                    BaseScreen.cameraFractionX &= 15;
                    BaseScreen.cameraFractionY += BaseScreen.cameraStepY;
                    BaseScreen.cameraY += BaseScreen.cameraFractionY >> 4;
                    BaseScreen.cameraFractionY &= 15;
                }
            }
            // Per-level spawning keyed on Player3.levelIndex. Each monster spawned here raises
            // Player3.monsterCount, which the caps check. As the Monster calls use them, a
            // spawnData row holds x, y and a type.
            if (!Player3.betweenSteps) {
                switch (Player3.levelIndex) {
                    case 1:
                    case 2:
                    case 4:
                        // The cap is 5 monsters for level 1 and 8 for levels 2 and 4, gated by
                        // randomInRange(0, 10) == 0.
                        if (Player3.monsterCount < (Player3.levelIndex == 1 ? 5 : 8) && BaseScreen.randomInRange(0, 10) == 0) {
                            int spawn = BaseScreen.randomInRange(0, TileMap.spawnData.length);
                            // Rows 0 and 1 are used only once cameraY is past 210.
                            if (spawn > 1 || BaseScreen.cameraY > 210) {
                                Monster monster = new Monster(TileMap.spawnData[spawn][0], TileMap.spawnData[spawn][1], TileMap.spawnData[spawn][2], 0);
                                GameLists.monsterList.addElement(monster);
                                Player3.monsterCount++;
                            }
                        }
                        break;
                    case 3:
                        // Level 3 spawns no monsters. Now and then it adds a type-9 effect on
                        // layer -2, 60 pixels above a row whose type is 13 and shifted sideways by
                        // a random -15 to 16 offset.
                        if (BaseScreen.randomInRange(0, 25) == 0) {
                            int spawn = BaseScreen.randomInRange(0, TileMap.spawnData.length);
                            if (TileMap.spawnData[spawn][2] == 13) {
                                GameLists.effectList.addElement(new Effect(TileMap.spawnData[spawn][0] + BaseScreen.randomInRange(-15, 16), TileMap.spawnData[spawn][1] - 60, 9, -2));
                            }
                        }
                        break;
                    case 5:
                        // Runs once while bossArmed is set. Types 15 and 16 stand 20 pixels either
                        // side of row 7, with the second facing 2 and made visible, and a type-11
                        // effect sits 22 pixels above the row.
                        if (bossArmed) {
                            spawnIndex = 7;
                            GameLists.monsterList.addElement(new Monster(TileMap.spawnData[spawnIndex][0] - 20, TileMap.spawnData[spawnIndex][1], 15, 0));
                            Monster monster = new Monster(TileMap.spawnData[spawnIndex][0] + 20, TileMap.spawnData[spawnIndex][1], 16, 0);
                            monster.facing = 2;
                            monster.visible = true;
                            GameLists.monsterList.addElement(monster);
                            GameLists.effectList.addElement(new Effect(TileMap.spawnData[spawnIndex][0], TileMap.spawnData[spawnIndex][1] - 22, 11, -2));
                            bossArmed = false;
                        }
                        break;
                    case 7:
                        if (Player3.monsterCount < 2 && BaseScreen.randomInRange(0, 20) == 0) {
                            // Rows here are drawn from index 2 upward.
                            int spawn = BaseScreen.randomInRange(2, 4);
                            Monster monster = new Monster(TileMap.spawnData[spawn][0], TileMap.spawnData[spawn][1], TileMap.spawnData[spawn][2], 0);
                            monster.facing = 2;
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    case 8:
                    case 9:
                        if (Player3.monsterCount < (Player3.levelIndex == 8 ? 2 : 3) && BaseScreen.randomInRange(0, 20) == 0) {
                            int spawn = BaseScreen.randomInRange(0, 4);
                            // Type-19 rows get a random x offset drawn with randomInRange(-30,
                            // 30), and monsters from rows 0 and 1 start in state 25.
                            Monster monster = new Monster(TileMap.spawnData[spawn][0] + (TileMap.spawnData[spawn][2] == 19 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][1], TileMap.spawnData[spawn][2], 0);
                            monster.facing = 2;
                            if (spawn < 2) {
                                monster.state = 25;
                            }
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    case 10:
                        if (Player3.monsterCount < 4 && BaseScreen.randomInRange(0, 20) == 0) {
                            int spawn = BaseScreen.randomInRange(2, 4);
                            Monster monster = new Monster(TileMap.spawnData[spawn][0], TileMap.spawnData[spawn][1], TileMap.spawnData[spawn][2], 0);
                            monster.facing = 2;
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    case 11:
                        if (Player3.monsterCount < 3 && BaseScreen.randomInRange(0, 30) == 0) {
                            int spawn = BaseScreen.randomInRange(2, 5);
                            // Type-20 rows get the random offset on y instead of x.
                            Monster monster = new Monster(TileMap.spawnData[spawn][0], TileMap.spawnData[spawn][1] + (TileMap.spawnData[spawn][2] == 20 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][2], 0);
                            monster.facing = 2;
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    case 12:
                        if (Player3.monsterCount < 3 && BaseScreen.randomInRange(0, 30) == 0) {
                            int spawn = BaseScreen.randomInRange(0, 3);
                            // A draw of 2 is moved to row 4, so row 2 is not used here. Every
                            // monster not taken from row 4 starts in state 25.
                            if (spawn == 2) {
                                spawn = 4;
                            }
                            Monster monster = new Monster(TileMap.spawnData[spawn][0] + (TileMap.spawnData[spawn][2] == 19 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][1] + (TileMap.spawnData[spawn][2] == 20 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][2], 0);
                            if (spawn != 4) {
                                monster.state = 25;
                            }
                            monster.facing = 2;
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    case 13:
                        if (Player3.monsterCount < 3 && BaseScreen.randomInRange(0, 30) == 0) {
                            int spawn = BaseScreen.randomInRange(0, 5);
                            // Both offsets apply here, x for type 19 and y for type 20, and rows 0
                            // and 1 start in state 25.
                            Monster monster = new Monster(TileMap.spawnData[spawn][0] + (TileMap.spawnData[spawn][2] == 19 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][1] + (TileMap.spawnData[spawn][2] == 20 ? BaseScreen.randomInRange(-30, 30) : 0), TileMap.spawnData[spawn][2], 0);
                            if (spawn < 2) {
                                monster.state = 25;
                            }
                            monster.facing = 2;
                            GameLists.monsterList.addElement(monster);
                            Player3.monsterCount++;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Dialog text advances every frame in both modes.
        DialogBox.advance();
        if (levelDone) {
            this.frameTimer++;
            // frameTimer must exceed 40, so the stage change comes on the 41st frame after
            // levelDone.
            if (this.frameTimer > 40) {
                // From stage 8 on, the next stage loads in place. Entity list 6 is cleared and the
                // map reloaded, and the camera and scroll limits are reset. The player returns to
                // (30, 280) with full health, 100 rounds and weapon 1.
                if (stage >= 8) {
                    this.frameTimer = 0;
                    Player3.clearEntityList(6);
                    stage++;
                    TileMap.loadLevel();
                    Player3 player = (Player2) GameLists.playerList.elementAt(0);
                    BaseScreen.cameraX = 0;
                    BaseScreen.cameraY = 0;
                    this.targetX = 0;
                    this.targetY = 0;
                    maxScroll = 0;
                    sectionIndex = 0;
                    player.posX = 30;
                    player.posY = 280;
                    player.facing = 0;
                    player.animFrame = 0;
                    player.health = player.maxHealth;
                    player.state = 0;
                    player.speedX = 0;
                    player.rounds = 100;
                    player.weapon = 1;
                    player.invulnTimer = 0;
                    levelDone = false;
                    try {
                        SpriteLoader.planeImage = Image.createImage("/plane.png");
                        SpriteLoader.smokeImage = Image.createImage("/smoke.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    this.frameTimer = 0;
                    // Below stage 8, only side-scroll mode advances the stage and moves to the map
                    // screen; in the other mode just frameTimer is reset.
                    if (sideScroll) {
                        stage++;
                        SplashScreen2.nextScreen = MainCanvas.mapScreen;
                        MainCanvas.transitionScreen.enter(0);
                    }
                }
            }
        }
        // The exit dialog opens only in side-scroll mode. Clearing keys keeps this press from
        // being read as the dialog's cancel key next frame.
        if (MainCanvas.keyState[OptionsMenu.keyCodes[6]] && sideScroll) {
            exitDialog = true;
            BaseScreen.clearKeys();
        }
    }
}

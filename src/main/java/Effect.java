/*
 * Runs short-lived visual and interactive map objects, each picked by an integer type code that
 * decides its setup, drawing and per-frame behaviour. The constructor reads its fourth argument
 * differently by type and seeds random state; update() then advances a per-object frame counter
 * once per call, moves the object or tests it against the first player in GameLists.playerList,
 * and removes itself from GameLists.effectList when its time is up or it is triggered. paint()
 * draws from SpriteLoader frames using that same counter, so the counter's value picks both the
 * animation frame and the lifetime. Triggers change shared state in Player3, BaseScreen, GameLists
 * and Monster.
 */
import javax.microedition.lcdui.Graphics;

public final class Effect
{
    int type;
    int x;
    int y;
    int layer;
    /**
     * Counts update() calls since creation; it is incremented before any type logic, so the first
     * update already sees 1.
     */
    private int frame;
    private int dx;
    private int dy;
    /**
     * Base round counts for weapon item kinds 0 to 3; a pickup grants the base plus a third of it
     * per level of ShopScreen.upgradeLevels[2].
     */
    private int[] weaponRounds = { 48, 15, 15, 15 };
    private int colorIndex;
    /**
     * Height offset whose meaning depends on type: for type 5 it trims the window from the top,
     * for type 12 it is the beam length passed in by a type 7 trigger.
     */
    private int extent;
    private int bgColorIndex;
    /**
     * Random tile choices: type 6 uses all four corners, and type 5 reuses the first two as rubble
     * variants once broken.
     */
    private int topLeftTile;
    private int topRightTile;
    private int bottomLeftTile;
    private int bottomRightTile;
    /**
     * Six-step cycle for the type 13 jumping sprite: entry 0 selects image 122 (15x12), entry 1
     * selects image 123 (10x13), paired by index with the transform to apply.
     */
    private int[] frameImageOffsets = { 0, 1, 0, 0, 1, 0 };
    private int[] frameTransforms = { 0, 0, 4, 7, 2, 2 };
    /**
     * Shared counter, not owned here; type 3 animates from it rather than from its own frame
     * count.
     */
    static int tick;
    private boolean intact;
    private boolean canJump;
    private int itemKind;
    private int pickupMode;
    int duration;
    private int jumpTimer;
    private int jumpCount;
    private int[] particleColors;
    private int[] bgColors;
    
    /**
     * The fourth argument is a layer only for most types: type 1 reads it as the pickup mode and
     * fixes the layer at 0, and type 12 reads it as the beam length and fixes the layer at -2.
     */
    public Effect(final int x, final int y, final int type, final int layer) {
        this.intact = true;
        this.particleColors = new int[] { 15134221, 16225558, 16777215, 15534602 };
        this.bgColors = new int[] { 5065804, 13684944 };
        this.x = x;
        this.y = y;
        this.type = type;
        if (type == 12 || type == 1) {
            if (type == 1) {
                this.pickupMode = layer;
                this.layer = 0;
                // Mode 0 rolls a weapon kind (indexes 0 to 3 of weaponRounds), mode 1 gives
                // grenades (kind 4), mode 2 gives health (kind 5); any other mode leaves kind 0.
                if (this.pickupMode == 0) {
                    this.itemKind = BaseScreen.randomInRange(0, 4);
                }
                else if (this.pickupMode == 1) {
                    this.itemKind = 4;
                }
                else if (this.pickupMode == 2) {
                    this.itemKind = 5;
                }
            }
            else {
                this.extent = layer;
                this.layer = -2;
            }
        }
        else {
            this.layer = layer;
        }
        switch (type) {
            case 4: {
                this.dx = BaseScreen.randomInRange(-2, 3);
                this.dy = BaseScreen.randomInRange(-2, 3);
                this.colorIndex = BaseScreen.randomInRange(0, 4);
                break;
            }
            case 13: {
                this.duration = 5;
                // Only a roll of 2 makes this critter stay put; any other result lets it jump
                // toward the player.
                this.canJump = (BaseScreen.randomInRange(0, 4) != 2);
                break;
            }
            case 5: {
                this.extent = 0;
                // A window starts either whole (extent 0) or already trimmed from the top by a
                // random extent, which also shortens its trigger area in update().
                if (BaseScreen.randomInRange(0, 2) == 0) {
                    this.extent = BaseScreen.randomInRange(5, 50);
                }
                this.duration = 60;
                break;
            }
            case 0: {
                this.duration = 51;
                break;
            }
            case 6: {
                this.bgColorIndex = BaseScreen.randomInRange(0, 2);
                this.topLeftTile = BaseScreen.randomInRange(0, 3);
                this.topRightTile = BaseScreen.randomInRange(0, 3);
                this.bottomLeftTile = BaseScreen.randomInRange(0, 3);
                this.bottomRightTile = BaseScreen.randomInRange(0, 3);
                this.duration = 60;
                break;
            }
            case 1: {
                this.duration = 20;
                break;
            }
            case 11: {
                this.duration = 25;
                break;
            }
            case 2: {
                this.duration = 30;
                break;
            }
            case 8: {
                // Starts moving upward; update() adds 2 to dy each frame, so the arc peaks and
                // falls back.
                this.dy = BaseScreen.randomInRange(-8, -5);
                break;
            }
            case 7: {
                this.duration = 45;
                break;
            }
        }
    }
    
    protected final void paint(final Graphics graphics) {
        switch (this.type) {
            case 4: {
                graphics.setColor(this.particleColors[this.colorIndex]);
                // Map y becomes screen y by adding screenHeight - mapHeightPx; types drawn at raw
                // x and y skip this shift.
                graphics.fillRect(this.x, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 1, 1);
                break;
            }
            case 8: {
                // Rows 0 for frames 0 to 3, row 12 for frames 4 and 5, and row 24 from frame 6 on,
                // where it stays.
                graphics.drawRegion(SpriteLoader.otherFrames1[115], 0, (this.frame < 6) ? (this.frame / 4 * 12) : 24, 14, 12, 0, this.x, this.y, 0);
                break;
            }
            case 9: {
                graphics.drawRegion(SpriteLoader.otherFrames1[116], 0, this.frame % 2 << 4, 16, 16, 0, this.x, this.y, 3);
                break;
            }
            case 1: {
                // The 19x16 base switches between its two rows every 3 frames, and the item sprite
                // above it follows the same beat.
                graphics.drawRegion(SpriteLoader.otherFrames1[43], 0, this.frame / 3 % 2 << 4, 19, 16, 0, this.x - 10, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 13, 0);
                if (this.itemKind < 4) {
                    // Weapon sprites hold two stacked frames, so half the image height is both the
                    // source offset step and the drawn height.
                    graphics.drawRegion(SpriteLoader.otherFrames1[44 + this.itemKind], 0, this.frame / 3 % 2 * SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, SpriteLoader.otherFrames1[44 + this.itemKind].getWidth(), SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, 0, this.x - SpriteLoader.otherFrames1[44 + this.itemKind].getWidth() / 2 - 1, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 11 - SpriteLoader.otherFrames1[44 + this.itemKind].getHeight() / 2, 0);
                    break;
                }
                switch (this.itemKind) {
                    case 4: {
                        graphics.drawRegion(SpriteLoader.otherFrames1[127], this.frame / 3 % 2 * 9, 0, 9, 8, 0, this.x - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 11 - 8, 0);
                        break;
                    }
                    case 5: {
                        graphics.drawRegion(SpriteLoader.otherFrames1[128], this.frame / 3 % 2 * 9, 0, 9, 8, 0, this.x - 5, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 6, 0);
                        break;
                    }
                }
                break;
            }
            case 2: {
                graphics.drawRegion(SpriteLoader.otherFrames1[86], 0, this.frame / 3 % 2 * 24, 30, 24, 0, this.x, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                break;
            }
            case 3: {
                graphics.drawRegion(SpriteLoader.otherFrames1[87], 0, Effect.tick / 3 % 2 << 3, 30, 8, 0, this.x - 15, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                break;
            }
            case 0: {
                // Two copies 44 pixels apart; stages 6 and 7 take the second 13-pixel column of
                // the sheet.
                graphics.drawRegion(SpriteLoader.otherFrames1[37], (GameScreen.stage == 6 || GameScreen.stage == 7) ? 13 : 0, 0, 13, 23, 0, this.x - 16, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 9, 0);
                graphics.drawRegion(SpriteLoader.otherFrames1[37], (GameScreen.stage == 6 || GameScreen.stage == 7) ? 13 : 0, 0, 13, 23, 0, this.x + 28, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 9, 0);
                break;
            }
            case 11: {
                graphics.drawImage(SpriteLoader.otherFrames1[118], this.x - 17, this.y - 17, 0);
                break;
            }
            case 10: {
                graphics.drawRegion(SpriteLoader.otherFrames1[117], 0, this.frame % 2 * 10, 21, 10, 0, this.x - 11, this.y - 5, 0);
                break;
            }
            case 7: {
                graphics.drawImage(SpriteLoader.otherFrames1[111], this.x - 22, this.y, 0);
                break;
            }
            case 5: {
                // Contents sit 2 pixels inside the 59x59 border drawn below, so the 56-wide image
                // fills the frame exactly.
                if (this.intact) {
                    graphics.drawRegion(SpriteLoader.windowImage, 0, this.extent, 56, 56 - this.extent, 0, this.x + 2, this.y + 2, 0);
                }
                else if (this.extent < 28) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, this.extent + this.topLeftTile * 56, 56, 28 - this.extent, 0, this.x + 2, this.y + 2, 0);
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, 28 + this.extent - 7 + this.topRightTile * 56, 56, 28 - this.extent + 7, 0, this.x + 2, this.y + 30 - 7, 0);
                }
                else {
                    graphics.drawRegion(SpriteLoader.otherFrames1[107], 0, this.extent + this.topLeftTile * 56, 56, 56 - this.extent, 0, this.x + 2, this.y + 2, 0);
                }
                graphics.setColor(7170923);
                graphics.drawRect(this.x, this.y, 59, 59);
                graphics.drawRect(this.x + 1, this.y + 1, 57, 57);
                break;
            }
            case 6: {
                graphics.setColor(this.bgColors[this.bgColorIndex]);
                graphics.fillRect(this.x, this.y, 59, 59);
                // Only tile values 0 and 1 draw a quadrant; any other value leaves that quarter
                // showing the fill colour. Each value selects a 58-row block, with bottom quarters
                // 29 rows lower.
                if (this.topLeftTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 0, this.topLeftTile * 58, 29, 29, 0, this.x + 2, this.y + 2, 0);
                }
                if (this.topRightTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 29, this.topRightTile * 58, 29, 29, 0, this.x + 30, this.y + 2, 0);
                }
                if (this.bottomLeftTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 0, this.bottomLeftTile * 58 + 29, 29, 29, 0, this.x + 2, this.y + 30, 0);
                }
                if (this.bottomRightTile < 2) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[113], 29, this.bottomRightTile * 58 + 29, 29, 29, 0, this.x + 30, this.y + 30, 0);
                    break;
                }
                break;
            }
            case 12: {
                // For its first four frames the beam grows 10 pixels per frame (10, 20, 30, 40);
                // afterwards it is drawn at full extent with a 22x9 cap at its lower end.
                if (this.frame < 4) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[119], this.frame % 2 << 3, 0, 8, 10 + this.frame * 10, 0, this.x - 4, this.y, 0);
                    break;
                }
                graphics.drawRegion(SpriteLoader.otherFrames1[119], this.frame % 2 << 3, 0, 8, this.extent, 0, this.x - 4, this.y, 0);
                graphics.drawRegion(SpriteLoader.otherFrames1[120], 0, this.frame % 2 * 9, 22, 9, 0, this.x - 11, this.y + this.extent - 5, 0);
                break;
            }
            case 13: {
                // During the last 10 frames of a jump, and while idle, it shows the sitting
                // sprite, which blinks every eighth frame.
                if (this.jumpTimer <= 10) {
                    graphics.drawRegion(SpriteLoader.otherFrames1[121], (this.frame % 8 == 0) ? 16 : 0, 0, 16, 10, 0, this.x - 8, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y, 0);
                    break;
                }
                graphics.drawRegion(SpriteLoader.otherFrames1[122 + this.frameImageOffsets[this.frame % 6]], 0, 0, (this.frameImageOffsets[this.frame % 6] == 0) ? 15 : 10, (this.frameImageOffsets[this.frame % 6] == 0) ? 12 : 13, this.frameTransforms[this.frame % 6], this.x - 6, BaseScreen.screenHeight - TileMap.mapHeightPx + this.y - 4, 0);
                break;
            }
        }
    }
    
    protected final void update() {
        ++this.frame;
        Player3 player = null;
        // Types that read player fields without checking for null (1, 10 and 13) depend on the
        // list holding a player while they exist.
        if (GameLists.playerList.size() > 0) {
            player = (Player3)GameLists.playerList.elementAt(0);
        }
        switch (this.type) {
            case 4: {
                this.x += this.dx;
                this.y += this.dy;
                // Sparks move once on frame 1 and are removed on frame 2, so each is seen for
                // about two frames.
                if (this.frame > 1) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 8: {
                this.dy += 2;
                // Horizontal speed is forced to -2 every frame, so this debris always drifts left
                // regardless of its starting dx.
                this.dx = -2;
                this.x += this.dx;
                this.y += this.dy;
                if (this.frame > 30) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 9: {
                if (player != null) {
                    // Contact counts only while player.cycleTimer is positive; the fourth touch
                    // (count above 3) resets the count, clears the camera, stores the player
                    // position as spawn point and flags a step change.
                    if (Player3.abs(this.x - player.posX) <= 8 && Player3.abs(this.y - player.posY) <= 8 && player.cycleTimer > 0) {
                        if (++Player3.hitCount > 3) {
                            Player3.hitCount = 0;
                            Player3.betweenSteps = true;
                            BaseScreen.cameraX = 0;
                            BaseScreen.cameraY = 0;
                            Player3.spawnX = player.posX;
                            Player3.spawnY = player.posY;
                            Player3.showMessage(1, 20);
                        }
                        // Removal happens on any counted touch, not only the fourth, so each of
                        // these effects adds at most one to hitCount.
                        GameLists.effectList.removeElement(this);
                    }
                }
                if (this.frame > 50) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 1: {
                // pickup collected when the player's box overlaps it
                if (BaseScreen.overlaps(player.posX - 10, player.posY - 20, 20, 20, this.x - 8, this.y - 15, 16, 15)) {
                    GameLists.effectList.removeElement(this);
                    switch (this.itemKind) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            // Picking up a different weapon replaces the ammo count; picking up
                            // the one already held adds to it. Example: kind 0 with upgrade level
                            // 2 gives 48 + 16*2 = 80 rounds.
                            if (player.weapon != this.itemKind + 1) {
                                player.weapon = this.itemKind + 1;
                                player.rounds = this.weaponRounds[this.itemKind] + this.weaponRounds[this.itemKind] / 3 * ShopScreen.upgradeLevels[2];
                                break;
                            }
                            player.rounds += this.weaponRounds[this.itemKind] + this.weaponRounds[this.itemKind] / 3 * ShopScreen.upgradeLevels[2];
                            break;
                        }
                        case 4: {
                            player.grenades += 6;
                            break;
                        }
                        case 5: {
                            player.health += 40;
                            // Health adds 40 and is then capped at maxHealth.
                            if (player.health > player.maxHealth) {
                                player.health = player.maxHealth;
                                break;
                            }
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case 10: {
                this.y -= 2;
                // Rises 2 pixels per frame; on frame 26 it triggers the same step change as the
                // fourth type 9 touch, using the player's current position as spawn point.
                if (this.frame > 25) {
                    GameLists.effectList.removeElement(this);
                    Player3.betweenSteps = true;
                    BaseScreen.cameraX = 0;
                    BaseScreen.cameraY = 0;
                    Player3.spawnX = player.posX;
                    Player3.spawnY = player.posY;
                    Player3.showMessage(1, 20);
                    break;
                }
                break;
            }
            case 11: {
                if (player != null) {
                    // The test box is offset from the 17-pixel-centred image: x from image left +
                    // 5 over 22 pixels, y from image top over 27 pixels. Touching it fails the
                    // mission with failure index 0 and zeroes cycleTimer.
                    if (player.posX - (this.x - 17 + 5) <= 22 && player.posX - (this.x - 17 + 5) >= 0 && player.posY - (this.y - 17) <= 27 && player.posY - (this.y - 17) >= 0 && player.cycleTimer > 0) {
                        Player3.failureIndex = 0;
                        Player3.failMission();
                        player.cycleTimer = 0;
                        GameLists.effectList.removeElement(this);
                    }
                    break;
                }
                break;
            }
            case 7: {
                if (player != null) {
                    // The effect stays in place when triggered, so the work below runs again on
                    // each frame the player remains in its 34x22 box while cycleTimer is positive.
                    if (player.posX - (this.x - 22 + 5) <= 34 && player.posX - (this.x - 22 + 5) >= 0 && player.posY - this.y <= 22 && player.posY - this.y >= 0 && player.cycleTimer > 0) {
                        // The beam starts 2 pixels above the player, and its length of 54 - posY +
                        // y makes its cap end near this.y + 47 whatever the player's height.
                        GameLists.effectList.addElement(new Effect(player.posX, player.posY - 2, 12, 54 - player.posY + this.y));
                        // On level 5, every type 16 monster still counting respawnTimer causes a
                        // new type 17 monster, and one that is not counting gets its timer reset
                        // instead; if none exists, one type 17 monster is added, as on other
                        // levels.
                        if (Player3.levelIndex == 5) {
                            boolean found = false;
                            for (int i = 0; i < GameLists.monsterList.size(); ++i) {
                                final Monster monster = (Monster)GameLists.monsterList.elementAt(i);
                                if (monster.type == 16) {
                                    if (monster.respawnTimer > 0) {
                                        final Monster spawned;
                                        (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                                        spawned.respawnTimer = 200;
                                        // Player on the right half of the map gives 1 pending
                                        // jump, on the left half 2.
                                        spawned.pendingJumps = ((player.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                        spawned.visible = false;
                                        GameLists.monsterList.addElement(spawned);
                                    }
                                    else {
                                        monster.pendingJumps = ((player.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                        monster.respawnTimer = 200;
                                    }
                                    found = true;
                                }
                            }
                            if (!found) {
                                final Monster spawned;
                                (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                                spawned.respawnTimer = 200;
                                spawned.pendingJumps = ((player.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                                spawned.visible = false;
                                GameLists.monsterList.addElement(spawned);
                            }
                        }
                        else {
                            final Monster spawned;
                            (spawned = new Monster(TileMap.spawnData[1][0] + 20, TileMap.spawnData[1][1], 17, 0)).facing = 2;
                            spawned.respawnTimer = 200;
                            spawned.pendingJumps = ((player.posX > TileMap.mapWidthPx / 2) ? 1 : 2);
                            spawned.visible = false;
                            GameLists.monsterList.addElement(spawned);
                        }
                    }
                    break;
                }
                break;
            }
            case 5: {
                if (player != null) {
                    // breaks open when the player gets inside it and marks nearby monsters
                    if (this.intact && Player3.abs(this.x + 30 - player.posX) <= 26 && player.posY > this.y && player.posY < this.y + 58 - this.extent && player.cycleTimer > 0) {
                        this.intact = false;
                        for (int j = 0; j < 8; ++j) {
                            // Scatters eight type 21 objects around the player, 10 pixels sideways
                            // and from 10 above to 4 below.
                            GameLists.itemList.addElement(new GameObject(21, player.posX + BaseScreen.randomInRange(-10, 10), player.posY + BaseScreen.randomInRange(-10, 4), 0, 0));
                        }
                        for (int k = 0; k < GameLists.monsterList.size(); ++k) {
                            final Monster monster = (Monster)GameLists.monsterList.elementAt(k);
                            // The vertical test compares the player with a point 20 pixels above
                            // each monster; alerted types 15 and 16 also set Player3.exiting.
                            if (Player3.abs(player.posX - monster.posX) <= 60 && Player3.abs(player.posY - monster.posY + 20) <= 60) {
                                monster.alarm = 2;
                                if (monster.type == 16 || monster.type == 15) {
                                    Player3.exiting = true;
                                }
                            }
                        }
                        // Rerolls the two rubble variants paint() uses for the broken window; the
                        // break here skips the tile check below on the triggering frame.
                        this.topLeftTile = BaseScreen.randomInRange(0, 3);
                        this.topRightTile = BaseScreen.randomInRange(0, 3);
                        break;
                    }
                    byte tile;
                    // The map is indexed in 30-pixel cells, row-major with mapCols per row; on
                    // tile 1, 3 or 4 a type 22 object is added at the player on every frame this
                    // branch runs.
                    if (player.cycleTimer > 0 && ((tile = TileMap.mapData[player.posY / 30 * TileMap.mapCols + player.posX / 30]) == 1 || tile == 3 || tile == 4)) {
                        GameLists.itemList.addElement(new GameObject(22, player.posX, player.posY, 0, 0));
                    }
                    break;
                }
                break;
            }
            case 12: {
                // Beams last 120 frames and are removed on the 121st.
                if (this.frame > 120) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 3: {
                if (this.frame > 1) {
                    GameLists.effectList.removeElement(this);
                    break;
                }
                break;
            }
            case 13: {
                // Collected by touch, or forced to drop once its third jump has 20 frames left;
                // either way a type 4 item is left at its spot.
                if ((Player3.abs(player.posX - this.x) <= 12 && this.y - player.posY >= -10 && this.y - player.posY <= 4) || (this.jumpCount >= 3 && this.jumpTimer == 20)) {
                    GameLists.itemList.addElement(new GameObject(4, this.x, this.y, this.colorIndex, -1));
                    GameLists.effectList.removeElement(this);
                }
                else if (this.canJump && this.jumpTimer <= 0 && Player3.abs(player.posX - this.x) <= 35) {
                    // A jump lasts 40 frames and moves 2 pixels toward the player on each frame
                    // while the countdown after decrement is above 10: 39 down to 11 gives 29
                    // steps, or 58 pixels.
                    this.jumpTimer = 40;
                    this.dx = ((player.posX - this.x > 0) ? 2 : -2);
                    ++this.jumpCount;
                }
                // Removed once the player is more than 200 pixels to its right; nothing removes it
                // when the player is far to the left.
                if (player.posX - this.x > 200) {
                    GameLists.effectList.removeElement(this);
                }
                if (this.jumpTimer > 0) {
                    --this.jumpTimer;
                    if (this.jumpTimer > 10) {
                        this.x += this.dx;
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}

/*
 * Runs the map screen shown between stages. A map image is wiped in from the left, then a
 * crosshair cursor travels from the previous stage's point to the current one, and the stage name
 * appears once the cursor arrives. At that point keys start loading, open the shop or, after stage
 * 1, open the save slots; while the cursor is still moving, a key skips the travel. Loading is a
 * timed sequence driven by loadTimer that frees and loads sprite sets at fixed ticks, then
 * prepares or creates the player, enters the game screen and resets this screen's fields. A
 * targetX of 0 marks the screen as not yet set up, so the next update recomputes the stage from
 * GameScreen.stage and phase.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelSelectScreen extends BaseScreen {
    private int animFrame;
    private int loadTimer;
    /**
     * These offsets centre a 240 by 160 map area. On screens narrower than 240, offsetX is
     * negative and the map scrolls with the camera instead.
     */
    private int offsetY = (BaseScreen.screenHeight - 160) / 2;
    private int offsetX = (BaseScreen.screenWidth - 240) / 2;
    private int selectedStage;
    private int targetX;
    private int targetY;
    /**
     * Map-relative positions of the ten stage points, indexed like stageNames by selectedStage.
     */
    private int[][] stageCoords = new int[][]{{42, 109}, {72, 77}, {138, 87}, {183, 102},
            {216, 62}, {177, 38}, {48, 10}, {35, 33}, {77, 54}, {115, 41}};
    private String[] stageNames = new String[]{"Ancient temple", "Tower climbers", "Rescue", "Forest salt",
            "Lowlands", "Mount snow", "-38 deg", "Protect base", "Hills of Death", "Point cliff"};
    /**
     * Static, so the cursor keeps its position across visits; for the first stage it starts from
     * wherever it last stopped.
     */
    static int cursorX;
    static int cursorY;
    private int scrollX;
    private boolean loading = false;

    public final void paint(Graphics graphics) {
        int index;
        // While loading, items from itemList are drawn and then covered by a black bar. The bar
        // runs from x = (loadTimer mod period) * 5 to the right edge, where period = (screenWidth
        // + 10) / 5. Example: a width of 240 gives a period of 50, and loadTimer 10 starts the bar
        // at x 50. The items are therefore uncovered left to right, and the bar wraps every 50
        // ticks.
        if (this.loading) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
            TextRenderer.MainFont.drawString(graphics, "Loading...",
                    BaseScreen.screenWidth - TextRenderer.MainFont.stringWidth("Loading...") - 10,
                    BaseScreen.screenHeight - 20, 0);
            for (index = 0; index < GameLists.itemList.size(); index++) {
                ((GameObject) GameLists.itemList.elementAt(index)).paint(graphics);
            }
            graphics.setColor(0);
            graphics.fillRect(
                    this.loadTimer % ((BaseScreen.screenWidth + 10) / 5) * 5,
                    BaseScreen.centerY - 30,
                    BaseScreen.screenWidth - this.loadTimer % ((BaseScreen.screenWidth + 10) / 5) * 5,
                    60);
        } else if (this.animFrame > 0) {
            // Nothing is drawn while animFrame is 0; otherwise the map view is painted on black.
            graphics.setColor(0);
            graphics.fillRect(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
            // The prompt labels change once the cursor reaches the target. save is offered only
            // after stage 1, matching the key check in update.
            if (cursorX == this.targetX && cursorY == this.targetY) {
                BaseScreen.drawLabel(graphics, 0, "continue", false);
                if (GameScreen.stage > 1) {
                    BaseScreen.drawLabel(graphics, 1, "save", false);
                }
                BaseScreen.drawLabel(graphics, 2, "equipment", false);
            } else {
                BaseScreen.drawLabel(graphics, 1, "through fast", false);
            }
            // The drawing is shifted by the camera only when the map is wider than the screen;
            // update moves the camera to follow the cursor.
            if (this.offsetX < 0) {
                graphics.translate(-BaseScreen.cameraX, 0);
            }
            graphics.setColor(52992);
            // Reveal phase: the visible map width grows by 10 pixels a frame as 20 + animFrame *
            // 10, so frame 1 shows 30 pixels and frame 22 shows all 240. Thirty random one-pixel
            // dots flicker along the leading edge. The return skips the markers and cursor until
            // the reveal is done.
            if (this.animFrame < 23) {
                graphics.drawRect(this.offsetX, this.offsetY, 19 + this.animFrame * 10, 134);
                graphics.drawRegion(SpriteLoader.mapImage, 0, 0, 20 + this.animFrame * 10, 133, 0,
                        this.offsetX, this.offsetY + 1, 0);
                graphics.drawLine(this.offsetX, this.offsetY, this.offsetX, this.offsetY + 134);
                for (index = 0; index < 30; index++) {
                    graphics.fillRect(
                            this.offsetX + 21 + this.animFrame * 10 + BaseScreen.randomInRange(-1, 2),
                            this.offsetY + BaseScreen.randomInRange(1, 134),
                            1, 1);
                }
                return;
            }
            graphics.drawImage(SpriteLoader.mapImage, this.offsetX, this.offsetY + 1, 0);
            graphics.drawRect(this.offsetX, this.offsetY, 239, 134);
            // Draws a pulsing ring at the target. Its diameter is (animFrame / 5 % 3) * 5 + 1,
            // cycling through 1, 6 and 11 pixels every 5 frames, and its origin moves back by half
            // the diameter plus one to stay centred. Example: animFrame 35 gives 7 % 3 = 1, a
            // diameter of 6 and an origin shifted by 3.
            graphics.setColor(16515072);
            graphics.drawArc(
                    this.offsetX + this.targetX - this.animFrame / 5 % 3 * 5 / 2 - 1,
                    this.offsetY + this.targetY - this.animFrame / 5 % 3 * 5 / 2 - 1,
                    this.animFrame / 5 % 3 * 5 + 1,
                    this.animFrame / 5 % 3 * 5 + 1,
                    0, 360);
            // Stages before the selected one get an X, the selected one a filled 2-pixel square,
            // and later ones a small outline in another colour.
            for (index = 0; index < 10; index++) {
                graphics.setColor(16515072);
                if (index == this.selectedStage) {
                    graphics.fillRect(this.offsetX + this.targetX - 1, this.offsetY + this.targetY - 1, 2, 2);
                } else if (index < this.selectedStage) {
                    graphics.drawLine(
                            this.offsetX + this.stageCoords[index][0] - 1,
                            this.offsetY + this.stageCoords[index][1] - 1,
                            this.offsetX + this.stageCoords[index][0] + 1,
                            this.offsetY + this.stageCoords[index][1] + 1);
                    graphics.drawLine(
                            this.offsetX + this.stageCoords[index][0] - 1,
                            this.offsetY + this.stageCoords[index][1] + 1,
                            this.offsetX + this.stageCoords[index][0] + 1,
                            this.offsetY + this.stageCoords[index][1] - 1);
                } else {
                    graphics.setColor(5899268);
                    graphics.drawRect(
                            this.offsetX + this.stageCoords[index][0],
                            this.offsetY + this.stageCoords[index][1],
                            2, 2);
                }
            }
            graphics.setColor(52992);
            // The crosshair lines span the whole map at the cursor position.
            graphics.drawLine(this.offsetX, this.offsetY + cursorY, this.offsetX + 239, this.offsetY + cursorY);
            graphics.drawLine(this.offsetX + cursorX, this.offsetY, this.offsetX + cursorX, this.offsetY + 133);
            // Stages 3 to 5 are labelled to the left of the point with a different anchor value,
            // stage 6 below it, and the rest above it.
            if (cursorX == this.targetX && cursorY == this.targetY) {
                TextRenderer.MainFont.drawString(graphics, this.stageNames[this.selectedStage],
                        this.offsetX + this.targetX + (this.selectedStage == 3 || this.selectedStage == 4 || this.selectedStage == 5 ? -4 : 4),
                        this.offsetY + this.targetY + (this.selectedStage == 6 ? 3 : -18),
                        this.selectedStage == 3 || this.selectedStage == 4 || this.selectedStage == 5 ? 1 : 0);
            }
        }
    }

    public final void update() {
        // Camera follow for narrow screens: the goal is the cursor minus the screen centre,
        // clamped between offsetX and -offsetX.
        if (this.offsetX < 0) {
            this.scrollX = cursorX - BaseScreen.centerX;
            if (this.scrollX > -this.offsetX) {
                this.scrollX = -this.offsetX;
            } else if (this.scrollX < this.offsetX) {
                this.scrollX = this.offsetX;
            }
            // The camera eases toward the goal. Twice the remaining distance is added to a
            // fraction with 4 fractional bits; its whole part moves cameraX and its low 4 bits
            // carry over. Example: a gap of 20 adds 40, which moves the camera 2 pixels and keeps
            // 8, so each frame covers about an eighth of the gap.
            if (BaseScreen.cameraX != this.scrollX) {
                BaseScreen.cameraStepX = this.scrollX - BaseScreen.cameraX << 1;
                BaseScreen.cameraFractionX += BaseScreen.cameraStepX;
                BaseScreen.cameraX += BaseScreen.cameraFractionX >> 4;
                BaseScreen.cameraFractionX &= 0xF;
            }
        }
        // Setup on the first update of a visit: stage 3 with phase 1 gives selectedStage 3. The
        // cursor starts on the previous stage's point so that it visibly travels to the new one.
        if (this.targetX == 0) {
            this.selectedStage = GameScreen.stage + GameScreen.phase - 1;
            System.out.println(new StringBuffer(String.valueOf(this.selectedStage)).append("ggggg")
                    .append(GameScreen.stage)
                    .append(">>>")
                    .append(GameScreen.phase)
                    .toString());
            this.targetX = this.stageCoords[this.selectedStage][0];
            this.targetY = this.stageCoords[this.selectedStage][1];
            if (this.selectedStage > 0) {
                cursorX = this.stageCoords[this.selectedStage - 1][0];
                cursorY = this.stageCoords[this.selectedStage - 1][1];
            }
        }
        // The cursor moves only after the 23-frame reveal, one pixel per axis per frame. It
        // therefore goes diagonally until one axis matches, then straight.
        this.animFrame++;
        if (this.animFrame > 23) {
            if (cursorX != this.targetX) {
                cursorX += cursorX < this.targetX ? 1 : -1;
            }
            if (cursorY != this.targetY) {
                cursorY += cursorY < this.targetY ? 1 : -1;
            }
        }
        int column;
        if (!this.loading) {
            // Keys are acted on only once the cursor has arrived; the exception is the skip key
            // below.
            if (cursorX == this.targetX && cursorY == this.targetY) {
                if (MainCanvas.keyState[12]) {
                    // Starts the load. After Player3.clearEntityList(6), itemList gets one object
                    // every 55 pixels across the screen, screenWidth / 55 + 2 in all (6 for a
                    // width of 240). These objects are what the loading bar uncovers.
                    Player3.clearEntityList(6);
                    for (column = 0; column <= BaseScreen.screenWidth / 55 + 1; column++) {
                        GameLists.itemList.addElement(new GameObject(23, column * 55, BaseScreen.centerY, 0, 0));
                    }
                    this.animFrame = 111;
                    this.loading = true;
                    SpriteLoader.other3Frames = null;
                } else if (MainCanvas.keyState[13]) {
                    // Going to the shop keeps targetX. On return the cursor is already at its
                    // target and the setup step does not run again.
                    SplashScreen2.nextScreen = MainCanvas.shopScreen;
                    MainCanvas.transitionScreen.enter(0);
                    this.loadTimer = 0;
                    this.loading = false;
                } else if (MainCanvas.keyState[5] && GameScreen.stage > 1) {
                    // keyState[5] saves only when the cursor has arrived and the stage is above 1;
                    // while the cursor is still travelling, the same key skips ahead instead.
                    DataSlotScreen.saveMode = true;
                    SplashScreen2.nextScreen = MainCanvas.saveSlots;
                    MainCanvas.transitionScreen.enter(0);
                    BaseScreen.clearKeys();
                }
            } else if (MainCanvas.keyState[5]) {
                // Skipping snaps the cursor onto the target and sets animFrame to 30, past the
                // 23-frame reveal, so the full map, marker and name appear at once.
                BaseScreen.clearKeys();
                cursorX = this.targetX;
                cursorY = this.targetY;
                this.animFrame = 30;
            }
            // playTrack is called every frame with the stored volume; during loading it is passed
            // 1 instead.
            BaseScreen.playTrack(4, MusicPlayer.volume);
        } else if (this.loading) {
            // loadTimer drives the load. Each step below fires on a single tick, in the order 5,
            // 20, 40, then the finish on tick 101.
            this.loadTimer++;
            // Each time the bar wraps, every (screenWidth + 10) / 5 ticks (50 for a width of 240),
            // the object strip is rebuilt.
            if (this.loadTimer % ((BaseScreen.screenWidth + 10) / 5) == 0) {
                Player3.clearEntityList(2);
                for (column = 0; column <= BaseScreen.screenWidth / 55 + 1; column++) {
                    GameLists.itemList.addElement(new GameObject(23, column * 55, BaseScreen.centerY, 0, 0));
                }
                if (ShopScreen.spare == 0 && GameScreen.stage >= 3) {
                    MainCanvas.levelSelect.enter(0);
                }
            }
            // Tick 5 drops the map and screen images. Stages 3 and 7 flip sideScroll on each load,
            // so one load enters side-scroll mode and the next leaves it with a fixed phase and
            // levelIndex. For stage 3, leaving side-scroll mode also reloads the window image.
            if (this.loadTimer == 5) {
                SpriteLoader.mapImage = null;
                SpriteLoader.other3Sheet = null;
                SpriteLoader.windowImage = null;
                if (GameScreen.stage == 3) {
                    if (GameScreen.sideScroll) {
                        GameScreen.phase = 1;
                        Player3.levelIndex = 0;
                        GameScreen.sideScroll = false;
                        try {
                            SpriteLoader.windowImage = Image.createImage("/window.png");
                        } catch (IOException error) {
                            error.printStackTrace();
                        }
                    } else {
                        GameScreen.sideScroll = true;
                    }
                } else if (GameScreen.stage == 7) {
                    if (GameScreen.sideScroll) {
                        GameScreen.phase = 2;
                        Player3.levelIndex = 6;
                        GameScreen.sideScroll = false;
                    } else {
                        GameScreen.sideScroll = true;
                    }
                }
            } else if (this.loadTimer == 20) {
                // Tick 20: the sky uses index (stage - 1) / 2, so stages 1 and 2 share 0 and
                // stages 3 and 4 share 1. Then only the sprite sets for the current mode are
                // loaded, and the other mode's sets are released.
                SpriteLoader.buildSkyBackground((GameScreen.stage - 1) / 2);
                if (!GameScreen.sideScroll) {
                    SpriteLoader.loadOther2Sprites();
                    SpriteLoader.tileMapStrip = null;
                    SpriteLoader.backgroundFrames = null;
                } else {
                    SpriteLoader.other2Frames = null;
                    SpriteLoader.loadTileMapStrip();
                    SpriteLoader.loadBackgroundSprites();
                }
            } else if (this.loadTimer == 40) {
                // Tick 40 loads the stage sprites.
                SpriteLoader.loadStageSprites();
            } else if (this.loadTimer > 100) {
                // Final tick: in side-scroll mode the level comes from TileMap.loadLevel;
                // otherwise the spawn points are loaded and the help message is shown.
                Player3.clearEntityList(2);
                if (GameScreen.sideScroll) {
                    TileMap.loadLevel();
                    GameScreen.showHelp = false;
                } else {
                    GameScreen.showHelp = true;
                    Player2.messagePage = 0;
                    Player3.showMessage(1, 20);
                    TileMap.loadSpawnPoints();
                }
                Player2 player;
                // An existing player is reused, so lives and grenades carry over. A new player
                // gets 15 lives and 6 grenades plus 2 per level of upgradeLevels[3] (10 at level
                // 2), and kills are reset.
                if (GameLists.playerList.size() > 0) {
                    player = (Player2) GameLists.playerList.elementAt(0);
                } else {
                    player = new Player2();
                    player.livesLeft = 15;
                    player.grenades = 6 + (ShopScreen.upgradeLevels[3] << 1);
                    Player3.kills = 0;
                    GameLists.playerList.addElement(player);
                }
                // Health is refilled on every load to 30 plus 10 per level of upgradeLevels[0],
                // for example 40 at level 1.
                player.maxHealth = 30 + ShopScreen.upgradeLevels[0] * 10;
                player.health = player.maxHealth;
                player.posX = BaseScreen.centerX;
                player.posY = 60;
                Player3.invulnerable = false;
                // The respawn point matches the start position, at the screen's centre x and 60
                // pixels down.
                Player3.spawnX = player.posX;
                Player3.spawnY = player.posY;
                player.animFrame = 0;
                player.state = 4;
                player.jumpTimer = 5;
                Player3.timeLeft = 100;
                player.inVehicle = false;
                Player3.betweenSteps = true;
                // Camera and scroll state are reset so the new stage starts at its origin.
                BaseScreen.cameraX = 0;
                BaseScreen.cameraY = 0;
                GameScreen.maxScroll = 0;
                GameScreen.sectionIndex = 0;
                MainCanvas.gameScreen.enter(0);
                GameScreen.levelDone = false;
                // Clearing targetX makes the next visit rerun the setup step in update, and
                // setting loading to false returns this screen to map mode.
                this.animFrame = 0;
                this.selectedStage = 0;
                this.targetX = 0;
                this.targetY = 0;
                this.loadTimer = 0;
                this.loading = false;
            }
            BaseScreen.playTrack(4, 1);
        }
    }
}

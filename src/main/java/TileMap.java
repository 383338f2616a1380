/*
 * Loads a level's tile grid from a resource holding one byte per cell, and draws that grid.
 * loadLevel reads "/map" plus the stage number into mapData using 30x20 pixel cells. It derives a
 * class for each cell into tileFlags, and turns marker ids into monsters, bosses, items, effects,
 * barrier x positions and a pan target, adding them to GameLists. loadSpawnPoints reads "/mapawp"
 * plus the phase number using 30x30 cells, adding effects and filling spawnData. Both loaders
 * overwrite the same static size and grid fields, so drawTiles fits a loadLevel grid and
 * drawBackgroundTiles a loadSpawnPoints grid, and each loader has to run before its drawer.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * Instances hold only the visible window bounds; all map data is static and shared by every
 * instance.
 */
public final class TileMap {
    /**
     * Up to 27 spawn records from loadSpawnPoints, each {x, y, type code}, where the codes written
     * are 13, 14, 18, 19 or 20. Rows past those written in a call keep what earlier calls left
     * there.
     */
    public static int[][] spawnData = new int[27][3];
    /**
     * Pixel x of each id-88 cell in row-major order; loadLevel fills up to ten slots and zeroes
     * the slots after the last one found.
     */
    public static int[] barrierXs = new int[10];
    /**
     * mapData holds the raw tile id of each cell, row-major with index = row * mapCols + col;
     * tileFlags is filled only by loadLevel and holds the class chosen for that cell, one of 0, 1,
     * 4, 5, 6, 7 or 9.
     */
    public static byte[] mapData; public static byte[] tileFlags;
    /**
     * Grid size in cells and in pixels; the pixel size is based on 30x20 cells after loadLevel and
     * on 30x30 cells after loadSpawnPoints.
     */
    static int mapCols; static int mapRows; static int mapHeightPx; static int mapWidthPx;
    /**
     * Cell window last computed by a draw call: the first column and row are inclusive, the end
     * column and row exclusive.
     */
    private int firstCol; private int endCol; private int firstRow; private int endRow;
    /**
     * The scrollMax values are map size minus screen size, so they go negative when the map is
     * smaller than the screen. panX is the pixel x of an id-96 cell, or 0 when the level has none.
     */
    static int scrollMaxX; static int scrollMaxY; static int panX = 0; static int panTimer;
    /**
     * Set when loadLevel finds an id-96 cell; nothing in this class clears it.
     */
    public static boolean panPending = false;
    /**
     * Needs GameScreen.stage set beforehand; objects are appended to the GameLists vectors, which
     * are not cleared here.
     */
    public static void loadLevel() {
        int barrierCount = 0; panX = 0;
        // A stage outside 1 to 10 matches no case and keeps the previous grid size. Every listed
        // stage is 20 rows deep, so the map is always 400 px tall; stage 6, with 260 columns, is
        // 7800 px wide.
        switch (GameScreen.stage) {
         case 1: mapRows = 20; mapCols = 200; break;
        case 2: mapRows = 20; mapCols = 200; break;
         case 3: mapRows = 20; mapCols = 200; break;
         case 4: mapRows = 20; mapCols = 240; break;
         case 5: mapRows = 20; mapCols = 200; break;
         case 6: mapRows = 20; mapCols = 260; break;
         case 7: mapRows = 20; mapCols = 240; break;
         case 8: mapRows = 20; mapCols = 200; break;
         case 9: mapRows = 20; mapCols = 100; break;
        case 10: mapRows = 20; mapCols = 100; break;}

        mapWidthPx = mapCols * 30;
        mapHeightPx = mapRows * 20;
        // Example: 200 columns give 6000 px, so with a 240 px wide screen scrollMaxX is 5760.
        scrollMaxX = mapWidthPx - BaseScreen.screenWidth;
        scrollMaxY = mapHeightPx - BaseScreen.screenHeight;
        try {
            // getResourceAsStream returns null for a missing resource; the first read then throws,
            // and the catch below leaves the new arrays zero-filled with nothing spawned.
            InputStream in = "".getClass().getResourceAsStream((new StringBuffer("/map")).append(GameScreen.stage).toString());
            // The arrays are fresh on each load, so every flag starts at 0; ids 50 and above never
            // assign a flag and keep that 0.
            mapData = new byte[mapCols * mapRows];
            tileFlags = new byte[mapCols * mapRows];

            // Each byte is a tile id; some ids also spawn objects at that cell
            for (int index = 0; index < mapCols * mapRows; ++index) {
                // read() returns -1 at end of stream, which casts to byte -1 and falls to the
                // default case, so a short file gives flag-0 cells rather than an exception.
                mapData[index] = (byte)in.read();
                // Because the switch is on a byte, ids above 127 arrive as negative values and
                // land in default.
                switch (mapData[index]) {
                    case 0:
                    default:
                        // Id 35 on stages 3 and 4 adds an effect 7 px above the cell top; every id
                        // reaching this branch gets flag 0.
                        if (mapData[index] == 35 && (GameScreen.stage == 3 || GameScreen.stage == 4)) {
                            // Cell index to pixels: x = (index % mapCols) * 30 and y = (index /
                            // mapCols) * 20. With 200 columns, index 405 is column 5, row 2,
                            // giving x = 150 and y = 40 - 7 = 33.
                            GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 20 - 7, 2, 0));
                        }

                        tileFlags[index] = 0;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // Ids 1 to 6 share flag 1; on stages 3 and 4, id 1 also places an effect
                        // 14 px above the cell.
                        tileFlags[index] = 1;
                        if (mapData[index] == 1 && (GameScreen.stage == 3 || GameScreen.stage == 4)) {
                            GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 20 - 14, 2, 1));
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                        // Ids 7 to 26 share flag 5; id 10 on stages 3 and 4 also adds an effect 12
                        // px above the cell.
                        tileFlags[index] = 5;
                        if (mapData[index] == 10 && (GameScreen.stage == 3 || GameScreen.stage == 4)) {
                            GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 20 - 12, 2, 1));
                        }
                        break;
                    // Ids 27 to 30, 31 to 32 and 33 to 34 map to flags 4, 6 and 7 and spawn
                    // nothing.
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                        tileFlags[index] = 4;
                        break;
                    case 31:
                    case 32:
                        tileFlags[index] = 6;
                        break;
                    case 33:
                    case 34:
                        tileFlags[index] = 7;
                    break;
                    case 49:
                        // Id 49 is both a flagged cell and the last id drawTiles draws, and it
                        // also adds an effect at the cell's corner.
                        tileFlags[index] = 9;
                        GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 20, 0, -1));
                        break;
                    case 50:
                        // Ids 50, 98 and 99 place a GameObject with first argument 9 and fourth
                        // argument 0, 1 or 2 respectively. From here on ids act as markers that
                        // drawTiles does not draw.
                        GameLists.itemList.addElement(new GameObject(9, index % mapCols * 30, index / mapCols * 20, 0, 0));
                        break;
                    case 51:
                        // Ids 51 to 60 spawn monster types 0 to 9 and id 73 type 10, all with 1 as
                        // the last argument; ids 74 to 79 spawn types 0, 1, 2, 3, 9 and 10 with
                        // -1.
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 0, 1));
                    break;
                    case 52:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 1, 1));
                        break;
                    case 53:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 2, 1));
                        break;
                    case 54:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 3, 1));
                        break;
                    case 55:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 4, 1));
                        break;
                    case 56:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 5, 1));
                        break;
                    case 57:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 6, 1));
                        break;
                    case 58:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 7, 1));
                        break;
                    case 59:
                        Monster monster = new Monster(index % mapCols * 30, index / mapCols * 20, 8, 1);
                        // Only type 8 starts with state 20.
                        monster.state = 20;
                        GameLists.monsterList.addElement(monster);
                    break;
                    case 60:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 9, 1));
                        break;
                    case 61:
                        // The monster variable declared in case 59 is in scope for the whole
                        // switch block, so later cases assign it without redeclaring. Ids 61 to 72
                        // cover types 11 and 12 with kind 1, 0 or 3, first with spawnsTwin true
                        // and then false; for example id 65 is type 11, kind 0, no twin.
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 1;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 62:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 0;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 63:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 3;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 64:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 1;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 65:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 0;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 66:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 11, 1);
                        monster.kind = 3;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 67:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 1;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 68:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 0;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 69:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 3;
                        monster.spawnsTwin = true;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 70:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 1;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 71:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 0;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 72:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 12, 1);
                        monster.kind = 3;
                        monster.spawnsTwin = false;
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 73:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 10, 1));
                    break;
                    case 74:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 0, -1));
                        break;
                    case 75:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 1, -1));
                        break;
                    case 76:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 2, -1));
                    break;
                    case 77:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 3, -1));
                        break;
                    case 78:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 9, -1));
                        break;
                    case 79:
                        GameLists.monsterList.addElement(new Monster(index % mapCols * 30, index / mapCols * 20, 10, -1));
                        break;
                    case 80:
                        // Ids 80 to 87 and 97 place bosses, some shifted down from the cell top:
                        // id 80 gives type 3 at y + 40, id 83 type 4 at y + 20, and ids 81, 82 and
                        // 86 stay at the cell top.
                        BossSprite boss = new BossSprite(3, index % mapCols * 30, index / mapCols * 20 + 40);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 81:
                        boss = new BossSprite(5, index % mapCols * 30, index / mapCols * 20);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 82:
                        boss = new BossSprite(2, index % mapCols * 30, index / mapCols * 20);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 83:
                        boss = new BossSprite(4, index % mapCols * 30, index / mapCols * 20 + 20);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 84:
                        boss = new BossSprite(6, index % mapCols * 30, index / mapCols * 20 + 40);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 85:
                        boss = new BossSprite(7, index % mapCols * 30, index / mapCols * 20 + 40);
                        GameLists.spriteList.addElement(boss);
                    break;
                    case 86:
                        boss = new BossSprite(1, index % mapCols * 30, index / mapCols * 20);
                        GameLists.spriteList.addElement(boss);
                        break;
                    case 87:
                        boss = new BossSprite(0, index % mapCols * 30, index / mapCols * 20 + 40);
                        GameLists.spriteList.addElement(boss);
                    break;
                    case 88:
                        // Each id 88 fills the next barrier slot; an eleventh would index past the
                        // ten-slot array and throw, ending the load in the catch below.
                        barrierXs[barrierCount] = index % mapCols * 30; ++barrierCount;
                        break;
                    case 89:
                        // This effect sits 35 px below the cell top.
                        GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 20 + 35, 13, 1));
                        break;
                    case 90:
                        // Ids 90 to 95 spawn monsters already alerted, with setTarget(50, n),
                        // where n is 11 for type 0, 16 for type 3 and 15 for type 2, in both
                        // directions.
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 0, 1);
                        monster.alerted = true;
                        monster.setTarget(50, 11);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 91:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 3, 1);
                        monster.alerted = true;
                        monster.setTarget(50, 16);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 92:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 0, -1);
                        monster.alerted = true;
                        monster.setTarget(50, 11);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 93:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 3, -1);
                        monster.alerted = true;
                        monster.setTarget(50, 16);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 94:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 2, 1);
                        monster.alerted = true;
                        monster.setTarget(50, 15);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 95:
                        monster = new Monster(index % mapCols * 30, index / mapCols * 20, 2, -1);
                        monster.alerted = true;
                        monster.setTarget(50, 15);
                        GameLists.monsterList.addElement(monster);
                        break;
                    case 96:
                        // If several id-96 cells exist, the last one in row-major order sets panX.
                        panX = index % mapCols * 30;
                        panPending = true;
                        break;
                    case 97:
                        BossSprite stageBoss = new BossSprite(8, index % mapCols * 30, index / mapCols * 20 + 40);
                        GameLists.spriteList.addElement(stageBoss);
                        break;
                    case 98:
                        GameLists.itemList.addElement(new GameObject(9, index % mapCols * 30, index / mapCols * 20, 1, 0));
                        break;
                    case 99:
                        GameLists.itemList.addElement(new GameObject(9, index % mapCols * 30, index / mapCols * 20, 2, 0));
                    break;
                    case 100:
                       // Id 100 places boss type 11; only on stage 10 does it start with
                       // phaseTimer 1000 and set the shared bossActive flag. As the last case it
                       // needs no break.
                       BossSprite finalBoss = new BossSprite(11, index % mapCols * 30, index / mapCols * 20);
                       finalBoss.phaseTimer = 0;
                       if (GameScreen.stage == 10) {
                         finalBoss.phaseTimer = 1000;
                         BossSprite.bossActive = true;
                       }
                       GameLists.spriteList.addElement(finalBoss);
                  }
            }
            // Reached only when every cell was read; an exception skips both this close and the
            // barrier reset below.
            in.close();

            // Clears the unused slots so barriers from an earlier level do not remain; with 3
            // found, slots 3 to 9 become 0.
            for (int rest = barrierCount; rest < 10; ++rest) {
                barrierXs[rest] = 0;
            }
        }
        catch (Exception e) {
            // Errors are only printed, so loadLevel returns normally with whatever was loaded
            // before the failure.
            e.printStackTrace();
        }

    }

    /**
     * Draws the cells of a loadLevel grid near the camera, with the map aligned to the bottom of
     * the screen.
     */
    public final void drawTiles(Graphics graphics) {
        // One column of margin on the left, clamped at 0; the end adds three columns beyond a
        // screen width and is clamped to mapCols.
        this.firstCol = BaseScreen.cameraX / 30 - 1;
        if (this.firstCol < 0) this.firstCol = 0;

        this.endCol = this.firstCol + BaseScreen.screenWidth / 30 + 3;
        if (this.endCol > mapCols) this.endCol = mapCols;

        // Rows count from the map's bottom. With 20 rows, a 200 px tall screen and cameraY 0,
        // firstRow = 20 - 10 + 0 - 1 = 9 and endRow = 9 + 10 + 3 = 22, clamped to 20.
        this.firstRow = mapRows - BaseScreen.screenHeight / 20 + BaseScreen.cameraY / 20 - 1;
        if (this.firstRow < 0) this.firstRow = 0;

        this.endRow = this.firstRow + BaseScreen.screenHeight / 20 + 3;
        if (this.endRow > mapRows) this.endRow = mapRows;

        for (int col = this.firstCol; col < this.endCol; ++col) {
            for (int row = this.firstRow; row < this.endRow; ++row) {
                int tile = mapData[row * mapCols + col] - 1;
                // Id 0 gives tile -1 and means empty; ids above 49 are markers, so only ids 1 to
                // 49 are drawn.
                if (tile != -1 && tile <= 48) {
                    // The strip is read as stacked 30x20 frames, with frame tile at source y =
                    // tile * 20. x gets no camera offset here. y makes the last row end 6 px above
                    // the screen bottom: row 19 of 20 on a 200 px screen lands at 200 - 400 - 6 +
                    // 380 = 174 and ends at 194.
                    graphics.drawRegion(SpriteLoader.tileMapStrip, 0, tile * 20, 30, 20, 0, col * 30, BaseScreen.screenHeight - mapHeightPx - 6 + row * 20, 0);
                }
            }
        }
    }

    /**
     * Reads a phase layout with 30x30 cells, replacing the shared grid fields that loadLevel set.
     * With a phase other than 1 or 2 the previous size is kept. tileFlags is left untouched.
     */
    public static void loadSpawnPoints() { int spawnCount = 0;
        if (GameScreen.phase == 1) {
            mapRows = 28;
            mapCols = 26;
        } else if (GameScreen.phase == 2) {
            mapRows = 22;
            mapCols = 25;
        }

        // Both pixel sizes use 30 here, so phase 1 is 780 x 840 px and phase 2 is 750 x 660 px.
        mapWidthPx = mapCols * 30;  mapHeightPx = mapRows * 30;
        scrollMaxX = mapWidthPx - BaseScreen.screenWidth;
        scrollMaxY = mapHeightPx - BaseScreen.screenHeight;
        try {
            // As in loadLevel, a missing resource makes the first read throw, leaving mapData
            // zero-filled.
            InputStream in = "".getClass().getResourceAsStream((new StringBuffer("/mapawp")).append(GameScreen.phase).toString());
            mapData = new byte[mapCols * mapRows];

            for (int index = 0; index < mapCols * mapRows; ++index) {
                Object entity = null;
                mapData[index] = (byte)in.read();
                switch (mapData[index]) {
                    case 5:
                        // Ids 5, 6 and 8 add effects only; id 6 sits one cell to the left and id 8
                        // sits 4 px lower.
                        GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 30, 5, -1));
                        break;
                    case 6:
                        GameLists.effectList.addElement(new Effect(index % mapCols * 30 - 30, index / mapCols * 30, 6, -2));
                    break;
                    case 7:
                    case 9:
                        // Ids 7 and 9 share a record that differs only in y offset and type. In
                        // phase 1, a 7 at column 3, row 4 (index 107) stores {90, 160, 13}, and a
                        // 9 there stores {90, 180, 14}.
                        spawnData[spawnCount][0] = index % mapCols * 30;
                        spawnData[spawnCount][1] = index / mapCols * 30 + (mapData[index] == 7 ? 40 : 60);
                        spawnData[spawnCount][2] = mapData[index] == 7 ? 13 : 14;
                        // spawnCount is local and not stored. More than 27 spawn ids would index
                        // past spawnData and end the load in the catch.
                        ++spawnCount;
                        break;
                    case 8:
                        GameLists.effectList.addElement(new Effect(index % mapCols * 30, index / mapCols * 30 + 4, 7, -2));
                        break;
                    case 10:
                        // Ids 10, 11 and 12 shift x by +50, y by -20 and x by +80 respectively,
                        // with types 18, 19 and 20.
                        spawnData[spawnCount][0] = index % mapCols * 30 + 50;
                        spawnData[spawnCount][1] = index / mapCols * 30;
                        spawnData[spawnCount][2] = 18;
                        ++spawnCount;
                        break;
                    case 11:
                        spawnData[spawnCount][0] = index % mapCols * 30;
                        spawnData[spawnCount][1] = index / mapCols * 30 - 20;
                        spawnData[spawnCount][2] = 19;
                        ++spawnCount;
                    break;
                    case 12:
                        spawnData[spawnCount][0] = index % mapCols * 30 + 80;
                        spawnData[spawnCount][1] = index / mapCols * 30;
                        spawnData[spawnCount][2] = 20;
                        // As the last case it needs no break.
                        ++spawnCount;
                }
            }
            in.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws a loadSpawnPoints grid. Ids 1 to 4 become frames of otherFrames1[131], each placed at
     * its map pixel position with no screen offset added.
     */
    public final void drawBackgroundTiles(Graphics graphics) {
        this.firstCol = BaseScreen.cameraX / 30 - 1;
        if (this.firstCol < 0) this.firstCol = 0;

        this.endCol = this.firstCol + BaseScreen.screenWidth / 30 + 3;
        if (this.endCol > mapCols) this.endCol = mapCols;

        // Same window math as drawTiles but with 30 px rows; the results go into the fields, but
        // the loops below do not read them.
        this.firstRow = mapRows - BaseScreen.screenHeight / 30 + BaseScreen.cameraY / 30 - 1;
        if (this.firstRow < 0) this.firstRow = 0;
        this.endRow = this.firstRow + BaseScreen.screenHeight / 30 + 3;

        if (this.endRow > mapRows) this.endRow = mapRows;

        // Visits every cell of the map, not only the window computed above.
        for (int col = 0; col < mapCols; ++col) {
            for (int row = 0; row < mapRows; ++row) {
                int tile = mapData[row * mapCols + col] - 1;
                if (tile != -1 && tile < 4) {
                    // Source y = tile * 30 selects the tile-th 30x30 frame stacked in the image.
                    graphics.drawRegion(SpriteLoader.otherFrames1[131], 0, tile * 30, 30, 30, 0, col * 30, row * 30, 0);
                }
            }
        }
    }
}

/*
 * Cuts the game's sprite sheets into separate images, which other code reads through the
 * package-visible static fields. A static initializer defines each atlas as a table of [x, y,
 * width, height] rectangles and sizes the frame arrays that every run needs. Each load method
 * decodes one or two PNG resources and copies each rectangle's pixels through one of four cropping
 * helpers into a new image with alpha. It then drops the sheet reference so only the crops stay
 * reachable. Several loaders read GameScreen.stage, GameScreen.character or GameScreen.sideScroll,
 * or BaseScreen's screen size, so those must be set before the call.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * All state is static, so each loader call overwrites the shared fields that other code reads, and
 * no instance is needed to use it.
 */
public final class SpriteLoader {
    /**
     * Each sheet field is only meant to hold a decoded PNG during a load call; every loader sets
     * its sheet back to null before returning.
     */
    private static Image personSheet;    // "/imgperson.png"
    private static Image tileMapSheet;   // "/tilemap.png"
    private static Image otherSheet;     // "/other.png"
    private static Image skySheet;       // "/sky.png"
    /**
     * Built by buildSkyBackground: its width is (screenWidth + 8) / 8 and its height is the screen
     * height capped at 400.
     */
    static Image skyImage;       // rendered sky background image
    private static Image backgroundSheet; // "/background2.png"
    static Image windowImage;          // "/window.png"
    /**
     * Always 30 x 980 pixels, taken from the column of tilemap.png that loadTileMapStrip picks
     * from the stage pair.
     */
    static Image tileMapStrip;             // 30px-wide strip extracted from tilemap.png
    private static Image bossSheet1;     // "/imgboss1.png"
    private static Image bossSheet2;     // "/imgboss2.png"
    private static Image otherSheet2;    // "/other2.png"
    static Image mapImage;             // "/map.png"
    static Image other3Sheet;    // "/other3.png"
    static Image menuBackground;       // "/backmenu.png"
    static Image menuBackground2;      // "/backmenu2.png"
    static Image planeImage;           // "/plane.png"
    static Image smokeImage;           // "/smoke.png"

    // Sprite atlas rectangles: [x, y, width, height]
    private static int[][] personRects1;    // character sprites set 1
    private static int[][] personRects2;    // character sprites set 2
    /**
     * loadPersonSprites sets the tables for sets 3 to 7 to null once it has cropped them; sets 1
     * and 2 are kept so they can be re-cropped.
     */
    private static int[][] personRects3;    // character sprites set 3
    private static int[][] personRects4;    // character sprites set 4
    private static int[][] personRects5;    // character sprites set 5
    private static int[][] otherRects1;     // "other" sprites set 1
    private static int[][] otherRects2;     // "other" sprites set 2
    private static int[][] personRects6;    // character sprites set 6
    private static int[][] personRects7;    // character sprites set 7
    private static int[][] bossRects1;      // boss sprites set 1
    private static int[][] stageRects1;     // stage sprites set 1
    private static int[][] stageRects2;     // stage sprites set 2
    private static int[][] stageRects3;     // stage sprites set 3
    private static int[][] backgroundRects; // background strip rectangles
    private static int[][] stageRects4;     // stage sprites set 4
    private static int[][] bossRects2;      // boss sprites set 2
    private static int[][] stageRects5;     // stage sprites set 5
    private static int[][] bossRects3;      // boss sprites set 3
    private static int[][] bossRects4;      // boss sprites set 4
    /**
     * loadBossSprites nulls bossRects5 and bossRects6 after cropping. The other boss and stage
     * tables are kept so that loadStageSprites can re-crop them for each stage.
     */
    private static int[][] bossRects5;      // boss sprites set 5
    private static int[][] bossRects6;      // boss sprites set 6
    private static int[][] other3Rects;     // "other3" sprites set

    // Cropped sprite images, keyed by the categories above.
    static Image[] personFrames1;
    static Image[] personFrames2;
    /**
     * The number in a frame array's name does not always match its rect table: personFrames3 is
     * filled from personRects6, personFrames4 from personRects7, personFrames5 from personRects3,
     * personFrames6 from personRects4 and personFrames7 from personRects5.
     */
    static Image[] personFrames3;
    static Image[] personFrames4;
    static Image[] otherFrames1;
    static Image[] personFrames5;
    static Image[] personFrames6;
    static Image[] personFrames7;
    /**
     * The boss and stage arrays stay null until loadStageSprites or loadBossSprites builds the
     * ones the current stage needs.
     */
    static Image[] bossFrames1;
    static Image[] stageFrames1;
    static Image[] stageFrames2;
    static Image[] stageFrames3;
    static Image[] backgroundFrames;
    static Image[] stageFrames4;
    static Image[] bossFrames2;
    static Image[] stageFrames5;
    static Image[] bossFrames3;
    /**
     * Filled by loadOther2Sprites from the eight otherRects2 rectangles of other2.png.
     */
    static Image[] other2Frames;
    static Image[] bossFrames4;
    static Image[] bossFrames5;
    static Image[] bossFrames6;
    /**
     * Replaced by a new array on each loadOther3Sprites call.
     */
    static Image[] other3Frames;

    static {
        // ---------- Character sprite atlas set 1 (13 frames) ----------
        personRects1 = new int[][]{
            { 0, 0, 20, 28 },
            { 20, 1, 20, 28 },
            { 0, 0, 1, 1 },
            { 0, 0, 1, 1 },
            { 0, 0, 1, 1 },
            { 106, 0, 26, 24 },
            { 41, 0, 42, 26 },
            { 169, 0, 40, 29 },
            { 209, 0, 26, 24 },
            { 235, 0, 26, 24 },
            { 261, 0, 19, 28 },
            { 280, 0, 20, 30 },
            { 132, 0, 37, 27 }
        };

        // ---------- Character sprite atlas set 2 (15 frames) ----------
        personRects2 = new int[][]{
            { 0, 27, 24, 24 },
            { 24, 27, 17, 23 },
            { 41, 27, 26, 22 },
            { 67, 27, 22, 22 },
            { 89, 29, 22, 21 },
            { 113, 27, 21, 21 },
            { 134, 27, 20, 26 },
            { 0, 51, 30, 31 },
            { 30, 51, 32, 31 },
            { 62, 51, 30, 30 },
            { 155, 27, 20, 14 },
            { 92, 51, 43, 20 },
            { 176, 30, 37, 35 },
            { 273, 46, 24, 37 },
            { 246, 29, 40, 17 }
        };

        // ---------- Character sprite atlas set 3 (18 frames) ----------
        personRects3 = new int[][]{
            { 0, 102, 18, 17 },
            { 18, 102, 18, 17 },
            { 36, 102, 18, 18 },
            { 103, 108, 18, 18 },
            { 214, 102, 18, 18 },
            { 254, 61, 13, 18 },
            { 113, 72, 17, 18 },
            { 130, 72, 17, 18 },
            { 113, 90, 17, 18 },
            { 130, 90, 18, 17 },
            { 233, 104, 17, 18 },
            { 253, 80, 14, 16 },
            { 121, 108, 17, 18 },
            { 121, 108, 17, 18 },
            { 121, 108, 17, 18 },
            { 138, 108, 18, 17 },
            { 251, 97, 17, 18 },
            { 230, 50, 14, 16 }
        };

        // ---------- Character sprite atlas set 4 (9 frames) ----------
        personRects4 = new int[][]{
            { 0, 119, 19, 18 },
            { 0, 0, 1, 1 },
            { 19, 119, 26, 15 },
            { 156, 117, 40, 20 },
            { 196, 123, 37, 14 },
            { 233, 120, 31, 17 },
            { 148, 73, 37, 31 },
            { 265, 114, 27, 18 },
            { 186, 99, 27, 17 }
        };

        // ---------- Character sprite atlas set 5 (18 frames) ----------
        personRects5 = new int[][]{
            { 0, 137, 21, 20 },
            { 21, 137, 21, 19 },
            { 42, 137, 17, 22 },
            { 59, 137, 24, 22 },
            { 83, 137, 26, 21 },
            { 109, 137, 30, 21 },
            { 139, 137, 30, 21 },
            { 169, 137, 31, 22 },
            { 200, 138, 30, 20 },
            { 230, 137, 20, 24 },
            { 54, 102, 21, 32 },
            { 75, 102, 28, 30 },
            { 135, 53, 34, 15 },
            { 251, 133, 45, 14 },
            { 269, 83, 26, 31 },
            { 226, 69, 24, 30 },
            { 189, 83, 35, 12 },
            { 83, 161, 20, 27 }
        };

        // ---------- "other" sprite atlas set 1 (135 frames) ----------
        otherRects1 = new int[][]{
            { 0, 0, 4, 4 },
            { 6, 0, 64, 10 },   { 0, 10, 99, 21 },  { 70, 0, 60, 7 },   { 100, 10, 27, 25 },
            { 130, 0, 43, 39 }, { 174, 0, 26, 39 }, { 0, 31, 24, 23 },  { 25, 35, 13, 16 },
            { 39, 35, 13, 16 }, { 53, 34, 13, 11 }, { 65, 34, 13, 11 }, { 77, 34, 13, 11 },
            { 89, 34, 13, 11 }, { 0, 54, 46, 57 },  { 46, 49, 32, 54 }, { 78, 46, 24, 43 },
            { 102, 35, 26, 39 }, { 129, 40, 30, 31 }, { 102, 74, 28, 28 }, { 130, 76, 28, 21 },
            { 79, 90, 20, 16 }, { 159, 42, 30, 10 }, { 160, 53, 20, 20 }, { 180, 53, 20, 20 },
            { 160, 72, 16, 14 }, { 177, 74, 22, 28 }, { 180, 103, 10, 20 }, { 190, 103, 10, 20 },
            { 0, 112, 52, 62 },  { 54, 108, 38, 59 }, { 93, 107, 30, 36 }, { 159, 86, 18, 8 },
            { 124, 103, 21, 19 }, { 146, 99, 19, 18 }, { 124, 123, 18, 16 }, { 167, 94, 10, 30 },
            { 162, 124, 26, 23 }, { 93, 145, 7, 6 },    { 101, 145, 10, 8 }, { 93, 153, 7, 7 },
            { 101, 153, 8, 7 },   { 131, 180, 22, 20 }, { 150, 148, 19, 32 }, { 138, 149, 11, 12 },
            { 138, 161, 11, 14 }, { 126, 140, 11, 24 }, { 116, 145, 9, 16 }, { 36, 175, 36, 25 },
            { 0, 178, 35, 22 }, { 106, 164, 30, 16 }, { 173, 152, 27, 48 }, { 155, 182, 16, 18 },
            { 75, 169, 29, 19 },  { 72, 189, 32, 34 },  { 0, 201, 32, 22 },  { 33, 202, 29, 22 },
            { 105, 181, 25, 19 }, { 106, 201, 22, 19 }, { 234, 0, 52, 27 },  { 121, 229, 54, 8 },
            { 122, 238, 50, 6 },  { 157, 201, 6, 16 },  { 166, 201, 9, 15 },  { 175, 206, 25, 21 },
            { 119, 382, 11, 30 }, { 157, 217, 16, 12 }, { 175, 229, 25, 15 }, { 0, 224, 22, 14 },
            { 23, 224, 19, 13 },  { 43, 224, 14, 12 },  { 58, 224, 12, 14 },  { 0, 237, 90, 51 },
            { 91, 245, 81, 48 },  { 0, 290, 77, 47 },   { 78, 294, 50, 27 },  { 172, 246, 25, 18 },
            { 176, 264, 18, 16 }, { 180, 282, 19, 24 }, { 137, 295, 17, 14 }, { 155, 294, 14, 17 },
            { 137, 309, 14, 17 }, { 153, 312, 13, 14 }, { 168, 312, 14, 13 }, { 183, 312, 14, 13 },
            { 0, 338, 75, 23 },   { 76, 322, 30, 48 },  { 107, 322, 30, 16 }, { 107, 339, 22, 42 },
            { 130, 339, 18, 24 }, { 130, 364, 18, 27 }, { 149, 327, 13, 13 }, { 149, 341, 50, 52 },
            { 0, 362, 45, 126 },  { 46, 362, 30, 32 },  { 46, 395, 19, 26 },  { 75, 372, 20, 34 },
            { 46, 422, 22, 39 },  { 68, 406, 22, 35 },  { 98, 382, 20, 24 },  { 129, 294, 7, 16 },
            { 150, 395, 50, 22 }, { 46, 462, 92, 15 },  { 0, 488, 198, 11 }, { 91, 409, 53, 25 },
            { 84, 435, 61, 28 },  { 201, 0, 32, 32 },   { 201, 241, 56, 168 }, { 201, 176, 64, 64 },
            { 49, 479, 9, 9 },    { 147, 418, 33, 13 }, { 146, 432, 44, 55 }, { 180, 418, 9, 8 },
            { 201, 56, 58, 116 }, { 201, 410, 40, 22 }, { 242, 410, 14, 36 }, { 191, 433, 16, 32 },
            { 190, 468, 21, 20 }, { 208, 433, 25, 34 }, { 276, 363, 16, 54 }, { 271, 418, 22, 18 },
            { 88, 234, 32, 18 },  { 71, 230, 15, 12 },  { 106, 219, 10, 13 }, { 260, 74, 40, 30 },
            { 200, 492, 44, 7 },  { 234, 447, 44, 11 }, { 59, 480, 18, 8 },   { 77, 479, 18, 9 },
            { 266, 105, 30, 100 }, { 259, 393, 14, 23 }, { 258, 241, 30, 120 }, { 245, 461, 55, 36 },
            { 258, 362, 13, 30 }, { 257, 417, 8, 16 }
        };

        // ---------- "other" sprite atlas set 2 (8 frames) ----------
        otherRects2 = new int[][]{
            { 307, 0, 91, 59 },
            { 150, 86, 166, 111 },
            { 0, 135, 150, 107 },
            { 150, 198, 150, 77 },
            { 135, 0, 172, 85 },
            { 73, 0, 62, 134 },
            { 317, 94, 72, 147 },
            { 0, 0, 73, 117 }
        };

        // ---------- Character sprite atlas set 6 (11 frames) ----------
        personRects6 = new int[][]{
            { 0, 82, 17, 8 },
            { 17, 82, 7, 15 },
            { 24, 82, 14, 11 },
            { 38, 82, 9, 10 },
            { 47, 82, 31, 8 },
            { 92, 74, 10, 26 },
            { 102, 73, 10, 27 },
            { 47, 92, 22, 10 },
            { 102, 81, 10, 19 },
            { 185, 66, 41, 15 },
            { 84, 0, 19, 23 }
        };

        // ---------- Character sprite atlas set 7 (5 frames) ----------
        personRects7 = new int[][]{
            { 210, 190, 16, 38 },
            { 226, 190, 16, 38 },
            { 135, 216, 28, 28 },
            { 165, 227, 31, 18 },
            { 244, 209, 25, 36 }
        };

        // ---------- Boss sprite atlas set 1 (11 frames) ----------
        bossRects1 = new int[][]{
            { 0, 160, 81, 60 },
            { 82, 160, 81, 60 },
            { 163, 160, 45, 29 },
            { 224, 330, 35, 18 },
            { 181, 228, 35, 27 },
            { 187, 190, 32, 38 },
            { 210, 160, 24, 47 },
            { 165, 190, 16, 47 },
            { 245, 167, 55, 38 },
            { 244, 206, 55, 36 },
            { 184, 358, 31, 23 }
        };

        // ---------- Stage sprite atlas set 1 (5 frames) ----------
        stageRects1 = new int[][]{
            { 0, 221, 70, 59 },
            { 73, 221, 90, 22 },
            { 73, 224, 90, 22 },
            { 73, 268, 90, 22 },
            { 231, 207, 11, 19 }
        };

        // ---------- Stage sprite atlas set 2 (4 frames) ----------
        stageRects2 = new int[][]{
            { 0, 281, 71, 25 },
            { 88, 291, 78, 32 },
            { 0, 307, 42, 10 },
            { 44, 307, 29, 10 }
        };

        // ---------- Stage sprite atlas set 3 (2 frames) ----------
        stageRects3 = new int[][]{
            { 0, 318, 86, 68 },
            { 87, 358, 69, 27 }
        };

        // ---------- Background scenery strip rectangles (8 frames: 4 stage pairs x 2) ----------
        backgroundRects = new int[][]{
            { 0, 0, 134, 100 },
            { 134, 0, 134, 149 },
            { 0, 100, 134, 135 },
            { 134, 149, 134, 32 },
            { 0, 235, 134, 101 },
            { 134, 181, 134, 91 },
            { 0, 336, 134, 63 },
            { 134, 272, 134, 127 }
        };

        // ---------- Stage sprite atlas set 4 (8 frames) ----------
        stageRects4 = new int[][]{
            { 163, 257, 86, 36 },
            { 168, 293, 86, 36 },
            { 251, 253, 40, 30 },
            { 220, 208, 10, 6 },
            { 237, 241, 6, 14 },
            { 224, 227, 7, 14 },
            { 231, 228, 10, 13 },
            { 224, 241, 12, 14 }
        };

        // ---------- Boss sprite atlas set 2 (5 frames) ----------
        bossRects2 = new int[][]{
            { 258, 133, 40, 55 },
            { 0, 3, 77, 65 },
            { 0, 108, 46, 21 },
            { 78, 3, 80, 59 },
            { 160, 11, 21, 48 }
        };

        // ---------- Stage sprite atlas set 5 (8 frames) ----------
        stageRects5 = new int[][]{
            { 0, 387, 168, 34 },
            { 101, 323, 53, 32 },
            { 155, 330, 28, 32 },
            { 183, 330, 33, 12 },
            { 184, 343, 39, 15 },
            { 158, 363, 24, 22 },
            { 169, 386, 96, 34 },
            { 231, 352, 62, 33 }
        };

        // ---------- Boss sprite atlas set 3 (15 frames) ----------
        bossRects3 = new int[][]{
            { 181, 33, 40, 35 },
            { 222, 33, 33, 32 },
            { 216, 1, 39, 29 },
            { 182, 1, 33, 30 },
            { 0, 164, 21, 30 },
            { 256, 1, 42, 30 },
            { 256, 55, 17, 26 },
            { 256, 33, 32, 21 },
            { 275, 55, 18, 29 },
            { 22, 163, 11, 9 },
            { 141, 64, 20, 28 },
            { 194, 69, 61, 34 },
            { 256, 85, 38, 18 },
            { 162, 69, 31, 28 },
            { 0, 69, 55, 38 }
        };

        // ---------- Boss sprite atlas set 4 (8 frames) ----------
        bossRects4 = new int[][]{
            { 0, 395, 59, 30 },
            { 112, 401, 49, 28 },
            { 63, 430, 67, 25 },
            { 60, 400, 51, 22 },
            { 213, 367, 26, 30 },
            { 34, 426, 24, 27 },
            { 240, 367, 37, 23 },
            { 278, 367, 19, 28 }
        };

        // ---------- Boss sprite atlas set 5 (3 frames) ----------
        bossRects5 = new int[][]{
            { 93, 326, 36, 21 },
            { 55, 352, 78, 47 },
            { 134, 366, 78, 34 }
        };

        // ---------- Boss sprite atlas set 6 (1 frame) ----------
        bossRects6 = new int[][]{
            { 165, 138, 90, 43 }
        };

        // ---------- "other3" sprite atlas (21 frames) ----------
        other3Rects = new int[][]{
            { 116, 160, 33, 40 },
            { 0, 0, 32, 22 },
            { 0, 22, 32, 36 },
            { 65, 0, 32, 28 },
            { 0, 120, 110, 28 },
            { 0, 94, 89, 26 },
            { 44, 30, 106, 33 },
            { 0, 63, 122, 31 },
            { 113, 0, 15, 8 },
            { 98, 0, 15, 30 },
            { 0, 148, 102, 14 },
            { 0, 162, 112, 17 },
            { 0, 179, 114, 18 },
            { 110, 117, 40, 43 },
            { 32, 0, 11, 45 },
            { 0, 198, 66, 78 },
            { 66, 200, 82, 46 },
            { 135, 90, 15, 26 },
            { 0, 276, 73, 33 },
            { 83, 246, 67, 62 },
            { 117, 98, 17, 18 }
        };

        // ---------- Frame image arrays (sized to match rect arrays) ----------
        personFrames1 = new Image[personRects1.length];
        personFrames2 = new Image[personRects2.length];
        // Each array is sized from the table that loadPersonSprites later crops into it, so these
        // pairings must match that method's loops or the writes overrun the array.
        personFrames3 = new Image[personRects6.length];
        personFrames4 = new Image[personRects7.length];
        // otherFrames1 is allocated here rather than in loadOtherSprites, which writes into it
        // without creating a new array.
        otherFrames1 = new Image[otherRects1.length];
        personFrames5 = new Image[personRects3.length];
        personFrames6 = new Image[personRects4.length];
        personFrames7 = new Image[personRects5.length];
        // Which boss and stage frames exist depends on the stage, so these start null and are
        // created on demand.
        bossFrames1 = stageFrames1 = stageFrames2 = stageFrames3 = null;
        // Two slots, one pair of scenery frames; loadBackgroundSprites replaces this array with a
        // new one on each call.
        backgroundFrames = new Image[2];
        stageFrames4 = bossFrames2 = stageFrames5 = null;
        bossFrames3 = other2Frames = bossFrames4 = bossFrames5 = bossFrames6 = other3Frames = null;
    }

    /** Loads the sprites from "/other3.png". */
    public static void loadOther3Sprites() {
        try {
            // Image.createImage decodes the PNG from the application resources; on IOException the
            // stack trace is printed and the method continues into the cropping loop.
            other3Sheet = Image.createImage("/other3.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Allocated on every call and other3Rects is never released, so this loader can run again
        // and produce a fresh set of crops.
        other3Frames = new Image[other3Rects.length];
        for (int i = 0; i < other3Rects.length; i++) {
            // cropRegion copies the pixels into a new image, so the frames stay valid after the
            // sheet reference is dropped below.
            other3Frames[i] = cropRegion(other3Rects[i], other3Sheet);
        }
        // Dropping the reference lets the full decoded sheet be garbage collected while the small
        // crops remain.
        other3Sheet = null;
    }

    /** Loads the sprites from "/other2.png". */
    public static void loadOther2Sprites() {
        // One slot per otherRects2 entry, created before the sheet is decoded.
        other2Frames = new Image[otherRects2.length];
        try {
            otherSheet2 = Image.createImage("/other2.png");
        } catch (IOException e) { /* ignore */ }

        for (int i = 0; i < otherRects2.length; i++) {
            // Index i of other2Frames always corresponds to otherRects2[i], because the crops are
            // taken at their table positions without an offset.
            other2Frames[i] = cropRegion(otherRects2[i], otherSheet2);
        }
        // otherRects2 is kept, unlike most tables, so a later call can rebuild the same eight
        // frames.
        otherSheet2 = null;
    }

    /** Loads character sprite atlases from "imgperson.png". */
    public static void loadPersonSprites() {
        try {
            personSheet = Image.createImage("/imgperson.png");
        } catch (IOException e) { /* ignore */ }

        // When character is 0, sets 1 and 2 are cropped at their table positions. Any other value
        // goes through cropRegionOffsetC, which samples 161 rows lower: the rect {20, 1, 20, 28}
        // reads rows 162 to 189 instead of 1 to 28.
        if (GameScreen.character == 0) {
            // These two sets are cropped on every call into the existing arrays, so calling again
            // after GameScreen.character changes refreshes them in place.
            for (int i = 0; i < personRects1.length; i++) {
                personFrames1[i] = cropRegion(personRects1[i], personSheet);
            }
            for (int i = 0; i < personRects2.length; i++) {
                personFrames2[i] = cropRegion(personRects2[i], personSheet);
            }
        } else {
            for (int i = 0; i < personRects1.length; i++) {
                personFrames1[i] = cropRegionOffsetC(personRects1[i], personSheet);
            }
            for (int i = 0; i < personRects2.length; i++) {
                personFrames2[i] = cropRegionOffsetC(personRects2[i], personSheet);
            }
        }

        // The remaining sets are only cropped once; their rects are released afterwards
        if (personRects5 != null) {
            // personRects5 acts as the once-only flag. All five remaining tables are nulled
            // together below, so a later call skips to releasing the sheet and keeps the earlier
            // crops.
            for (int i = 0; i < personRects5.length; i++) {
                personFrames7[i] = cropRegion(personRects5[i], personSheet);
            }
            // Each table is nulled right after its loop, because the frame array now holds the
            // only copy that is still needed.
            personRects5 = null;

            for (int i = 0; i < personRects4.length; i++) {
                personFrames6[i] = cropRegion(personRects4[i], personSheet);
            }
            personRects4 = null;

            for (int i = 0; i < personRects3.length; i++) {
                personFrames5[i] = cropRegion(personRects3[i], personSheet);
            }
            personRects3 = null;

            // Set 6 goes into personFrames3 and set 7 into personFrames4, matching the sizes
            // chosen in the static initializer.
            for (int i = 0; i < personRects6.length; i++) {
                personFrames3[i] = cropRegion(personRects6[i], personSheet);
            }
            personRects6 = null;

            for (int i = 0; i < personRects7.length; i++) {
                personFrames4[i] = cropRegion(personRects7[i], personSheet);
            }
            personRects7 = null;
        }
        // The sheet is released whichever branch ran above.
        personSheet = null;
    }

    /** Loads boss sprites from "imgboss2.png". */
    public static void loadBossSprites() {
        try {
            bossSheet2 = Image.createImage("/imgboss2.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // bossRects6 has one rectangle, so bossFrames6 ends up with a single 90 x 43 frame.
        bossFrames6 = new Image[bossRects6.length];
        for (int i = 0; i < bossRects6.length; i++) {
            bossFrames6[i] = cropRegion(bossRects6[i], bossSheet2);
        }
        // The table is released after cropping, leaving bossFrames6 as the only copy of this set.
        bossRects6 = null;

        bossFrames5 = new Image[bossRects5.length];
        for (int i = 0; i < bossRects5.length; i++) {
            // Set 5 goes through offset B, which samples 263 rows higher: {55, 352, 78, 47} is
            // read from y = 89 of imgboss2.png.
            bossFrames5[i] = cropRegionOffsetB(bossRects5[i], bossSheet2);
        }
        bossRects5 = null;

        // Only bossFrames5 and bossFrames6 remain; loadStageSprites never clears these two arrays.
        bossSheet2 = null;
    }

    /** Loads boss/stage sprites for the current stage, from "imgboss1.png"/"imgboss2.png". */
    public static void loadStageSprites() {
        // Both sheets are decoded only in side-scrolling mode; otherwise the switch below is
        // skipped and every stage array stays null.
        if (GameScreen.sideScroll) {
            try {
                bossSheet1 = Image.createImage("/imgboss1.png");
                bossSheet2 = Image.createImage("/imgboss2.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Clearing first drops the previous stage's frames, so after the call only the arrays
        // built for the current stage are non-null. bossFrames5 and bossFrames6 are not touched
        // here.
        stageFrames5 = stageFrames2 = stageFrames1 = stageFrames3 = bossFrames4 = bossFrames1 = null;
        bossFrames3 = bossFrames2 = stageFrames4 = null;

        if (GameScreen.sideScroll) {
            // Each stage builds its own set of arrays; a stage outside 1 to 8 reaches default and
            // leaves all of them null.
            switch (GameScreen.stage) {
                case 1:
                    stageFrames1 = new Image[stageRects1.length];
                    for (int i = 0; i < stageRects1.length; i++) {
                        // Offset A samples 158 rows above the table y: {0, 221, 70, 59} is read
                        // from y = 63 of imgboss1.png.
                        stageFrames1[i] = cropRegionOffsetA(stageRects1[i], bossSheet1);
                    }
                    break;
                case 2:
                    stageFrames2 = new Image[stageRects2.length];
                    for (int i = 0; i < stageRects2.length; i++) {
                        stageFrames2[i] = cropRegionOffsetA(stageRects2[i], bossSheet1);
                    }
                    // Stage 2 also needs boss set 1 and stage set 1, cropped from the same sheet
                    // with the same offset.
                    bossFrames1 = new Image[bossRects1.length];
                    for (int i = 0; i < bossRects1.length; i++) {
                        bossFrames1[i] = cropRegionOffsetA(bossRects1[i], bossSheet1);
                    }
                    stageFrames1 = new Image[stageRects1.length];
                    for (int i = 0; i < stageRects1.length; i++) {
                        stageFrames1[i] = cropRegionOffsetA(stageRects1[i], bossSheet1);
                    }
                    break;
                case 3:
                    // Stage 3 pairs stage set 1 with the two large frames of stage set 3.
                    stageFrames1 = new Image[stageRects1.length];
                    for (int i = 0; i < stageRects1.length; i++) {
                        stageFrames1[i] = cropRegionOffsetA(stageRects1[i], bossSheet1);
                    }
                    stageFrames3 = new Image[stageRects3.length];
                    for (int i = 0; i < stageRects3.length; i++) {
                        stageFrames3[i] = cropRegionOffsetA(stageRects3[i], bossSheet1);
                    }
                    break;
                case 4:
                    bossFrames4 = new Image[bossRects4.length];
                    for (int i = 0; i < bossRects4.length; i++) {
                        // Stage 4 uses only imgboss2.png, through offset B: {0, 395, 59, 30} is
                        // read from y = 132.
                        bossFrames4[i] = cropRegionOffsetB(bossRects4[i], bossSheet2);
                    }
                    break;
                case 5:
                    bossFrames2 = new Image[bossRects2.length];
                    for (int i = 0; i < bossRects2.length; i++) {
                        // Boss sets 2 and 3 are read from imgboss2.png at their table coordinates,
                        // with no offset, unlike the imgboss1.png sets.
                        bossFrames2[i] = cropRegion(bossRects2[i], bossSheet2);
                    }
                    stageFrames3 = new Image[stageRects3.length];
                    for (int i = 0; i < stageRects3.length; i++) {
                        stageFrames3[i] = cropRegionOffsetA(stageRects3[i], bossSheet1);
                    }
                    bossFrames1 = new Image[bossRects1.length];
                    for (int i = 0; i < bossRects1.length; i++) {
                        bossFrames1[i] = cropRegionOffsetA(bossRects1[i], bossSheet1);
                    }
                    break;
                case 6:
                    // Stage 6 builds three boss sets: sets 3 and 2 from imgboss2.png and set 1
                    // from imgboss1.png.
                    bossFrames3 = new Image[bossRects3.length];
                    for (int i = 0; i < bossRects3.length; i++) {
                        bossFrames3[i] = cropRegion(bossRects3[i], bossSheet2);
                    }
                    bossFrames2 = new Image[bossRects2.length];
                    for (int i = 0; i < bossRects2.length; i++) {
                        bossFrames2[i] = cropRegion(bossRects2[i], bossSheet2);
                    }
                    bossFrames1 = new Image[bossRects1.length];
                    for (int i = 0; i < bossRects1.length; i++) {
                        bossFrames1[i] = cropRegionOffsetA(bossRects1[i], bossSheet1);
                    }
                    break;
                case 7:
                    // Stage 7 mixes sheets: stage set 5 comes from imgboss1.png with offset A and
                    // boss set 2 from imgboss2.png with no offset.
                    stageFrames5 = new Image[stageRects5.length];
                    for (int i = 0; i < stageRects5.length; i++) {
                        stageFrames5[i] = cropRegionOffsetA(stageRects5[i], bossSheet1);
                    }
                    bossFrames2 = new Image[bossRects2.length];
                    for (int i = 0; i < bossRects2.length; i++) {
                        bossFrames2[i] = cropRegion(bossRects2[i], bossSheet2);
                    }
                    break;
                case 8:
                    // Stage 8 builds the most arrays: four sets, all from imgboss1.png through
                    // offset A.
                    stageFrames4 = new Image[stageRects4.length];
                    for (int i = 0; i < stageRects4.length; i++) {
                        stageFrames4[i] = cropRegionOffsetA(stageRects4[i], bossSheet1);
                    }
                    stageFrames3 = new Image[stageRects3.length];
                    for (int i = 0; i < stageRects3.length; i++) {
                        stageFrames3[i] = cropRegionOffsetA(stageRects3[i], bossSheet1);
                    }
                    stageFrames1 = new Image[stageRects1.length];
                    for (int i = 0; i < stageRects1.length; i++) {
                        stageFrames1[i] = cropRegionOffsetA(stageRects1[i], bossSheet1);
                    }
                    bossFrames1 = new Image[bossRects1.length];
                    for (int i = 0; i < bossRects1.length; i++) {
                        bossFrames1[i] = cropRegionOffsetA(bossRects1[i], bossSheet1);
                    }
                    break;
                default:
                    break;
            }
        }
        // Both sheets are dropped even when nothing was decoded, so only the cropped arrays stay
        // reachable.
        bossSheet1 = null;
        bossSheet2 = null;
    }

    /** Loads the sprites from "other.png". */
    public static void loadOtherSprites() {
        try {
            otherSheet = Image.createImage("/other.png");
        } catch (IOException ex) { /* ignore */ }
        // Writes into otherFrames1, which the static initializer sized to otherRects1.length.
        for (int i = 0; i < otherRects1.length; i++) {
            otherFrames1[i] = cropRegion(otherRects1[i], otherSheet);
        }
        // Both the table and the sheet are released, so otherFrames1 is the only copy of these
        // frames after this call.
        otherRects1 = null;
        otherSheet = null;
    }

    /** Loads two background scenery strip frames for the current stage pair. */
    public static void loadBackgroundSprites() {
        // A new two-slot array each call, so frames from the previous stage pair are no longer
        // referenced here.
        backgroundFrames = new Image[2];
        try {
            backgroundSheet = Image.createImage("/background2.png");
        } catch (IOException e) { /* ignore */ }

        // Shift binds more loosely than division, so the index is ((stage - 1) / 2) * 2. Stages 1
        // and 2 give rects 0 and 1, stages 3 and 4 give 2 and 3, and stage 8 gives 6 and 7.
        backgroundFrames[0] = cropRegion(backgroundRects[(GameScreen.stage - 1) / 2 << 1], backgroundSheet);
        // The second frame always comes from the next table entry after the first, so entries must
        // stay in stage-pair order.
        backgroundFrames[1] = cropRegion(backgroundRects[((GameScreen.stage - 1) / 2 << 1) + 1], backgroundSheet);
        backgroundSheet = null;
    }

    /** Builds the sky background image by repeating a 5px wide slice of sky.png horizontally. */
    public static void buildSkyBackground(int skyVariant) {
        try {
            skySheet = Image.createImage("/sky.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        final int sliceWidth = 5;
        // Variants above 3 are clamped to 3, so variant 5 samples columns 15 to 19 of sky.png.
        int srcIndex = (skyVariant > 3) ? 3 : skyVariant;

        // Height is capped at 400 pixels
        int targetHeight = BaseScreen.screenHeight;
        // For example, a 320-pixel-high screen keeps 320, while a 480-pixel one is cut to 400.
        if (targetHeight > 400) targetHeight = 400;

        // The output width is about an eighth of the screen: a 240-pixel-wide screen gives (240 +
        // 8) / 8 = 31 columns. The image is mutable, so its Graphics can draw into it.
        Image out = Image.createImage((BaseScreen.screenWidth + 8) / 8, targetHeight);
        Graphics g = out.getGraphics();

        // Fill the target by repeating the same 5px wide slice horizontally
        for (int x = 0; x < (BaseScreen.screenWidth + 8) / 8; x += sliceWidth) {
            // The same source slice is drawn at each step. With 31 columns, slices land at x = 0,
            // 5, ..., 30, and the last is clipped to one column by the image edge. drawRegion
            // needs the source region inside sky.png, so the sheet must be at least targetHeight
            // rows tall.
            g.drawRegion(skySheet, srcIndex * sliceWidth, 0, sliceWidth, targetHeight, Sprite.TRANS_NONE, x, 0, 0);
        }

        // Assigned only after the image is fully drawn, so readers of skyImage never see a partly
        // filled image.
        skyImage = out;
        skySheet = null;
    }

    /** Loads the tile map strip for the current stage. */
    public static void loadTileMapStrip() {
        try {
            tileMapSheet = Image.createImage("/tilemap.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Stages pair up: stages 1 and 2 use index 0, stages 3 and 4 use index 1, and so on,
        // giving the source x = stageIndex * 30.
        int stageIndex = (GameScreen.stage - 1) / 2;
        // 29400 = 30 * 980, exactly one int per pixel of the strip.
        int[] pixels = new int[29400];
        // Read a 30-wide strip of pixels belonging to this stage
        tileMapSheet.getRGB(pixels, 0, 30, stageIndex * 30, 0, 30, 980);
        // Alpha processing is on, so transparent pixels in the tile map stay transparent in the
        // strip.
        tileMapStrip = Image.createRGBImage(pixels, 30, 980, true);
        // The full sheet is released; tileMapStrip holds its own copy of the pixels.
        tileMapSheet = null;
    }

    // ---------- Cropping helpers ----------

    /** Crops a region defined by [x, y, width, height] from the source image. */
    private static Image cropRegion(int[] rect, Image source) {
        // One int per pixel. The scanlength passed below equals the width, so rows are packed into
        // the array without gaps.
        int[] pixels = new int[rect[2] * rect[3]];
        // getRGB throws if the rectangle reaches outside the source image, so every table entry
        // must fit inside the sheet it is cropped from.
        source.getRGB(pixels, 0, rect[2], rect[0], rect[1], rect[2], rect[3]);
        // Passing true keeps each pixel's alpha from the sheet instead of making the crop opaque.
        return Image.createRGBImage(pixels, rect[2], rect[3], true);
    }

    /** Like cropRegion, but reads 158 pixels above the rectangle top (boss offset A). */
    private static Image cropRegionOffsetA(int[] rect, Image source) {
        // The crop keeps the table's width and height; only the sample window moves up. For
        // example, {0, 281, 71, 25} reads rows 123 to 147.
        int sampleY = rect[1] - 0x9e;
        int[] pixels = new int[rect[2] * rect[3]];
        source.getRGB(pixels, 0, rect[2], rect[0], sampleY, rect[2], rect[3]);
        return Image.createRGBImage(pixels, rect[2], rect[3], true);
    }

    /** Like cropRegion, but reads 263 pixels above the rectangle top (boss offset B). */
    private static Image cropRegionOffsetB(int[] rect, Image source) {
        // For example, {93, 326, 36, 21} is read from rows 63 to 83 of the sheet.
        int sampleY = rect[1] - 0x107;
        int[] pixels = new int[rect[2] * rect[3]];
        source.getRGB(pixels, 0, rect[2], rect[0], sampleY, rect[2], rect[3]);
        return Image.createRGBImage(pixels, rect[2], rect[3], true);
    }

    /** Like cropRegion, but reads 161 pixels below the rectangle top (offset C). */
    private static Image cropRegionOffsetC(int[] rect, Image source) {
        // The window moves down instead of up: {0, 27, 24, 24} reads rows 188 to 211, so the sheet
        // must reach at least 161 rows below the lowest table rectangle.
        int sampleY = rect[1] + 0xa1;
        int[] pixels = new int[rect[2] * rect[3]];
        source.getRGB(pixels, 0, rect[2], rect[0], sampleY, rect[2], rect[3]);
        return Image.createRGBImage(pixels, rect[2], rect[3], true);
    }
}

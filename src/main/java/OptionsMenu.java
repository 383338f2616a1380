/*
 * Options screen with three tabs: a calibration tab whose two pages adjust music volume and rebind
 * six game keys, a description tab of wrapped text, and a credits tab with a logo. update() runs
 * once per tick, first advancing an intro transition and ignoring input until it finishes, then
 * handling tab switching, the active page's input and the return to the main menu, while paint()
 * draws from the same fields. keyCodes and soundOn are static, so their values outlive this
 * screen; leaving resets the per-visit state and calls SaveData.saveSlotState.
 */
import javax.microedition.lcdui.Graphics;

public final class OptionsMenu extends BaseScreen {

    //  Key bindings (as indices into keyState[])
    static int[] keyCodes = {0, 5, 3, 1, 7, 12, 13};
    /**
     * Only read here: when false the volume page draws a crossed-out icon and the volume keys are
     * ignored.
     */
    public static boolean soundOn = true;

    //  Controls tab
    private boolean rebinding = false;
    /**
     * Index into tabTitles, wrapping in both directions; only tab 0 reacts to page input.
     */
    private int tabIndex = 0;
    /**
     * Calibration page: 0 is volume, 1 is the key list, flipped by key 12.
     */
    private int pageIndex = 0;
    /**
     * Selected key row, kept within 1..6 while navigating so it matches keyCodes indices 1..6 and
     * pageItems[1] rows 1..6; index 0 of both is never selectable.
     */
    private int cursor = 1;
    /**
     * Counts ticks spent rebinding; its parity drives the blink in paint().
     */
    private int blinkTimer;

    private String[] tabTitles = {"Calibration", "Description", "About Us"};

    /**
     * Element 0 of each row is the page heading; in the second row, elements 1..6 line up with
     * keyCodes by index.
     */
    private String[][] pageItems = {
        {"sound"},
        {"buttons", "Goals: ", "Throw boom: ", "Shoot on/off Tank:", "Shoot down:", "Target (AWP):", "Pause:"},
    };

    private static String[] aboutLines = null;
    /**
     * Drawn centred, 15 pixels apart, below the logo on the last tab.
     */
    private static String[] creditLines = {
        "A product of Teamobi.",
        "Developed: AnhBin",
        "Photos: Killpro - BlackWolf",
        "With the support of the members",
        "Family Team.",
        "I wish you happy gaming."
    };

    /**
     * Wrapped once in the static block using screenWidth as it is at class initialization, leaving
     * a 40-pixel margin.
     */
    private static String aboutText = 
            "A shooter game by TeaMobi. Translation made by GraN.";

    static {
        //  Wrap the English about text
        aboutLines = TextRenderer.LabelFont.wrapText(aboutText, screenWidth - 40);
    }

    public final void paint(Graphics g) {
        int i;

        //  Background
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        //  Title
        TextRenderer.TitleFont.drawString(g, "OPTIONAL", centerX, 5, 2);

        //  Frame
        g.setColor(0xcf00);
        g.drawRoundRect(10, 30, screenWidth - 20, screenHeight - 55, 10, 10);

        //  Tab header box
        g.setColor(0x26402);
        g.fillRoundRect(centerX - 50, 35, 100, 20, 5, 5);

        g.setColor(0xcf00);
        g.drawRoundRect(centerX - 50, 35, 100, 20, 5, 5);

        // The heading box is 100 pixels wide, centred on centerX, with arrows drawn inside both
        // ends.
        TextRenderer.LabelFont.drawString(g, tabTitles[tabIndex], centerX, 37, 2);

        //  Tab arrows: sprite 134 drawn with two different transforms
        g.drawRegion(SpriteLoader.otherFrames1[134], 0, 0, 8, 8, 7,
                centerX - 45, 41, 0);
        g.drawRegion(SpriteLoader.otherFrames1[134], 0, 0, 8, 8, 6,
                centerX + 38, 41, 0);

        switch (tabIndex) {
            case 0:     //  Controls
                switch (pageIndex) {
                    case 0:     //  Audio
                        TextRenderer.MainFont.drawString(g, pageItems[0][0], centerX, 60, 2);

                        //  Sound fader slider
                        if (soundOn) {
                            //  Body
                            g.setColor(0x26402);
                            // The fader copies the bottom volume*5 rows of a 45-row image and
                            // draws them with a BOTTOM|LEFT anchor at y 132, so the bar grows
                            // upward inside the 45-pixel border; e.g. volume 5 copies rows 20..44
                            // as a 25-pixel bar.
                            g.drawImage(SpriteLoader.other3Frames[13],
                                    centerX - 10, 110, 3);
                            //  Fader
                            g.drawRegion(SpriteLoader.other3Frames[14], 0,
                                    45 - MusicPlayer.volume * 5, 11, MusicPlayer.volume * 5, 0,
                                    centerX + 15, 132, 0x24);
                            //  Border
                            g.drawRect(centerX + 14, 87, 12, 45);

                            //  Lower arrow
                            if (MusicPlayer.volume > 1) {
                                // The arrows disappear at volume 1 and 9, the same limits update()
                                // enforces.
                                g.drawRegion(SpriteLoader.otherFrames1[134], 0,
                                        0, 8, 8, 0, centerX + 30, 115, 0);
                            }

                            //  Upper arrow
                            if (MusicPlayer.volume < 9) {
                                g.drawRegion(SpriteLoader.otherFrames1[134], 0,
                                        0, 8, 8, 3, centerX + 30, 97, 0);
                            }
                        } else {
                            //  Crossed out version
                            g.setColor(0x26402);
                            g.drawImage(SpriteLoader.other3Frames[13],
                                    centerX, 110, 3);
                            g.setColor(0xff0000);

                            // Three offset passes make each diagonal of the red cross three pixels
                            // thick.
                            for (i = 0; i < 3; i++) {
                                g.drawLine(centerX - 20, i + 90,
                                        centerX + 20, i + 130);
                                g.drawLine(centerX - 20, i + 130,
                                        centerX + 20, i + 90);
                            }
                        }
                        break;

                    case 1:    //  Games buttons
                        TextRenderer.MainFont.drawString(g, pageItems[1][0], centerX, 60, 2);

                        //  Key code list
                        for (i = 1; i < pageItems[1].length; i++) {
                            //  Draw key name
                            TextRenderer.MainFont.drawString(g, pageItems[1][i],
                                    centerX - 85, 60 + i * 20, 0);

                            String keyName;

                            // Codes 0..9 show as digits; codes 10..13 are replaced by names below,
                            // and any other value would still show as a number.
                            keyName = "" + keyCodes[i];

                            //  Translate special key codes to names
                            if (keyCodes[i] > 9) {
                                switch (keyCodes[i]) {
                                    case 10:
                                        keyName = "*";
                                        break;

                                    case 11:
                                        keyName = "#";
                                        break;

                                    case 12:
                                        keyName = "left select";
                                        break;

                                    case 13:
                                        keyName = "select";
                                        break;
                                }
                            }

                            //  Draw key code (blinks while rebinding the selected key)
                            if ((!rebinding) || (blinkTimer % 2 == 0)
                                    || (i != cursor)) {
                                // The row under the cursor is drawn only on even blinkTimer values
                                // while rebinding, so it flashes until a key is chosen.
                                TextRenderer.MainFont.drawString(g, "key " + keyName,
                                        centerX + 15, 60 + i * 20, 0);
                            }
                        }

                        //  Cursor
                        g.drawRegion(SpriteLoader.otherFrames1[134], 0, 0, 8, 8,
                                6, centerX - 95, 64 + cursor * 20, 0);
                }

                //  Softkeys
                drawLabel(g, 0, (pageIndex == 0) ? "buttons" : "sound", false);
                break;

            case 1:     //  Description
                paintAboutLines(g);
                break;

            case 2:     //  About us
                paintCredits(g);
                break;
        }

        //  Back to menu
        drawLabel(g, 2, "menu", false);

        //  Draw a transition in?
        if (tickCounter / 2 <= 10) {
            // Runs for tickCounter 0..21, passing 20 down to -1, so it overlaps the last tick in
            // which update() still advances the counter.
            drawTransition(g, 20 - tickCounter);
        }
    }

    private static void paintAboutLines(Graphics g) {
        int i;

        // Lines are 15 pixels apart from y 60 with no limit, so a long text can run past the
        // frame.
        for (i = 0; i < aboutLines.length; i++) {
            TextRenderer.MainFont.drawString(g, aboutLines[i], 15,
                    60 + i * 15, 0);
        }
    }

    private static void paintCredits(Graphics g) {
        int i;

        //  Logo
        g.drawImage(SplashScreen.logoImage, centerX, 90, 3);

        // The logo is centred at y 90 and the first credit line sits at y 120.
        for (i = 0; i < creditLines.length; i++) {
            TextRenderer.MainFont.drawString(g, creditLines[i], centerX, 120 + i * 15, 2);
        }
    }

    public final void update() {

        //  Transition in
        if (tickCounter / 2 < 11) {
            // Input stays ignored until tickCounter reaches 22; leaving resets it to 0 so the
            // transition replays on the next visit.
            tickCounter++;
        } else {

            //  Tab switching?
            if (!rebinding) {
                // Tab keys are ignored while rebinding so they cannot switch tabs in the middle of
                // a rebind.
                if (MainCanvas.keyState[4]) {
                    clearKeys();
                    tabIndex--;

                    if (tabIndex < 0) {
                        tabIndex = tabTitles.length - 1;
                    }
                } else {
                    if (MainCanvas.keyState[6]) {
                        clearKeys();
                        tabIndex++;

                        if (tabIndex > (tabTitles.length - 1)) {
                            tabIndex = 0;
                        }
                    }
                }
            }

            //  Switching stuff on current page
            switch (tabIndex) {
                case 0:     //  Calibration
                    if (pageIndex == 0) {
                        //  Control volume            
                        if (soundOn) {
                            // Volume stays within 1..9; each step is written both to the field and
                            // to the player, and clearing keys makes one press move one step.
                            if ((MainCanvas.keyState[8]) && (MusicPlayer.volume > 1)) {
                                MusicPlayer.volume--;
                                MusicPlayer.setVolume(MusicPlayer.volume);
                                clearKeys();
                            } else if ((MainCanvas.keyState[2]) && (MusicPlayer.volume < 9)) {
                                MusicPlayer.volume++;
                                MusicPlayer.setVolume(MusicPlayer.volume);
                                clearKeys();
                            }
                        }
                    } else if (rebinding) {
                        //  If rebinding, don't bother checking
                        //  for other key presses
                        int i, j;
                        // Only ticks that follow a started rebind advance the blink.
                        blinkTimer++;

                        //  Iterate through all possible keys
                        //  Up/down/left/right can't be used
                        for (i = 0; i < MainCanvas.keyState.length; i++) {
                            // The first pressed key by index wins; keys 2, 4, 6 and 8 are consumed
                            // but skipped, so rebinding continues.
                            if (MainCanvas.keyState[i]) {
                                clearKeys();

                                if ((i == 2) || (i == 4) || (i == 6)
                                        || (i == 8)) {
                                    continue;
                                } else {
                                    //  Swap keycodes if the selected
                                    //  code already exists
                                    for (j = 0; j < keyCodes.length; j++) {
                                        // If another slot already holds the new code, that slot
                                        // takes the old code, keeping codes unique; e.g. cursor 2
                                        // (code 3) pressed with 7, held by slot 4, leaves slot 4
                                        // with 3 and slot 2 with 7.
                                        if (keyCodes[j] == i) {
                                            keyCodes[j] = keyCodes[cursor];
                                            break;
                                        }
                                    }

                                    //  Put new keycode in place and
                                    //  stop rebinding
                                    keyCodes[cursor] = i;
                                    // Ending the rebind here stops the outer loop, so only one key
                                    // is assigned per press.
                                    rebinding = false;
                                    break;
                                }
                            }
                        }
                    } else {
                        //  Navigate the list
                        if (MainCanvas.keyState[2]) {
                            // Key 2 moves the cursor up and key 8 moves it down; the cursor stops
                            // at the ends instead of wrapping.
                            cursor--;

                            if (cursor < 1) {
                                cursor = 1;
                            }

                            clearKeys();
                        } else if (MainCanvas.keyState[8]) {
                            cursor++;

                            if (cursor > 6) {
                                cursor = 6;
                            }

                            clearKeys();
                        } else if (MainCanvas.keyState[5]) {
                            // Starts a rebind for the current row; the next non-direction key
                            // completes it.
                            rebinding = !rebinding;
                            clearKeys();
                        }
                    }

                    if (MainCanvas.keyState[12]) {
                        // Switching pages puts the cursor back on the first row and cancels any
                        // pending rebind.
                        pageIndex = (pageIndex == 0) ? 1 : 0;
                        cursor = 1;
                        rebinding = false;
                        clearKeys();
                    }
                    break;
            }
                        
            //  Back to menu
            if (MainCanvas.keyState[13]) {
                clearKeys();
                // Hands the main menu to SplashScreen2 as the next screen and starts the
                // transition screen, then clears this screen's state so the next visit starts
                // fresh.
                SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
                MainCanvas.transitionScreen.enter(0);
                tickCounter = 0;
                tabIndex = 0;
                pageIndex = 0;
                rebinding = false;
                cursor = 0;
                // After this, the music track is requested on every tick, including during the
                // intro transition, at the current volume.
                SaveData.saveSlotState();
            }
        }

        //  Play track 1 at the current volume
        playTrack(1, MusicPlayer.volume);
    }
}

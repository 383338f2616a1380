/*
 * Shows a framed text box whose wrapped lines are revealed one character at a time. show wraps the
 * text to the current box width, fixes the box's screen position and resets the reveal position.
 * advance moves that position forward by one character per call, and paint draws every finished
 * line in full plus the visible prefix of the current line. All state is static, so only one box
 * exists at a time, and paint reads the wrapped lines, so show has to run before it. The two
 * public tables store scripted text, each entry an array of lines.
 */
import javax.microedition.lcdui.Graphics;

public final class DialogBox {
    public static String[][] briefings = new String[][]{
            {"Eagle called finches, sparrows eagles call",
                    "Sparrows hear",
                    "In this mission you need support the hostage rescue team",
                    "First defeat 10 soldiers to open the road. Over"},
            {"Very well now lets hear it",
                    "The team replacement is blocked by solid door 1 and only 1 way to open.",
                    "Need correct key.",
                    "Yeah I know that",
                    "Kids know. Now call me to find the key, I suppose.",
                    "Thats it. Over."},
            {"Ok. The task force had penetrated into.",
                    "But they're having trouble with the alarm system.",
                    "It is true that bananas damage. What is his.",
                    "Now, right off the alarm.",
                    "Yes comrade Dum 4 off the house alarm. Over."},
            {"Sparrows quickly, put the mission is stuck between the siege.",
                    "So ah. It was always the responsibility place of the other tasks.",
                    "Remember, comrades only 1 min 30 sec myself and erase debt ... wrong . ",
                    "Maybe your idea is Right Spirit. Over."},
            {"They went to the room but no hostages and how to help them.",
                    "Roger that. Ah he always asked them to go home but they can do anything.",
                    "Uh I call it but they are afraid of running around to ambush should not dare to.",
                    "They wait for a hostage rescue and help aircraft to relay too.",
                    "I like nannies too. Over."},
            {"The task was completed perfectly.",
                    "Hostages have been rescued,",
                    "and not have a SWAT team member is injured.",
                    "But more than half were hospitalized.",
                    "They also reported their health physician is unconscious due",
                    "and scared, a few authors who are dead.",
                    "They reported to the commanding victories of comrades.",
                    "They ordered bag from fellow promoted to protect the bouncer.",
                    "Senior in order to guard. No payday at home.",
                    "Remember this while paying decent phone pocket. Over"},
            {"Mother eagle bird calls, the sparrow wrong.",
                    "Sparrows hear.",
                    "Pursuant to the west of the bridge we are being attacked Dawn",
                    "I tried to phone but no answer",
                    "Make gatekeepers are playing Metal Soldier 2.",
                    "Comrade please do not give us all the way to the base overflow.",
                    "Insider tells us that we are in the direction to go to be careful. Over."},
            {"There have been several aircraft appear",
                    "we think we will attack the paratroopers",
                    "Where setups insider info without notice.",
                    "Phone not be sure that playing game.",
                    "there is a guy.",
                    "but we usually play it a lot in common.",
                    "Assign up the trust in comrades.",
                    "Because who else where.",
                    "Why or so. Over"},
            {"Although there is no basis for what they are thinking but the buildup",
                    "God first and then always thought college.",
                    "Again they put their faith in him.",
                    "At...",
                    "Because where else can say comrade 'Yes'. Over"},
            {"Confidential report back.",
                    "They said that this time we will focus on demand.",
                    "The observations and also see lots of people are squeezed slightly.",
                    "We traveled by motorcycle, taxi, bus all kinds.",
                    "but go very slow.",
                    "The traffic that is my father.",
                    "ah wrong. Light duty comrades fun house. tui play the game. Over."},
            {"When he can not be attacked by air.",
                    "The enemy has used the waterway.",
                    "A naval force has been mobilized from the Caribbean.",
                    "So uh sitting here waiting two months and beat that army ha.",
                    "but there seems to be few canoes appeared on the river",
                    "along with guards on the bridge be careful",
                    "Do not shoot us nowhere canoes to retrieve from purchase.",
                    "Mostly he worried about his idea",
                    "Mo BP. Over."},
            {"They then change their tactics.",
                    "This time the paratroopers canoe beware.",
                    "Yes I know you will not do much damage to the canoes of you.",
                    "This is no time anymore even some do not puncture the house.",
                    "He shot here but no.",
                    "Not only do the labor data. dental care. Over"},
            {"Enemy force is put all this to the final battle.",
                    "All troops are mobilized, all attack vectors are being developed.",
                    "However, I have to know and believe in his ability.",
                    "the only 2 words for fellow comrade 'sip sure'.",
                    "If that happens, the truth will always be comrades of Fame",
                    "in case of failure of the base warehouse.",
                    "Poor fellow too. Over."},
            {"A great victory, and could not believe it.",
                    "I am sure after this mission will be promoted comrades.",
                    "Still the leader position.",
                    "In labor or something to keep the car.",
                    "Again congratulations comrades had completed the task.",
                    "Mai remembered the task to another dentist. Over."}};
    public static String[][] failureLines = new String[][]{
            {"Precise shot past has claimed the lives of hostages.", "The mission failed. Try again."},
            {"Donggggg....", "Last desperate acts are recognized as very significant.", "The hostage was killed.", "The mission failed. Try again."},
            {"Thanks for your delay.", "Which subordinating the whole team has been doing martyrs.", "The mission failed. Try again."},
            {"The mission was a complete failure.", "The enemy entered the base and control", "The worst thing is that they took away the only gaming console.", "Now I will return the disk to redo comrades. Come on."}};
    /**
     * Set by show; advance does nothing until it is true.
     */
    private static boolean active = false;
    private static int lineCount;
    /**
     * A nonzero value makes paint draw the filled background and border; zero draws the text
     * alone.
     */
    private static int boxFlag;
    private static String[] lines;
    private static int centerX;
    private static int topY;
    private static int charIndex;
    private static int lineIndex;
    /**
     * Public and kept between calls. show only raises it to at least 120, so a wider value set
     * from outside is kept for later boxes.
     */
    public static int boxWidth;
    /**
     * Screen-space x of the box's left edge. It is computed once in show, so camera movement after
     * show does not shift the box.
     */
    private static int left;

    public static void show(String text, int flag, int centerX, int topY) {
        boxFlag = flag;
        DialogBox.centerX = centerX;
        DialogBox.topY = topY;
        if (boxWidth < 120) {
            boxWidth = 120;
        }
        // Lines are wrapped 20 pixels narrower than the box, leaving 20 pixels of margin in total.
        lines = TextRenderer.SmallFont.wrapText(text, boxWidth - 20);
        // The world x becomes screen space by subtracting cameraX. Example: centerX 100, boxWidth
        // 120 and cameraX 0 give left = 100 - 60 = 40.
        left = DialogBox.centerX - (boxWidth >> 1) - BaseScreen.cameraX;

        // Keeps a 2-pixel margin from the left edge; with centerX 30 the raw left of -30 becomes
        // 2.
        if (left < 2) {
            left = 2;
        }

        // Applies the same margin on the right. This clamp runs second, so a box wider than the
        // screen ends up aligned to the right and may start off the left edge. Example: a screen
        // 100 wide and a box 120 wide give 98 - 120 = -22.
        if (left + boxWidth > BaseScreen.screenWidth - 2) {
            left = BaseScreen.screenWidth - 2 - boxWidth;
        }
        // Resetting both indices makes every show start the reveal from the first character, even
        // if a previous box was only partly shown.
        active = true;
        charIndex = 0;
        lineIndex = 0;
    }

    /**
     * Each call reveals one more character of the current line. When charIndex reaches the line
     * length, the line counts as finished and the next one begins at 0. Once lineIndex equals the
     * line count, the call does nothing. Example: for "Hi" the first call shows "H" and the second
     * completes the line, so a line of n characters takes n calls. An empty line is passed over in
     * one call.
     */
    static void advance() {
        if (active && lineIndex < lines.length) {
            charIndex++;
            if (charIndex >= lines[lineIndex].length()) {
                charIndex = 0;
                lineIndex++;
            }
        }
    }

    /**
     * Rows are 16 pixels apart (i << 4), so the frame is 16 pixels per line plus 7 tall and starts
     * 5 pixels above topY. Example: 3 lines give a 55-pixel box starting at topY - 5.
     */
    public static void paint(Graphics graphics) {
        lineCount = lines.length;
        int i = 0;
        if (boxFlag != 0) {
            graphics.setColor(5592405);
            graphics.fillRect(left, topY - 5, boxWidth, (lineCount << 4) + 7);
            graphics.setColor(17408);
            // The border begins one pixel left of the fill. Because drawRect spans one pixel more
            // than fillRect, the border ends just past the fill on the right and at the bottom.
            graphics.drawRect(left - 1, topY - 5, boxWidth + 1, (lineCount << 4) + 7);
        }
        // Finished lines are drawn whole, centred on the box's middle x.
        for (i = 0; i < lineIndex; i++) {
            TextRenderer.DialogFont.drawString(graphics, lines[i], left + (boxWidth >> 1), topY + (i << 4), 2);
        }
        // This guard stops the code from indexing past the array once every line has been
        // revealed. The partial line shows its first charIndex characters.
        if (lineIndex < lines.length) {
            TextRenderer.DialogFont.drawString(graphics,
                    lines[lineIndex].substring(0, charIndex),
                    left + (boxWidth >> 1),
                    topY + (lineIndex << 4), 2);
        }
    }
}

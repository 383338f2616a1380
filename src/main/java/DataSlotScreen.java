/*
 * Shows three save slots and either writes the current game into the selected slot or loads a game
 * from it, depending on the static saveMode flag (MainMenuScreen clears it before Resume). Slot
 * contents are cached in slotData as 13-int arrays, the same length SaveData.loadSlot returns. A
 * save writes the array to the record "save" + slot and replaces the cache entry. All input is
 * ignored while "Successfully saved" is showing.
 */
import javax.microedition.lcdui.Graphics;

public final class DataSlotScreen extends BaseScreen {
   private int selectedSlot = 0;
   /**
    * On a 320-pixel-high screen this is (320 - 85) / 3 = 78, so slot 2 starts at y 35 + 2 * 88 =
    * 211.
    */
   private int slotHeight;
   /**
    * 0 when idle. A save sets it to 1, and it then counts to 21 and resets, so the note shows for
    * 20 updates.
    */
   private int savedFlashTicks = 0;
   static boolean saveMode = false;
   static int[][] slotData = new int[3][];

   public DataSlotScreen() {
      this.slotHeight = (screenHeight - 85) / 3;
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      TextRenderer.TitleFont.drawString(graphics, "DATA", centerX, 5, 2);
      graphics.setColor(0xcf00);
      graphics.drawRoundRect(10, 30, screenWidth - 20, screenHeight - 55, 10, 10);
      graphics.setColor(0x026402);
      graphics.fillRoundRect(15, 35 + this.selectedSlot * (this.slotHeight + 10), screenWidth - 30, this.slotHeight, 5, 5);

      for(int slot = 0; slot < 3; ++slot) {
         graphics.setColor(0xcf00);
         graphics.drawRoundRect(15, 35 + slot * ((screenHeight - 85) / 3 + 10), screenWidth - 30, (screenHeight - 85) / 3, 5, 5);
         if (slotData[slot] == null) {
            TextRenderer.MainFont.drawString(graphics, "No data", centerX, 35 + slot * (this.slotHeight + 10) + this.slotHeight / 2 - 10, 2);
         } else if (this.selectedSlot == slot && this.savedFlashTicks != 0) {
            TextRenderer.MainFont.drawString(graphics, "Successfully saved", centerX, 35 + slot * (this.slotHeight + 10) + this.slotHeight / 2 - 10, 2);
         } else {
            graphics.drawRegion(SpriteLoader.otherFrames1[59], slotData[slot][12] * 26, 0, 26, 27, 0, centerX, 35 + slot * (this.slotHeight + 10) + this.slotHeight / 2 - 10 - 5, Graphics.HCENTER | Graphics.VCENTER);
            // Shows the sum of the saved phase and stage, then the saved lives count under the
            // next label.
            TextRenderer.MainFont.drawString(graphics, "Display: " + (slotData[slot][6] + slotData[slot][11]), centerX, 35 + slot * (this.slotHeight + 10) + this.slotHeight / 2 - 10 + 10, 2);
            TextRenderer.MainFont.drawString(graphics, "Network: " + slotData[slot][2], centerX, 35 + slot * (this.slotHeight + 10) + this.slotHeight / 2 - 10 + 25, 2);
         }
      }

      drawLabel(graphics, 0, saveMode ? "save" : "upload", false);
      drawLabel(graphics, 2, "exit", false);
   }

   public final void update() {
      if (this.savedFlashTicks != 0) {
         ++this.savedFlashTicks;
         if (this.savedFlashTicks > 20) {
            this.savedFlashTicks = 0;
         }
      } else if (MainCanvas.keyState[8] && this.selectedSlot < 2) {
         ++this.selectedSlot;
         clearKeys();
      } else if (MainCanvas.keyState[2] && this.selectedSlot > 0) {
         --this.selectedSlot;
         clearKeys();
      } else if (MainCanvas.keyState[13]) {
         clearKeys();
         if (saveMode) {
            SplashScreen2.nextScreen = MainCanvas.mapScreen;
         } else {
            SplashScreen2.nextScreen = MainCanvas.mainMenuScreen;
         }

         this.selectedSlot = 0;
         MainCanvas.transitionScreen.enter(0);
      } else if (MainCanvas.keyState[12]) {
         if (saveMode) {
            int slot = this.selectedSlot;
            // Layout: 0 side-scroll flag, 1 kills, 2 lives, 3 weapon, 4 rounds, 5 grenades, 6
            // phase, 7 to 10 shop upgrade levels, 11 stage, 12 character. Loading reads the same
            // indexes.
            int[] data = new int[13];
            Player3 player = (Player2)GameLists.playerList.elementAt(0);
            data[0] = GameScreen.sideScroll ? 1 : 0;
            data[1] = Player3.kills;
            data[2] = player.livesLeft;
            data[3] = player.weapon;
            data[4] = player.rounds;
            data[5] = player.grenades;
            data[6] = GameScreen.phase;

            for(int i = 7; i < 11; ++i) {
               data[i] = ShopScreen.upgradeLevels[i - 7];
            }

            data[11] = GameScreen.stage;
            data[12] = GameScreen.character;
            SaveData.writeRecord(SaveData.encodeInts(data), "save" + slot);
            slotData[slot] = data;
            this.savedFlashTicks = 1;
         } else if (slotData[this.selectedSlot] != null) {
            GameScreen.sideScroll = slotData[this.selectedSlot][0] != 0;
            Player3.kills = slotData[this.selectedSlot][1];
            GameScreen.phase = slotData[this.selectedSlot][6];
            GameScreen.stage = slotData[this.selectedSlot][11];
            GameScreen.character = slotData[this.selectedSlot][12];
            SpriteLoader.loadPersonSprites();

            for(int i = 0; i < 4; ++i) {
               ShopScreen.upgradeLevels[i] = slotData[this.selectedSlot][i + 7];
            }

            // The player is rebuilt from the saved lives, weapon, rounds and grenades; every other
            // field keeps whatever a new Player2 starts with.
            Player3 player = new Player2();
            player.livesLeft = slotData[this.selectedSlot][2];
            player.weapon = slotData[this.selectedSlot][3];
            player.rounds = slotData[this.selectedSlot][4];
            player.grenades = slotData[this.selectedSlot][5];
            Player3.clearEntityList(0);
            GameLists.playerList.addElement(player);
            SplashScreen2.nextScreen = MainCanvas.mapScreen;
            MainCanvas.transitionScreen.enter(0);
         }

         clearKeys();
      }

      playTrack(1, MusicPlayer.volume);
   }
}

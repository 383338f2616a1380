/**
 * Listener that opens the map screen, sets ShopScreen.spare to 1 and saves.
 */
final class NewGameAction implements ActionListener {
	   NewGameAction(BillingScreen screen) {
	   }

	   public final void run() {
		   MainCanvas.mapScreen.enter(0);
		   ShopScreen.spare = 1;
		   SaveData.saveSlotState();
	   }
	}

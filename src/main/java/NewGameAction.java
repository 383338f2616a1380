final class NewGameAction implements ActionListener {
	   NewGameAction(BillingScreen screen) {
	   }

	   public final void run() {
		   MainCanvas.gameMenu.enter(0);
		   ShopScreen.spare = 1;
		   SaveData.saveSlotState();
	   }
	}

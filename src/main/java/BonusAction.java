/**
 * Listener that adds 20000 money, saves the settings and sets shop state 1.
 */
final class BonusAction implements ActionListener {
	   private ShopScreen owner;

	   BonusAction(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   ShopScreen.money += 20000;
		   SaveData.saveSlotState();
		   this.owner.state = 1;
	   }
	}

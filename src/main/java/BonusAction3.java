/**
 * Listener that adds 5000 money, saves the settings and sets shop state 1.
 */
final class BonusAction3 implements ActionListener {
	   private ShopScreen owner;

	   BonusAction3(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   ShopScreen.money += 5000;
		   SaveData.saveSlotState();
		   this.owner.state = 1;
	   }
	}

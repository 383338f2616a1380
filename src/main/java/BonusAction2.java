/**
 * Listener that adds 12000 money, saves the settings and sets shop state 1.
 */
final class BonusAction2 implements ActionListener {
	   private ShopScreen owner;

	   BonusAction2(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   ShopScreen.money += 12000;
		   SaveData.saveSlotState();
		   this.owner.state = 1;
	   }
	}

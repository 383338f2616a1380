/**
 * Listener that sets its ShopScreen's state to 2 when run.
 */
final class SetIdleAction2 implements ActionListener {
	   private ShopScreen owner;

	   SetIdleAction2(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   this.owner.state = 2;
	   }
	}

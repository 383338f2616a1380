/**
 * Listener that sets its ShopScreen's state to 2 when run.
 */
final class SetIdleAction implements ActionListener {
	   private ShopScreen owner;

	   SetIdleAction(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   this.owner.state = 2;
	   }
	}

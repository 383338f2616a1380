/**
 * Listener that sets its ShopScreen's state to 2 when run.
 */
final class SetIdleAction3 implements ActionListener {
	   private ShopScreen owner;

	   SetIdleAction3(ShopScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   this.owner.state = 2;
	   }
	}

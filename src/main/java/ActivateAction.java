/**
 * Failure callback for the SMS send started by BillingScreen.
 */
final class ActivateAction implements ActionListener {
	   private BillingScreen owner;

	   ActivateAction(BillingScreen owner) {
	      this.owner = owner;
	   }

	   public final void run() {
		   // A nonzero stage makes BillingScreen show the error message for about 20 updates.
		   this.owner.stage = 1;
	   }
	}

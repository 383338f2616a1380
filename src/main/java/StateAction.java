/**
 * When run, sets the owning BuyPrompt's mode to 2.
 */
final class StateAction implements ActionListener {

    private BuyPrompt owner;

    StateAction(BuyPrompt owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.mode = 2;
    }
}

final class StateAction implements ActionListener {

    private BuyPrompt owner;

    StateAction(BuyPrompt owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.mode = 2;
    }
}

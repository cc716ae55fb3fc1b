final class ExitRoomAction implements Action {
    private TextScrollScreen owner;

    ExitRoomAction(TextScrollScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (ConnectionManager.getInstance().connected) {
            this.owner.parentScreen.onShow();
            return;
        }
        GameCore.loginScreen.onShow();
    }
}

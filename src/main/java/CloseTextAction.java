/**
 * Leaves the text screen, going back to its parent while connected or to the login screen
 * otherwise.
 */
final class CloseTextAction implements Action {
    private TextScrollScreen owner;

    CloseTextAction(TextScrollScreen owner) {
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

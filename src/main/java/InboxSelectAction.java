/** Opens the selected conversation of the messages dialog. */
final class InboxSelectAction implements Action {
    private InboxDialog dialog;

    InboxSelectAction(InboxDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.enterChat();
    }
}

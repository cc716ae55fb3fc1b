/** Closes the messages dialog and shows the screen beneath it again. */
final class InboxCloseAction implements Action {
    private InboxDialog dialog;

    InboxCloseAction(InboxDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.parentScreen.onShow();
    }
}

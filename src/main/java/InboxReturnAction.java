/** Leaves the open conversation and goes back to the list of conversations. */
final class InboxReturnAction implements Action {
    private InboxDialog dialog;

    InboxReturnAction(InboxDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.exitChat();
    }
}

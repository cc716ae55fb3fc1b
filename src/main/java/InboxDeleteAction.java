/** Deletes the selected conversation of the messages dialog. */
final class InboxDeleteAction implements Action {
    private InboxDialog dialog;

    InboxDeleteAction(InboxDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.removeWindow(this.dialog.getWindow(this.dialog.selectedIndex));
    }
}

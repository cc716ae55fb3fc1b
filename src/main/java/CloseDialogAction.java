/** Closes the form dialog: shows its parent screen again and drops its fields. */
final class CloseDialogAction implements Action {
    private SelectionDialog dialog;

    CloseDialogAction(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        SelectionDialog.getParentScreen(this.dialog).onShow();
        SelectionDialog.clearItems(this.dialog, null);
        SelectionDialog.clearLabels(this.dialog, null);
        SelectionDialog.clearParentScreen(this.dialog, null);
    }
}

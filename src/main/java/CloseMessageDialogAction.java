/** "Đóng" of the input box: closes it. */
final class CloseMessageDialogAction implements Action {
    CloseMessageDialogAction(MessageDialog dialog) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}

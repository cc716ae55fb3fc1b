/** "Đóng" of the input box: closes it. */
final class CloseAction2 implements Action {
    CloseAction2(MessageDialog dialog) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}

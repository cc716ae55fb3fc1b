/**
 * Closes the open dialog when executed; the constructor argument is ignored.
 */
final class ClearAction implements Action {
    ClearAction(NetworkHandler handler) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}

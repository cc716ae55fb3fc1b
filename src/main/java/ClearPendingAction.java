/**
 * Dismisses the current dialog by setting GameCore.activeDialog to null.
 */
final class ClearPendingAction implements Action {
    public final void execute() {
        GameCore.activeDialog = null;
    }
}

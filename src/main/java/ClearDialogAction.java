/**
 * Dismisses the current dialog by setting GameCore's active dialog to null.
 */
final class ClearDialogAction implements Action
{
    @Override
	public final void execute() {
        GameCore.activeDialog = null;
    }
}

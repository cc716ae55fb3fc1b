/**
 * Clears the result list instance and then closes the open dialog.
 */
final class CloseResultListAction implements Action{

    CloseResultListAction(ResultListScreen resultListScreen) {
    }

    @Override
    public final void execute() {
        ResultListScreen.clearInstance(null);
        GameCore.closeDialog();
    }
}

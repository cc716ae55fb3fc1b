/**
 * Closes whichever dialog is currently open when executed.
 */
final class DismissAction implements Action {

    DismissAction(WithdrawConfirmAction withdrawConfirmAction) {
    }

    @Override
    public final void execute() {
        GameCore.closeDialog();
    }
}

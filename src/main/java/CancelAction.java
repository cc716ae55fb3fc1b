/**
 * Closes the current dialog; used as the cancel answer of the donation confirmation.
 */
final class CancelAction implements Action {

    CancelAction(DonateInputAction donateInputAction) {
    }

    @Override
    public final void execute() {
        GameCore.closeDialog();
    }
}

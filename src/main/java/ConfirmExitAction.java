/**
 * Action making the target show change-password, with GameCore.mainScreen as the screen to go back to.
 */
final class ConfirmExitAction implements Action {

    private GridMenuScreen target;

    ConfirmExitAction(GridMenuScreen target) {
        this.target = target;
    }

    public final void execute() {
        this.target.showChangePassword(GameCore.mainScreen);
    }
}

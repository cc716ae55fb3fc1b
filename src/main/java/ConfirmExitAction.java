/**
 * Action making the target show change-password, given GameCore.mainScreen as BaseScreen.
 */
final class ConfirmExitAction implements Action {

    private GridMenuScreen target;

    ConfirmExitAction(GridMenuScreen target) {
        this.target = target;
    }

    public final void execute() {
        this.target.showChangePassword((BaseScreen) GameCore.mainScreen);
    }
}

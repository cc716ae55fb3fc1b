/**
 * Action making the target show change-password, with GameCore.mainScreen as the screen to go back to.
 */
final class ChangePasswordAction implements Action {

    private GridMenuScreen target;

    ChangePasswordAction(GridMenuScreen target) {
        this.target = target;
    }

    public final void execute() {
        this.target.showChangePassword(GameCore.mainScreen);
    }
}

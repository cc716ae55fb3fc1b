/**
 * Flips the login screen's savePassword flag on each run, so two runs leave it as it was.
 */
final class ToggleSavePasswordAction implements Action {

    ToggleSavePasswordAction(LoginScreen screen) {
        this.screen = screen;
    }

    private LoginScreen screen;

    @Override
    public final void execute() {
        if (screen.savePassword) {
            screen.savePassword = false;
        } else {
            screen.savePassword = true;
        }
    }
}

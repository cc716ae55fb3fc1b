/**
 * Action that resets the given login screen through its reset method when run.
 */
final class ReenterAction implements Action {

    ReenterAction(LoginScreen screen) {
        this.screen = screen;
    }

    private LoginScreen screen;

    @Override
    public final void execute() {
        screen.reset();
    }
}

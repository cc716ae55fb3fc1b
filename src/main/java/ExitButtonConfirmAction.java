/**
 * Asks the user to confirm leaving and, once confirmed, runs ExitButtonQuitAction to quit.
 */
final class ExitButtonConfirmAction implements Action {
    ExitButtonConfirmAction(GridMenuScreen owner) {
    }

    public final void execute() {
        GameCore.showConfirm("Bạn có muốn thoát không?", new ExitButtonQuitAction(this));
    }
}

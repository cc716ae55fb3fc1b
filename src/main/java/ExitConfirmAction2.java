/**
 * Asks the user to confirm leaving and, once confirmed, runs ExitAction2 to quit.
 */
final class ExitConfirmAction2 implements Action {
    ExitConfirmAction2(GridMenuScreen owner) {
    }

    public final void execute() {
        GameCore.showConfirm("Bạn có muốn thoát không?", new ExitAction2(this));
    }
}

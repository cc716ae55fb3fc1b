/**
 * Shows an exit-game confirmation with ExitGameAction as its accept action.
 */
final class ExitConfirmAction implements Action {
    ExitConfirmAction(GridMenuScreen parent) {
    }

    public final void execute() {
        GameCore.showConfirm("Bạn có muốn thoát game không ?", new ExitGameAction(this));
    }
}

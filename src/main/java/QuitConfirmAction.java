/**
 * Asks for confirmation before quitting, with QuitGameAction as the accept action.
 */
final class QuitConfirmAction implements Action {
    QuitConfirmAction(LoginScreen parent) {
    }

    public final void execute() {
        GameCore.showConfirm("Bạn có muốn thoát không?", new QuitGameAction(this));
    }
}

/** "OK" after a game: closes the result notice. */
final class OkAction implements Action {
    OkAction(BaseScene scene) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}

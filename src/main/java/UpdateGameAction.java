/**
 * Opens the renderer's update URL through the midlet, then ends the midlet with notifyDestroyed.
 */
final class UpdateGameAction implements Action {
	UpdateGameAction(LoginScreen screen) {
    }
    @Override
	public final void execute() {
        GameMidlet.openUrl(GameCore.renderer.getUpdateUrl());
        GameMidlet.instance.notifyDestroyed();
    }
}

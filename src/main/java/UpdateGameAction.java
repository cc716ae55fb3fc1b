final class UpdateGameAction implements Action {
	UpdateGameAction(LoginScreen game) {
    }
    @Override
	public final void execute() {
        GameMidlet.openUrl(GameCore.renderer.getUpdateUrl());
        GameMidlet.instance.notifyDestroyed();
    }
}

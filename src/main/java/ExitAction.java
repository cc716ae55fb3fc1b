final class ExitAction implements Action {
	ExitAction(Game game) {
    }
    @Override
	public final void execute() {
        GameMidlet.openUrl(GameCore.renderer.getUpdateUrl());
        GameMidlet.instance.notifyDestroyed();
    }
}

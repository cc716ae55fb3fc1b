final class RetryConnectAction implements Action {

    RetryConnectAction(Game game) {
    }

    @Override
    public final void execute() {
        if (!ConnectionManager.getInstance().connected) {
            GameCore.reconnect();
        }
        NetClient.getInstance().sendOption(4, 0);
        GameCore.showMainMenu();
    }
}

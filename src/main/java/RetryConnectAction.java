final class RetryConnectAction implements Action {

    RetryConnectAction(Game game) {
    }

    @Override
    public final void execute() {
        if (!ConnectionManager.getInstance().connected) {
            GameCore.connect();
        }
        NetClient.getInstance().requestData(4, 0);
        GameCore.showMainMenu();
    }
}

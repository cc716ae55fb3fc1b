/**
 * Connects first if the connection manager reports no connection, then requests info page 4 with
 * argument 0 and shows the main menu.
 */
final class ViewTermsAction implements Action {

    ViewTermsAction(LoginScreen screen) {
    }

    @Override
    public final void execute() {
        if (!ConnectionManager.getInstance().connected) {
            GameCore.connect();
        }
        NetClient.getInstance().requestInfoPage(4, 0);
        GameCore.showMainMenu();
    }
}

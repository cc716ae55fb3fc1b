/**
 * Soft-key action that logs out through NetClient, then shows the main menu.
 */
final class LogoutAction implements Action {
    LogoutAction(ProfileScreen screen) {
    }

    public final void execute() {
        NetClient.getInstance().logout();
        GameCore.showMainMenu();
    }
}

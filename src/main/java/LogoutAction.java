final class LogoutAction implements Action {
    LogoutAction(MemberInfoScreen screen) {
    }

    public final void execute() {
        NetClient.getInstance().logout();
        GameCore.showMainMenu();
    }
}

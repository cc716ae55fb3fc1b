final class SendLogoutAction implements Action {
    SendLogoutAction(GridMenuScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().sendAccountRequest((byte) 3, null);
    }
}

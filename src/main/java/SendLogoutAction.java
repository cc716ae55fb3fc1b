final class SendLogoutAction implements Action {
    SendLogoutAction(GridMenuScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().sendCommand((byte) 3, null);
    }
}

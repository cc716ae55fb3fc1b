/** "Đóng": closes the list screen it belongs to, or the open dialog when built by PacketDispatcher. */
final class CloseAction implements Action {
    private SocialScreen screen;

    CloseAction(SocialScreen screen) {
        this.screen = screen;
    }

    CloseAction(PacketDispatcher dispatcher) {
    }

    public final void execute() {
        if (this.screen != null) {
            SocialScreen.close(this.screen);
        } else {
            GameCore.closeDialog();
        }
    }
}

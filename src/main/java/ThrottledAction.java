final class ThrottledAction implements Action {
    private ChatMenu owner;

    ThrottledAction(ChatMenu owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (owner.callback != null) {
            // Throttle: can only call callback every 3 seconds
            long now = System.currentTimeMillis();
            if (now - owner.lastSentTime < 3000L) {
                return;
            }
            owner.lastSentTime = now;
            owner.callback.onString(owner.config.getText());
            owner.config.setText("");
            owner.visible = false;
        }
    }
}

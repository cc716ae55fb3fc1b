/**
 * Action that hands the chat menu's typed line to its callback, then clears the line and hides the
 * menu; with no callback it does nothing.
 */
final class SendChatAction implements Action {
    private ChatMenu owner;

    SendChatAction(ChatMenu owner) {
        this.owner = owner;
    }

    public final void execute() {
        if (owner.callback != null) {
            // Throttle: can only call callback every 3 seconds
            long now = System.currentTimeMillis();
            // A run less than 3000 ms after the last send is dropped, and the typed text stays in
            // the line.
            if (now - owner.lastSentTime < 3000L) {
                return;
            }
            owner.lastSentTime = now;
            owner.callback.onString(owner.chatLine.getText());
            owner.chatLine.setText("");
            owner.visible = false;
        }
    }
}

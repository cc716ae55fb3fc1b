/** Sends the text typed in the open conversation of the messages dialog. */
final class ChatSendAction implements Action {
    private InboxDialog dialog;

    ChatSendAction(InboxDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.sendMessage();
    }
}

/** Sends the text typed in the open conversation of the messages dialog. */
final class ChatOpenAction implements Action {
    private EventDialog dialog;

    ChatOpenAction(EventDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.sendMessage();
    }
}

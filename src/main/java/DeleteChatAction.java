/** Deletes the last character typed in the chat line. */
final class DeleteChatAction implements Action {
    private ChatMenu menu;

    DeleteChatAction(ChatMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        String text = this.menu.chatLine.getText();
        if (text.length() > 0) {
            this.menu.chatLine.setText(text.substring(0, text.length() - 1));
        }
    }
}

/** Closes the chat line of the table and clears its text. */
final class CloseChatAction implements Action {
    private ChatMenu menu;

    CloseChatAction(ChatMenu menu) {
        this.menu = menu;
    }

    public final void execute() {
        this.menu.chatLine.setText("");
        this.menu.visible = false;
    }
}

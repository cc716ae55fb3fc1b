/**
 * Lazily created singleton holding the chat input line and its close, send and delete commands.
 * BaseScreen shows these in place of a screen's own soft keys while visible is true.
 */
public final class ChatMenu {

    private static ChatMenu instance;
    public InputField chatLine;
    public boolean visible;
    StringListener callback;
    long lastSentTime;
    public MenuItem closeCommand;
    public MenuItem chatCommand;
    public MenuItem deleteCommand;

    public static ChatMenu getInstance() {
        if (instance == null) {
            instance = new ChatMenu();
            return instance;
        } else {
            return instance;
        }
    }

    protected ChatMenu() {
        visible = false;
        lastSentTime = 0L;
        closeCommand = new MenuItem("Đóng", new CloseChatAction(this));
        chatCommand = new MenuItem("Chat", new SendChatAction(this));
        deleteCommand = new MenuItem("Xóa", new DeleteChatAction(this));
        chatLine = new InputField();
        chatLine.style = 2;
        // Places the line one lineHeight plus 30 pixels above the bottom, 10 pixels lower on
        // screens under 200 pixels tall.
        chatLine.y = GameCore.screenHeight - BaseScreen.lineHeight - 30;
        if (GameCore.screenHeight < 200) {
            chatLine.y += 10;
        }

        chatLine.width = GameCanvas.instance.getViewWidth() - 4;
        chatLine.x = BaseScreen.lineHeight + 2;
        chatLine.wrap = true;
        chatLine.setHeight(40);
    }

    /**
     * Passes the key that opened chat to the line. The menu opens and keeps callback only if that
     * key produced text.
     */
    public final void open(int keyCode, StringListener callback) {
        this.chatLine.onKey(keyCode);
        if (!this.chatLine.getText().equals("")) {
            this.callback = callback;
            visible = true;
        }
    }

}

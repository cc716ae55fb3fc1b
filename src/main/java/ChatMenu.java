public final class ChatMenu {

    private static ChatMenu instance;
    public Panel config;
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
        chatCommand = new MenuItem("Chat", new ThrottledAction(this));
        deleteCommand = new MenuItem("Xóa", new DeleteChatAction(this));
        config = new Panel();
        config.style = 2;
        config.y = GameCore.screenHeight - BaseScreen.lineHeight - 30;
        if (GameCore.screenHeight < 200) {
            config.y += 10;
        }

        config.width = GameCanvas.instance.getViewWidth() - 4;
        config.x = BaseScreen.lineHeight + 2;
        config.wrap = true;
        config.setHeight(40);
    }

    public final void open(int keyCode, StringListener callback) {
        this.config.onKey(keyCode);
        if (!this.config.getText().equals("")) {
            this.callback = callback;
            visible = true;
        }
    }

}

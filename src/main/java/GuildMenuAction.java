import java.util.Vector;

final class GuildMenuAction implements Action {

    private Game game;

    GuildMenuAction(Game game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        MenuItem faqItem;
        MenuItem updateButton;
        MenuItem hotlineItem;
        Vector vector;
        Game game = this.game;
        faqItem = new MenuItem("Câu hỏi thường gặp", new RefreshAction3(game));
        updateButton = new MenuItem("Cập nhật game", new ExitAction(game));
        hotlineItem = new MenuItem("Gọi Hotline", new CallPhoneAction(game));
        vector = new Vector();
        if (!game.hosting) {
            vector.addElement(new MenuItem("Đăng ký", new HostGameAction(game)));
        } else {
            vector.addElement(new MenuItem("Đăng nhập", new JoinGameAction(game)));
        }
        if (GameCore.connectionStatusEnabled) {
            vector.addElement(new MenuItem("Trạng thái kết nối", new ConnectionTypeAction(game)));
        }
        if (GameMidlet.featuresEnabled) {
            vector.addElement(game.extraItem);
        }
        vector.addElement(faqItem);
        vector.addElement(hotlineItem);
        if (GameMidlet.featuresEnabled) {
            vector.addElement(updateButton);
        }
        MenuItem exitButton = new MenuItem("Thoát", new QuitConfirmAction(game));
        vector.addElement(exitButton);
        GameCore.popupMenu.show(vector, 0);
    }
}

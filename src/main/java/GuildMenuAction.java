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
        Vector menuItems;
        Game game = this.game;
        faqItem = new MenuItem("Câu hỏi thường gặp", new RefreshAction3(game));
        updateButton = new MenuItem("Cập nhật game", new ExitAction(game));
        hotlineItem = new MenuItem("Gọi Hotline", new CallPhoneAction(game));
        menuItems = new Vector();
        if (!game.hosting) {
            menuItems.addElement(new MenuItem("Đăng ký", new HostGameAction(game)));
        } else {
            menuItems.addElement(new MenuItem("Đăng nhập", new JoinGameAction(game)));
        }
        if (GameCore.connectionStatusEnabled) {
            menuItems.addElement(new MenuItem("Trạng thái kết nối", new ConnectionTypeAction(game)));
        }
        if (GameMidlet.featuresEnabled) {
            menuItems.addElement(game.reenterItem);
        }
        menuItems.addElement(faqItem);
        menuItems.addElement(hotlineItem);
        if (GameMidlet.featuresEnabled) {
            menuItems.addElement(updateButton);
        }
        MenuItem exitButton = new MenuItem("Thoát", new QuitConfirmAction(game));
        menuItems.addElement(exitButton);
        GameCore.popupMenu.show(menuItems, 0);
    }
}

import java.util.Vector;

final class LoginMenuAction implements Action {

    private LoginScreen game;

    LoginMenuAction(LoginScreen game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        MenuItem faqItem;
        MenuItem updateButton;
        MenuItem hotlineItem;
        Vector menuItems;
        LoginScreen game = this.game;
        faqItem = new MenuItem("Câu hỏi thường gặp", new OpenFaqAction(game));
        updateButton = new MenuItem("Cập nhật game", new UpdateGameAction(game));
        hotlineItem = new MenuItem("Gọi Hotline", new CallPhoneAction(game));
        menuItems = new Vector();
        if (!game.registering) {
            menuItems.addElement(new MenuItem("Đăng ký", new ShowRegisterAction(game)));
        } else {
            menuItems.addElement(new MenuItem("Đăng nhập", new ShowLoginAction(game)));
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

/*
 * Builds the login screen's popup menu afresh on each run and shows it through GameCore.popupMenu,
 * in this order: a register or login switch, optional connection status and re-enter entries, FAQ,
 * hotline, optional update, then quit.
 */
import java.util.Vector;

final class LoginMenuAction implements Action {

    private LoginScreen screen;

    LoginMenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        MenuItem faqItem;
        MenuItem updateButton;
        MenuItem hotlineItem;
        Vector menuItems;
        LoginScreen screen = this.screen;
        faqItem = new MenuItem("Câu hỏi thường gặp", new OpenFaqAction(screen));
        updateButton = new MenuItem("Cập nhật game", new UpdateGameAction(screen));
        hotlineItem = new MenuItem("Gọi Hotline", new CallPhoneAction(screen));
        menuItems = new Vector();
        // The entry offers the other mode: "Đăng ký" while logging in, "Đăng nhập" while
        // registering.
        if (!screen.registering) {
            menuItems.addElement(new MenuItem("Đăng ký", new ShowRegisterAction(screen)));
        } else {
            menuItems.addElement(new MenuItem("Đăng nhập", new ShowLoginAction(screen)));
        }
        if (GameCore.connectionStatusEnabled) {
            menuItems.addElement(new MenuItem("Trạng thái kết nối", new ConnectionTypeAction(screen)));
        }
        if (GameMidlet.featuresEnabled) {
            // The screen's own reenterItem is added rather than a new item, so every menu shares
            // that one instance.
            menuItems.addElement(screen.reenterItem);
        }
        menuItems.addElement(faqItem);
        menuItems.addElement(hotlineItem);
        if (GameMidlet.featuresEnabled) {
            menuItems.addElement(updateButton);
        }
        MenuItem exitButton = new MenuItem("Thoát", new QuitConfirmAction(screen));
        menuItems.addElement(exitButton);
        GameCore.popupMenu.show(menuItems, 0);
    }
}

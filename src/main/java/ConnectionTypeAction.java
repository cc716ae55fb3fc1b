import java.util.Vector;

final class ConnectionTypeAction implements Action {
    private LoginScreen game;
    ConnectionTypeAction(final LoginScreen game) {
        this.game = game;
    }
    @Override
	public final void execute() {
        final LoginScreen game = this.game;
        final Vector<MenuItem> menuItems = new Vector<MenuItem>();
        menuItems.addElement(new MenuItem("GPRS", new SelectGprsAction(game)));
        menuItems.addElement(new MenuItem("Wifi", new SelectWifiAction(game)));
        GameCore.popupMenu.show(menuItems, 0);
    }
}

/*
 * Builds a two-item popup menu, GPRS first and Wifi second, with each item carrying a selection
 * action bound to this login screen, and shows it through GameCore's shared popup menu.
 */
import java.util.Vector;

final class ConnectionTypeAction implements Action {
    private LoginScreen screen;
    ConnectionTypeAction(final LoginScreen screen) {
        this.screen = screen;
    }
    @Override
	public final void execute() {
        final LoginScreen screen = this.screen;
        final Vector<MenuItem> menuItems = new Vector<MenuItem>();
        menuItems.addElement(new MenuItem("GPRS", new SelectGprsAction(screen)));
        menuItems.addElement(new MenuItem("Wifi", new SelectWifiAction(screen)));
        GameCore.popupMenu.show(menuItems, 0);
    }
}

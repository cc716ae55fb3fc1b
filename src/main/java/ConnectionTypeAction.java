import java.util.Vector;

final class ConnectionTypeAction implements Action {
    private Game game;
    ConnectionTypeAction(final Game game) {
        this.game = game;
    }
    @Override
	public final void execute() {
        final Game game = this.game;
        final Vector<MenuItem> menuItems = new Vector<MenuItem>();
        menuItems.addElement(new MenuItem("GPRS", new ResumeAction(game)));
        menuItems.addElement(new MenuItem("Wifi", new PauseAction(game)));
        GameCore.popupMenu.show(menuItems, 0);
    }
}

/*
 * Opens the lobby popup menu with three actions, each built around this menu.
 */
import java.util.Vector;

final class LobbyMenu implements Action {
    final RoomListScreen lobby;

    LobbyMenu(RoomListScreen lobby) {
        this.lobby = lobby;
    }

    /**
     * Builds a new item list on every call before showing it.
     */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem("T\u1ef1 t\u00ecm b\u00e0n ch\u01a1i", new LobbyFindTableAction(this)));
        items.addElement(new MenuItem("C\u1eadp nh\u1eadt danh s\u00e1ch", new RoomListLoadAction(this)));
        items.addElement(new MenuItem("Lu\u1eadt ch\u01a1i", new LobbyRulesAction(this)));
        GameCore.popupMenu.show(items, 0);
    }
}

/*
 * Builds and pops up the room options menu for a table list screen. Each entry's action keeps this
 * menu so it can reach the screen through owner.
 */
import java.util.Vector;

final class RoomMenu implements Action {
    final TableListScreen owner;

    RoomMenu(TableListScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        Vector<MenuItem> menuItems = new Vector<>();
        menuItems.addElement(new MenuItem("Tự tìm bàn chơi", new FindTableAction(this)));
        menuItems.addElement(new MenuItem("Cập nhật danh sách", new UpdateListAction(this)));
        menuItems.addElement(new MenuItem("Đến bàn số..", new TableNumberAction(this)));
        menuItems.addElement(new MenuItem("Luật chơi", new RulesAction(this)));
        // The rename and tax entries appear only when the signed-in account's id matches the
        // screen's ownerId, so owners see six entries and others see four.
        if (GameMidlet.account.id == owner.ownerId) {
            menuItems.addElement(new MenuItem("Đổi tên phòng", new RenameRoomAction(this)));
            menuItems.addElement(new MenuItem("Đặt mức thuế", new SetTaxAction(this)));
        }
        GameCore.popupMenu.show(menuItems, 0);
    }
}

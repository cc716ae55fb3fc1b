/*
 * Builds the table settings popup with bet, player-count and password entries, each running an
 * action that calls back into room.
 */
import java.util.Vector;

final class SettingsMenu implements Action {
    final BaseScene room;

    SettingsMenu(BaseScene room) {
        this.room = room;
    }

    public final void execute() {
        Vector items = new Vector();

        MenuItem deposit = new MenuItem("Đặt tiền cược", new ConfigDepositAction(this));
        MenuItem players = new MenuItem("Đặt số người", new ConfigPlayerCountAction(this));
        MenuItem password = new MenuItem("Đặt mật khẩu", new ConfigPasswordAction(this));

        items.addElement(deposit);
        // The player-count entry is added only when the table list's gameType is nonzero.
        if (TableListScreen.getInstance().gameType != 0) {
            items.addElement(players);
        }
        items.addElement(password);

        GameCore.popupMenu.show(items, 0);
    }
}

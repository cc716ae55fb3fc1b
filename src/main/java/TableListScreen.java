/*
 * Singleton list of a room's tables, split into pages that fit the screen. Keys and taps move
 * selectedIndex, and page is always recomputed from it. Choosing the selected row again, or "Vào",
 * joins that table, asking for a password first when the table is locked. One input dialog serves
 * three questions (go to a table number, rename the room, set the tax), which inputKind tells
 * apart and execute answers. reset and clearTable empty the list and set state to -1, and onShow
 * sets it to 0.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The table list of a room (cmd 71): number, owner, players / seats, playing and locked flags. */
public final class TableListScreen extends BaseScreen implements Action {
    private static TableListScreen instance;
    public int roomId;
    public int ownerId;
    public Vector items = new Vector();
    public int selectedIndex;
    public int page;
    public int gameType;
    /**
     * -1 when cleared or closed, 0 while shown.
     */
    public int state = -1;
    /**
     * Question the input dialog is answering: 0 table number, 1 room name, 2 tax; set by ask.
     */
    private int inputKind;

    public static TableListScreen getInstance() {
        if (instance == null) {
            instance = new TableListScreen();
        }
        return instance;
    }

    public TableListScreen() {
        leftCommand = new MenuItem("Menu", new RoomMenu(this));
        middleCommand = new MenuItem("Vào", new JoinTableAction(this));
        rightCommand = new MenuItem("Đóng", new CloseRoomAction(this));
    }

    public final void reset() {
        items = new Vector();
        selectedIndex = 0;
        state = -1;
        // The game type comes from the room list's current game.
        gameType = RoomListScreen.getInstance().gameIndex;
    }

    public final void clearTable() {
        items.removeAllElements();
        selectedIndex = 0;
        state = -1;
    }

    public final void onShow() {
        super.onShow();
        state = 0;
        // A selection beyond a shorter list falls back to the first row, and page then follows the
        // selection.
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        page = selectedIndex / rowsPerPage();
    }

    public final void close() {
        state = -1;
        RoomListScreen.getInstance().onShow();
    }

    private static int rowsPerPage() {
        // Rows that fit between the header and the soft-key bar with 28 pixels spare; a 320-pixel
        // screen with lineHeight 20 and a 20-pixel bar gives (320-25-20-20-28)/20 = 11.
        return (GameCore.screenHeight - 25 - lineHeight - softKeyBarHeight - 28) / lineHeight;
    }

    /** Joins the selected table; a locked one asks for its password first. */
    public static void joinTable(TableListScreen rs) {
        // An empty list has nothing to join.
        if (rs.items.size() == 0) {
            return;
        }
        TableInfo table = (TableInfo) rs.items.elementAt(rs.selectedIndex);
        if (table.locked) {
            // A locked table opens the password dialog in input mode 2, which runs
            // JoinWithPasswordAction.
            GameCore.inputDialog.show("Mật khẩu bàn " + table.number, new JoinWithPasswordAction(rs), 2);
            GameCore.activeDialog = GameCore.inputDialog;
        } else {
            // An open table sends an empty password and shows a waiting message.
            NetClient.getInstance().requestJoinTable(rs.roomId, table.number, "");
            GameCore.showWaiting("Vào bàn..");
        }
    }

    public static void goToTable(TableListScreen rs) {
        rs.ask(0, "Đến bàn số", 1);
    }

    public static void renameRoom(TableListScreen rs) {
        rs.ask(1, "Tên phòng mới", 0);
    }

    public static void setTax(TableListScreen rs) {
        rs.ask(2, "Mức thuế (%)", 1);
    }

    public static void showRules(TableListScreen rs) {
        GameCore.closeDialog();
        NetClient.getInstance().requestInfoPage(3, RoomListScreen.getInstance().gameIndex);
    }

    private void ask(int kind, String title, int inputMode) {
        // The kind is recorded before the dialog shows so execute can tell the answers apart; this
        // screen is the dialog's action.
        inputKind = kind;
        GameCore.inputDialog.show(title, this, inputMode);
        GameCore.activeDialog = GameCore.inputDialog;
    }

    /** The input dialog's OK: table number, new room name or tax. */
    public final void execute() {
        String text = GameCore.inputDialog.bodyPanel.getText();
        // The dialog closes first, so empty input simply dismisses it.
        GameCore.closeDialog();
        if (text.equals("")) {
            return;
        }
        // A room name is sent as text; the other two kinds must parse as integers.
        if (inputKind == 1) {
            NetClient.getInstance().renameRoom(roomId, text);
            return;
        }
        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            GameCore.showMessage("Bạn phải nhập số.");
            return;
        }
        if (inputKind == 2) {
            NetClient.getInstance().setRoomTax(roomId, value);
            return;
        }
        // Finds the table by its number, not its position, and joins it through joinTable; typing
        // 7 selects the row whose number is 7.
        for (int i = 0; i < items.size(); i++) {
            if (((TableInfo) items.elementAt(i)).number == value) {
                selectedIndex = i;
                joinTable(this);
                return;
            }
        }
        GameCore.showMessage("Không có bàn số " + value + ".");
    }

    public final void handleInput() {
        int rows = rowsPerPage();
        if (GameCore.keyPressed[2]) {
            GameCore.keyPressed[2] = false;
            // Up wraps from the first row to the last; on an empty list this gives -1, which the
            // check below resets to 0.
            if (--selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
        } else if (GameCore.keyPressed[8]) {
            GameCore.keyPressed[8] = false;
            if (++selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
        } else if (GameCore.keyPressed[4]) {
            GameCore.keyPressed[4] = false;
            // Left and right jump a whole page only when the target row exists; otherwise the
            // selection stays.
            selectedIndex = selectedIndex >= rows ? selectedIndex - rows : selectedIndex;
        } else if (GameCore.keyPressed[6]) {
            GameCore.keyPressed[6] = false;
            selectedIndex = selectedIndex + rows < items.size() ? selectedIndex + rows : selectedIndex;
        }
        if (GameCore.pointerReleased && GameCore.pointerY > 25 + lineHeight) {
            // Maps a tap to a row of the current page; rows start at 25 + lineHeight and are one
            // lineHeight tall, so with lineHeight 20 and 11 rows, a tap at y 95 on page 1 gives 11
            // + 2 = 13.
            int index = page * rows + (GameCore.pointerY - 25 - lineHeight) / lineHeight;
            // Taps past the list or below the page's last row are ignored, and tapping the
            // selected row joins it.
            if (index < items.size() && index < (page + 1) * rows) {
                GameCore.pointerReleased = false;
                if (index == selectedIndex) {
                    joinTable(this);
                }
                selectedIndex = index;
            }
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        // page always follows the selection, so key moves also turn pages.
        page = selectedIndex / rows;
        super.handleInput();
    }

    public final void update() {
    }

    // The room's name as the room list shows it, in the header's capitals.
    final String title() {
        // Looks the room up by id in the room list, returning empty when it is not found or the
        // list is null.
        Vector rooms = RoomListScreen.getInstance().rooms;
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (((RoomInfo) rooms.elementAt(i)).id == roomId) {
                return BitmapFont.toUpperCase(((RoomInfo) rooms.elementAt(i)).name);
            }
        }
        return "";
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawHeader(g, title(), "Bàn - Chủ bàn", "Người");
        int rows = rowsPerPage();
        int y = 25 + lineHeight;
        for (int i = page * rows; i < items.size() && i < (page + 1) * rows; i++) {
            TableInfo table = (TableInfo) items.elementAt(i);
            if (i == selectedIndex) {
                GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 2, lineHeight);
            }
            // The owner part is left out when ownerId is -1 or the name is missing.
            String owner = table.ownerId == -1 || table.ownerName == null ? "" : " - " + table.ownerName;
            BitmapFont.normalFont.drawString(g, "Bàn " + table.number + owner, 10, y + 3, 0);
            // Shows players over seats, with " *" for a locked table; tables in play use the small
            // red font.
            String count = table.playerCount + "/" + table.seatLimit + (table.locked ? " *" : "");
            (table.playing ? BitmapFont.smallRedFont : BitmapFont.normalFont).drawString(g, count, GameCore.screenWidth - 20, y + 3, 2);
            y += lineHeight;
        }
        // The page indicator appears only when the tables need more than one page; the page count
        // rounds up, so 23 tables at 11 rows gives 3.
        if (items.size() > rows) {
            BitmapFont.normalFont.drawString(g, (page + 1) + "/" + ((items.size() + rows - 1) / rows), GameCore.centerX, y + 3, 2);
        }
        super.paint(g);
    }
}

/*
 * Drives the client through the lobby against the test server. openCaroRooms logs in a fresh
 * account and opens the first game's room list, and enterRoom opens the highlighted room and waits
 * for its tables. goToTable then types a table number into the Menu's go-to-table prompt. Each
 * helper starts from the screen the one before it leaves, so they are called in that order.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The lobby: a game's rooms, a room's tables, joining a table (a locked one asks its password). */
public class LobbyTest {
    /**
     * Two fire presses from the reset grid open the game list at cell 0 and then the first game's
     * rooms. Waiting until rooms is non-null keeps later key presses from reaching an empty list.
     */
    static void openCaroRooms() throws Exception {
        TestSupport.freshAccount();
        // Resets the grid's sub-menu state and layout, so the two fire presses start from the same
        // place each time.
        GridMenuScreen.clearSubMenuFlag(GameCore.mainScreen, false);
        GameCore.mainScreen.recalcLayout();
        TestSupport.fire();
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == RoomListScreen.getInstance() && RoomListScreen.getInstance().rooms != null;
            }
        });
    }

    static TableListScreen enterRoom() throws Exception {
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == TableListScreen.getInstance() && TableListScreen.getInstance().items.size() > 0;
            }
        });
        return TableListScreen.getInstance();
    }

    static void goToTable(String number) throws Exception {
        TestSupport.press(-6);
        TableTest.choose("Đến bàn số..");
        GameCore.inputDialog.bodyPanel.setText(number);
        TestSupport.press(-5);
    }

    @Test
    public void tableNumberOutOfRangeAndWrongPasswordRefused() throws Exception {
        TestSupport.Peer p = TableTest.peer();
        // The peer's two packets carry room 1, table 5 and then the password "abc". Waiting on
        // each reply puts that state in place before the client looks at the lobby.
        p.send(15, TestSupport.payload(new Object[] {new Byte((byte) 1), new Byte((byte) 5), ""}));
        p.expect(8);
        p.send(58, TestSupport.payload(new Object[] {new Byte((byte) 1), new Byte((byte) 5), "abc"}));
        p.expect(4);
        openCaroRooms();
        // Down, down, up moves the highlight 0, 1, 2, 1, so the second room is entered, as the
        // roomId check expects.
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(Canvas.KEY_NUM2);
        TableListScreen tables = enterRoom();
        assertEquals(1, tables.roomId);
        // With tables numbered from 1, as the second test checks, element 4 is table 5, the one
        // the peer locked.
        assertTrue(((TableInfo) tables.items.elementAt(4)).locked);
        // Table 99 is out of range, so the client answers with a message box and stays on the
        // table list.
        goToTable("99");
        assertSame(GameCore.confirmDialog, GameCore.activeDialog);
        assertSame(tables, GameCore.currentScreen);
        GameCore.closeDialog();
        // Table 5 is locked, so the input dialog asks for its password instead of joining.
        goToTable("5");
        assertSame(GameCore.inputDialog, GameCore.activeDialog);
        GameCore.inputDialog.bodyPanel.setText("xyz");
        TestSupport.press(-5);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.activeDialog == GameCore.confirmDialog;
            }
        });
        GameCore.closeDialog();
        goToTable("5");
        GameCore.inputDialog.bodyPanel.setText("abc");
        TestSupport.press(-5);
        // With the right password the client sits beside the peer, and packets are handed on to
        // the caro listener.
        TableTest.waitScreen(CaroTableScene.instance);
        assertNotNull(BaseScene.findSeat(TableTest.peerId));
        assertSame(CaroListener.instance, PacketDispatcher.getInstance().nextHandler);
        p.close();
    }

    @Test
    public void theTableListIsTitledWithTheRoomsNameAndATableKeepsItsNumber() throws Exception {
        openCaroRooms();
        TestSupport.press(Canvas.KEY_NUM8);
        TableListScreen tables = enterRoom();
        // Room index 1 is titled with its one-based number.
        assertEquals("PHÒNG 2", tables.title());
        assertEquals(1, ((TableInfo) tables.items.elementAt(0)).number);
        goToTable("1");
        TableTest.waitScreen(CaroTableScene.instance);
        assertEquals(1, BaseScene.roomIndex);
        // The server's own record confirms that this account holds the first seat of table 1
        // (index 0) in room 1.
        assertEquals(GameMidlet.account.id, TestSupport.server().rooms.get(1).tables[0].seats[0].account.id);
    }
}

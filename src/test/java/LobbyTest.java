import static org.junit.Assert.*;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The lobby: a game's rooms, a room's tables, joining a table (a locked one asks its password). */
public class LobbyTest {
    /** Logs in fresh, opens "Chơi game" → Caro and waits for its room list. */
    static void openCaroRooms() throws Exception {
        TestSupport.freshAccount();
        TestSupport.fire();
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == RoomListScreen.getInstance() && RoomListScreen.getInstance().rooms != null;
            }
        });
    }

    /** "Vào" on the selected room: waits for its table list. */
    static RoomService enterRoom() throws Exception {
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == RoomService.getInstance() && RoomService.getInstance().items.size() > 0;
            }
        });
        return RoomService.getInstance();
    }

    @Test
    public void roomsThenTablesThenATable() throws Exception {
        openCaroRooms();
        RoomListScreen rooms = RoomListScreen.getInstance();
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(Canvas.KEY_NUM2);
        RoomService tables = enterRoom();
        assertEquals(1, tables.roomId);
        assertEquals(10, tables.items.size());
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == ResultScreen.instance && BaseScene.seats != null;
            }
        });
        assertEquals(1, BaseScene.roomIndex);
        assertSame(PacketHandler.instance, PacketDispatcher.getInstance().nextHandler);
    }
}

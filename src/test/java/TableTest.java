/*
 * Drives the client through one Caro table session against the in-process server, with a
 * raw-socket Peer as the second player. meetAtTable brings the emulated client to a table through
 * the lobby. It then registers and logs in a Peer, seats it at the same table and waits until the
 * client shows its seat. peerId, set by peer, is the key every later seat check looks up. The
 * tests act through key presses, taps and popup menus, and confirm each step from both sides: the
 * frames the Peer receives and the client's screen state.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** At a Caro table with a second player (a Peer): seats, ready, chat, the owner's bet and kick, leaving. */
public class TableTest {
    /**
     * Account id of the latest Peer made by peer(); each call overwrites it, so the seat checks
     * follow only the most recent Peer.
     */
    static int peerId;

    static TestSupport.Peer peer() throws Exception {
        TestSupport.Peer p = new TestSupport.Peer();
        String name = TestSupport.newName();
        // Registers a fresh name. expect(4) reads past frames until the server's message answer to
        // that request arrives, and only then logs in.
        p.send(2, TestSupport.payload(new Object[] {name, "pw1234"}));
        p.expect(4);
        p.send(1, TestSupport.payload(new Object[] {name, "pw1234"}));
        // The account frame (3) begins with the account id, so one readInt gives it.
        peerId = p.expect(3).readInt();
        return p;
    }

    static TestSupport.Peer meetAtTable() throws Exception {
        LobbyTest.openCaroRooms();
        LobbyTest.enterRoom();
        TestSupport.fire();
        waitScreen(CaroTableScene.instance);
        TestSupport.Peer p = peer();
        // Command 15 asks for the client's own table: the two bytes BaseScene holds and an empty
        // password. The server sends a join frame before the snapshot (8), and expect skips it.
        p.send(15, TestSupport.payload(new Object[] {new Byte(BaseScene.roomLevel), new Byte(BaseScene.roomIndex), ""}));
        p.expect(8);
        // The client learns of the new seat asynchronously, so this polls until a seat with the
        // Peer's id appears.
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return BaseScene.findSeat(peerId) != null;
            }
        });
        return p;
    }

    static void peerReady(TestSupport.Peer p) throws Exception {
        // Frame 28 carries the table's two bytes and then true; the client marks the seat ready
        // only after the server's broadcast, hence the wait.
        p.send(28, TestSupport.payload(at(Boolean.TRUE)));
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return BaseScene.findSeat(peerId).ready;
            }
        });
    }

    static void waitScreen(final Object screen) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // screen is captured once, so the wait needs the current screen to be that same
                // object, with no dialog open over it.
                return screen != null && GameCore.currentScreen == screen && GameCore.activeDialog == null;
            }
        });
    }

    static void choose(String label) throws Exception {
        // The popup's items are read by reflection from its private field and matched by text; a
        // label that is not there runs past the end and throws.
        java.lang.reflect.Field f = PopupMenu.class.getDeclaredField("items");
        f.setAccessible(true);
        Vector items = (Vector) f.get(GameCore.popupMenu);
        int i = 0;
        while (!((MenuItem) items.elementAt(i)).text.equals(label)) i++;
        // One key 8 press for each item before the match, counting from the first item, then fire.
        for (int k = 0; k < i; k++) TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.fire();
    }

    static Object[] at(Object... rest) {
        // Prepends the table's two address bytes. For example, at("xin chao") gives {level byte,
        // index byte, "xin chao"}, the layout the server's chat, ready, bet and kick handlers read
        // first.
        Object[] o = new Object[rest.length + 2];
        o[0] = new Byte(BaseScene.roomLevel);
        o[1] = new Byte(BaseScene.roomIndex);
        System.arraycopy(rest, 0, o, 2, rest.length);
        return o;
    }

    @Test
    public void seatsReadyChatBetKickAndLeave() throws Exception {
        TestSupport.Peer p = meetAtTable();
        peerReady(p);
        // chat typed with the keys, sent with the middle button; the peer's line comes back as a bubble
        TestSupport.press(Canvas.KEY_NUM4);
        assertTrue(ChatMenu.getInstance().visible);
        // A tap at the bottom centre sends the typed line; the server echoes frame 17 to every
        // seat, the Peer included, led by the sender's id.
        TestSupport.tap(GameCore.centerX, GameCore.screenHeight - 12);
        DataInputStream chat = p.expect(17);
        assertEquals(GameMidlet.account.id, chat.readInt());
        TestSupport.press(Canvas.KEY_NUM4);
        TestSupport.tap(GameCore.centerX, GameCore.screenHeight - 12);
        assertTrue("a second line within 3 s waits", ChatMenu.getInstance().visible);
        TestSupport.tap(5, GameCore.screenHeight - 12);
        // The overlay count before the Peer's line; the bubble is detected only as one more
        // overlay.
        final int bubbles = GameCore.overlays.size();
        p.send(17, TestSupport.payload(at("xin chao")));
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.overlays.size() > bubbles;
            }
        });
        // -6 is a soft key; the menus are then walked by their visible labels.
        TestSupport.press(-6);
        choose("Cài đặt");
        choose("Đặt tiền cược");
        choose("50" + GameLabels.coinUnit);
        // The client sat first at an empty table, so the server made it owner and accepts its bet.
        // The broadcast (98) carries owner id then amount, and every ready flag is cleared.
        DataInputStream bet = p.expect(98);
        assertEquals(GameMidlet.account.id, bet.readInt());
        assertEquals(50, bet.readInt());
        TestSupport.press(-6);
        choose("Chức năng");
        choose("Kick");
        choose(BaseScene.findSeat(peerId).name);
        // The server sends the kick frame to the table before removing the Peer. The leave frame
        // that follows is what makes the client drop the seat.
        p.expect(19);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return BaseScene.findSeat(peerId) == null;
            }
        });
        TestSupport.press(-6);
        choose("Rời bàn");
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // Leaving is confirmed only once the table list is current and has at least one
                // item.
                return GameCore.currentScreen == TableListScreen.getInstance() && TableListScreen.getInstance().items.size() > 0;
            }
        });
        p.close();
    }

    /** The rows of the chat line's box as the table paints them (above the soft-key bar). */
    static int[] chatLineShot() {
        // Renders the current screen offscreen and copies the 20 rows from the chat line's y
        // across the full width; line.y above screenHeight - 20 makes getRGB throw.
        Image im = Image.createImage(GameCore.screenWidth, GameCore.screenHeight);
        GameCore.currentScreen.paint(im.getGraphics());
        InputField line = ChatMenu.getInstance().chatLine;
        int[] rgb = new int[GameCore.screenWidth * 20];
        im.getRGB(rgb, 0, GameCore.screenWidth, 0, line.y, GameCore.screenWidth, 20);
        return rgb;
    }

    @Test
    public void theChatLineIsDrawnWhileTyped() throws Exception {
        TestSupport.Peer p = meetAtTable();
        int[] before = chatLineShot();
        TestSupport.press(Canvas.KEY_NUM4);
        assertEquals("g", ChatMenu.getInstance().chatLine.getText());
        // Key 4 typed "g" into the chat line, so the painted rows must now differ from the untyped
        // snapshot.
        assertFalse(java.util.Arrays.equals(before, chatLineShot()));
        TestSupport.tap(5, GameCore.screenHeight - 12);
        p.close();
    }
}

/*
 * Feeds server notices to the dispatcher directly, with no network, and checks where each lands.
 * The targets are the message box, the system chat window, the ticker overlay, the event flag and
 * a text page. feed builds the packet from the given fields and hands it to handlePacket in the
 * calling thread, so the asserts can follow at once. joined flattens a field that holds either a
 * Vector or an array of lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The server's notices, shown wherever the user is: each packet goes through PacketDispatcher. */
public class MenuNoticeTest {
    static void feed(int cmd, Object[] fields) throws Exception {
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) cmd, TestSupport.payload(fields)));
    }

    static String joined(Object lines) {
        StringBuffer b = new StringBuffer();
        // Vectors are turned into arrays first; each line is trimmed, and the lines are joined by
        // single spaces.
        if (lines instanceof java.util.Vector) lines = ((java.util.Vector) lines).toArray();
        Object[] a = (Object[]) lines;
        for (int i = 0; i < a.length; i++) b.append(i > 0 ? " " : "").append(((String) a[i]).trim());
        return b.toString();
    }

    @Test
    public void messageBoxNoticesShowTheirText() throws Exception {
        TestSupport.freshAccount();
        // Each of these commands carries only a text, which is shown as is in the message box.
        int[] cmds = {4, 10, 45, 79, 80};
        for (int i = 0; i < cmds.length; i++) {
            feed(cmds[i], new Object[] {"Thông báo " + cmds[i]});
            assertEquals("Thông báo " + cmds[i], MenuTest.shown());
        }
        // With a title, the box reads the title, a colon, then the text.
        feed(48, new Object[] {"Máy chủ bảo trì", "Chú ý", Byte.valueOf((byte) 0)});
        assertEquals("Chú ý: Máy chủ bảo trì", MenuTest.shown());
        // The centre key closes it.
        TestSupport.press(-5);
        assertEquals(null, GameCore.activeDialog);
    }

    @Test
    public void systemMessageTickerStatusAndInfoPageReachTheirScreens() throws Exception {
        TestSupport.freshAccount();
        feed(46, new Object[] {"Chào mừng"});
        // System messages go to the inbox's first window.
        ChatPanel system = (ChatPanel) InboxDialog.getInstance().windows.elementAt(0);
        assertTrue(joined(system.lines).indexOf("Chào mừng") >= 0);
        feed(90, new Object[] {"Giải đấu sắp bắt đầu"});
        // Ticker messages show on a persistent overlay.
        assertTrue(GameCore.overlays.contains(PersistentScreen.getInstance()));
        assertTrue(joined(MenuTest.field(PersistentScreen.getInstance(), "messages")).indexOf("Giải đấu") >= 0);
        // A byte of 1 sets the new-event flag, and 0 clears it.
        feed(61, new Object[] {Byte.valueOf((byte) 1)});
        assertTrue(GridMenuScreen.newEvent);
        feed(61, new Object[] {Byte.valueOf((byte) 0)});
        assertFalse(GridMenuScreen.newEvent);
        // Command 78 opens the text page, and the right soft key closes it back to the grid.
        feed(78, new Object[] {"Luật chơi mới", Short.valueOf((short) 7), Integer.valueOf(0)});
        assertTrue(GameCore.currentScreen instanceof TextScrollScreen);
        assertEquals("Luật chơi mới", joined(MenuTest.field(GameCore.currentScreen, "lines")));
        TestSupport.press(-7);
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }

    @Test
    public void anInfoPageOverAnInfoPageClosesToWhereTheUserWas() throws Exception {
        TestSupport.freshAccount();
        // Two pages in a row: closing the second returns to the grid, not to the first page.
        feed(78, new Object[] {"Trang một", Short.valueOf((short) 7), Integer.valueOf(0)});
        feed(78, new Object[] {"Trang hai", Short.valueOf((short) 7), Integer.valueOf(0)});
        assertEquals("Trang hai", joined(MenuTest.field(GameCore.currentScreen, "lines")));
        TestSupport.press(-7);
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }

    @Test
    public void redirectIsSavedAndUrlPromptOpensOrAsks() throws Exception {
        TestSupport.freshAccount();
        String address = "127.0.0.1:" + TestSupport.PORT;
        feed(92, new Object[] {address});
        assertEquals(address, NetworkHandler.loadSavedAddress());
        assertEquals(address, GameMidlet.serverHost + ":" + GameMidlet.serverPort);
        // mode 2 opens the address and keeps the game; mode 0 asks whether to quit first
        feed(101, new Object[] {"http://127.0.0.1/x", Byte.valueOf((byte) 2), "Mở trang?", "", ""});
        assertEquals("Mở trang?", MenuTest.shown());
        TestSupport.press(-6);
        assertEquals(null, GameCore.activeDialog);
        feed(101, new Object[] {"http://127.0.0.1/x", Byte.valueOf((byte) 0), "Mở trang?", "", ""});
        TestSupport.press(-6);
        assertTrue(MenuTest.shown().indexOf("cần thoát game") >= 0);
        // A tap 5 pixels inside touch region 2 answers the quit question and leaves no dialog
        // open.
        TestSupport.tap(BaseScreen.touchRegions[2].x + 5, BaseScreen.touchRegions[2].y + 5);
        assertEquals(null, GameCore.activeDialog);
    }
}

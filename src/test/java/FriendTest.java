/*
 * Drives the client's friend list and invitations against the test server, with raw-socket peers
 * as the other accounts. The helpers log peers in, read private fields by reflection, wait for the
 * confirm dialog to show a given text, wait for a screen and tab with no dialog open, and walk
 * popup menus down to an entry by its label. Each test logs the client in fresh, works the social
 * screen and leaves with the back key to the screen it expects, then closes its peers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class FriendTest {
    /**
     * Sends name and password first as 2 and then as 1, and returns the int from the server's 3
     * answer, which the invitation test matches against list entries' ids.
     */
    static int login(TestSupport.Peer peer, String name) throws Exception {
        peer.send(2, TestSupport.payload(new Object[] {name, "secret1"}));
        peer.send(1, TestSupport.payload(new Object[] {name, "secret1"}));
        return peer.expect(3).readInt();
    }

    /**
     * Takes the declaring class explicitly, so fields declared in MessageDialog or PopupMenu are
     * found on any instance.
     */
    static Object field(Class c, String name, Object o) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void waitShown(final String start) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                String[] lines = (String[]) field(MessageDialog.class, "lines", GameCore.confirmDialog);
                StringBuffer b = new StringBuffer();
                // Trims the wrapped lines and joins them, each after a space, so the text compares
                // with " " + start however it wraps; {"Đã thêm", "bạn."} becomes " Đã thêm bạn.".
                for (int i = 0; i < lines.length; i++) b.append(' ').append(lines[i].trim());
                return GameCore.activeDialog == GameCore.confirmDialog && b.toString().startsWith(" " + start);
            }
        });
    }

    static void until(final Object screen, final int tab) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // A negative tab skips the tab check.
                return GameCore.currentScreen == screen && GameCore.activeDialog == null
                        && (tab < 0 || SocialScreen.getInstance().tab == tab);
            }
        });
    }

    static void openMenu(int index) throws Exception {
        // Sets the main menu's selection directly, then fires, instead of moving to the entry.
        GameCore.mainScreen.selectedIndex = index;
        TestSupport.fire();
    }

    static void choose(String text) throws Exception {
        // -6 opens the popup menu that pick then walks.
        TestSupport.press(-6);
        pick(text);
    }

    /** Moves to an entry of the open popup menu and picks it. */
    static void pick(String text) throws Exception {
        Vector items = (Vector) field(PopupMenu.class, "items", GameCore.popupMenu);
        // An absent text runs i past the end and elementAt throws. The -2 presses assume the menu
        // opens on its first entry.
        int i = 0;
        while (!((MenuItem) items.elementAt(i)).text.equals(text)) i++;
        for (int k = 0; k < i; k++) TestSupport.press(-2);
        TestSupport.fire();
    }

    static void type(String text) throws Exception {
        // Puts the text straight into the input dialog and confirms with -5.
        GameCore.inputDialog.bodyPanel.setText(text);
        TestSupport.press(-5);
    }

    static void close(Object back) throws Exception {
        // -7 leaves the screen, and the wait holds until the given screen shows with no dialog
        // open.
        TestSupport.press(-7);
        until(back, -1);
    }

    @Test
    public void aFriendIsFoundAddedListedAndDeleted() throws Exception {
        TestSupport.Peer peer = new TestSupport.Peer();
        String name = TestSupport.newName();
        // The peer logs in first, so its name exists and shows online when searched.
        login(peer, name);
        TestSupport.freshAccount();
        openMenu(2);
        until(SocialScreen.getInstance(), 2);
        choose("Thêm bạn");
        // Only the first six characters are typed, and the peer still becomes the first and only
        // entry, as the empty list after deleting confirms.
        type(name.substring(0, 6));
        waitShown("Đã thêm bạn.");
        Player friend = (Player) SocialScreen.getInstance().items.elementAt(0);
        assertEquals(name, friend.name);
        assertTrue(friend.online);
        assertEquals("Cấp 1, 10000 xu", friend.statusText);
        // Each fire closes the confirm dialog before the next menu action.
        TestSupport.fire();
        choose("Xem thông tin");
        waitShown("Tên: " + name + ". Tiền: 10000");
        TestSupport.fire();
        choose("Xóa bạn");
        waitShown("Đã xóa bạn.");
        assertEquals(0, SocialScreen.getInstance().items.size());
        TestSupport.fire();
        close(GameCore.mainScreen);
        peer.close();
    }

    @Test
    public void shortUnknownNamesAndUnknownPlayersAreRefused() throws Exception {
        TestSupport.freshAccount();
        openMenu(2);
        until(SocialScreen.getInstance(), 2);
        choose("Thêm bạn");
        // Three characters fall under the four-character minimum.
        type("abc");
        waitShown("Bạn phải nhập ít nhất 4 ký tự");
        TestSupport.fire();
        choose("Thêm bạn");
        type("khongcoai");
        waitShown("Không tìm thấy người chơi khongcoai.");
        TestSupport.fire();
        // An id with no account behind it goes straight to showPlayerInfo, bypassing the menu.
        Player nobody = new Player();
        nobody.id = 999999;
        SocialScreen.showPlayerInfo(nobody);
        waitShown("Không thể xem thông tin");
        TestSupport.fire();
        close(GameCore.mainScreen);
    }

    @Test
    public void aWaitingPlayerIsInvitedAndAnInvitationArrives() throws Exception {
        TestSupport.Peer peer = new TestSupport.Peer();
        String name = TestSupport.newName();
        int id = login(peer, name);
        // Sets the peer's coins on the server so the invite list's value can be checked.
        TestSupport.server().accounts.get(name.toLowerCase()).coins = 25;
        String me = TestSupport.freshAccount();
        NetClient.getInstance().joinGame(1);
        // Room 2, table 9 reads as "Phòng 3, bàn 9" in the invitation: the room shows one higher
        // and the table as it is.
        NetClient.getInstance().requestJoinTable(2, 9, "");
        while (NetworkHandler.room == null) Thread.sleep(20);
        until(NetworkHandler.room, -1);
        choose("Bạn bè");
        until(SocialScreen.getInstance(), 5);
        Vector idle = SocialScreen.getInstance().items;
        // DOWN is pressed once per entry before the peer's id, so the peer has to be in the list
        // or elementAt throws.
        for (int i = 0; ((Player) idle.elementAt(i)).id != id; i++) TestSupport.press(-2);
        assertEquals(25, ((Player) idle.elementAt(SocialScreen.getInstance().selectedIndex)).coins);
        TestSupport.fire();
        waitShown("Đã gửi lời mời đến " + name);
        DataInputStream invitation = peer.expect(87);
        // The invitation starts with a false boolean, then the text naming the client's account,
        // room and table.
        assertTrue(!invitation.readBoolean());
        assertEquals(me + " mời bạn vào Phòng 3, bàn 9.", invitation.readUTF());
        TestSupport.fire();
        // The peer joins room 2, table 8, then invites the client by account id with 59.
        peer.send(15, TestSupport.payload(new Object[] {new Byte((byte) 2), new Byte((byte) 8), ""}));
        peer.send(59, TestSupport.payload(new Object[] {new Integer(GameMidlet.account.id)}));
        waitShown(name + " mời bạn vào Phòng 3, bàn 8.");
        TestSupport.fire();
        close(NetworkHandler.room);
        // Leaving the table and showing the main menu leaves the client where later tests expect
        // it.
        NetClient.getInstance().leaveTable(2, 9);
        GameCore.showMainMenu();
        peer.close();
    }

    @Test
    public void aTapOnTheSoftKeyBarLeavesTheSelectedFriend() throws Exception {
        TestSupport.Peer a = new TestSupport.Peer(), b = new TestSupport.Peer();
        String first = TestSupport.newName(), second = TestSupport.newName();
        login(a, first);
        login(b, second);
        TestSupport.freshAccount();
        openMenu(2);
        until(SocialScreen.getInstance(), 2);
        for (String name : new String[] {first, second}) {
            choose("Thêm bạn");
            type(name);
            waitShown("Đã thêm bạn.");
            TestSupport.fire();
        }
        String top = ((Player) SocialScreen.getInstance().items.elementAt(0)).name;
        // Pressing and releasing under the gameCore lock keeps a frame from running between them;
        // 10 px from the left and 12 px above the bottom hits the Menu soft key.
        synchronized (GameMidlet.gameCore) { // a quick tap on "Menu": press and release within one frame
            GameMidlet.gameCore.onPointerPressed(10, GameCore.screenHeight - 12);
            GameMidlet.gameCore.onPointerReleased(10, GameCore.screenHeight - 12);
        }
        TestSupport.waitFor(() -> GameCore.activeDialog == GameCore.popupMenu);
        // The tap must not change the selection, so the info shown is the top row's.
        assertEquals(0, SocialScreen.getInstance().selectedIndex);
        pick("Xem thông tin");
        waitShown("Tên: " + top + ".");
        TestSupport.fire();
        close(GameCore.mainScreen);
        a.close();
        b.close();
    }
}

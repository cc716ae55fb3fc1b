/*
 * Tests private messages between this client and a second connection, a TestSupport.Peer logged in
 * through FriendTest. friend makes the peer a friend of a fresh account on the server side before
 * the social screen opens. expectMessage reads the peer's copy of a sent message, and inChat tells
 * the inbox's chat view from its list by the left command's text. Incoming messages are either
 * sent by a peer or fed straight to the dispatcher.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * Covers chat, one-off messages and the unread count on the icon.
 */
public class MessageTest {
    static void friend(TestSupport.Peer peer, String name) throws Exception {
        int id = FriendTest.login(peer, name);
        String me = TestSupport.freshAccount();
        // The peer's id is added to the friend list the server keeps, before the social screen is
        // opened.
        TestSupport.server().accounts.get(me.toLowerCase()).friends.add(id);
        FriendTest.openMenu(2);
        FriendTest.until(SocialScreen.getInstance(), 2);
    }

    static void expectMessage(TestSupport.Peer peer, String text) throws Exception {
        DataInputStream m = peer.expect(9);
        // Skips a short, then checks that the sender id is this account and that the text matches.
        m.readShort();
        assertEquals(GameMidlet.account.id, m.readInt());
        assertEquals(text, m.readUTF());
    }

    static void inChat(final boolean chat) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                MenuItem left = InboxDialog.getInstance().leftCommand;
                // The left command reads Trở lại in a chat and Đóng on the list of conversations.
                return GameCore.currentScreen == InboxDialog.getInstance() && left.text.equals(chat ? "Trở lại" : "Đóng");
            }
        });
    }

    @Test
    public void aChatReachesThePeerAndItsReplyIsShown() throws Exception {
        TestSupport.Peer peer = new TestSupport.Peer();
        final String name = TestSupport.newName();
        friend(peer, name);
        final InboxDialog dialog = InboxDialog.getInstance();
        TestSupport.fire();
        inChat(true);
        ((InputField) FriendTest.field(InboxDialog.class, "inputField", dialog)).setText("xin chao");
        Thread.sleep(3000);
        TestSupport.press(-5);
        expectMessage(peer, "xin chao");
        // The peer's reply carries this account's id. The chat must then end with both lines, each
        // prefixed by its sender's name.
        peer.send(9, TestSupport.payload(new Object[] {new Integer(GameMidlet.account.id), "chao ban"}));
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                StringBuffer b = new StringBuffer();
                Vector lines = dialog.getWindow(dialog.selectedIndex).lines;
                for (int i = 0; i < lines.size(); i++) b.append(' ').append(((String) lines.elementAt(i)).trim());
                return b.toString().endsWith(GameMidlet.account.name + ": xin chao " + name + ": chao ban");
            }
        });
        // The left soft key goes back to the list, and fire reopens the chat.
        TestSupport.press(-6);
        inChat(false);
        TestSupport.fire();
        inChat(true);
        TestSupport.press(-6);
        inChat(false);
        while (dialog.windows.size() > 1) TestSupport.press(-7);
        // A tap on the second row, empty now, must leave the selection unchanged.
        TestSupport.tap(GameCore.centerX, (Integer) FriendTest.field(InboxDialog.class, "panelY", null) + 25 + 32 + 5); // the second row, none left
        peer.send(9, TestSupport.payload(new Object[] {new Integer(GameMidlet.account.id), "con do khong"}));
        // A new message opens a second window, yet the selection stays on the first.
        TestSupport.waitFor(() -> dialog.windows.size() == 2);
        assertEquals(0, dialog.selectedIndex);
        TestSupport.press(-7);
        TestSupport.press(-6);
        FriendTest.until(SocialScreen.getInstance(), 2);
        FriendTest.close(GameCore.mainScreen);
        FriendTest.openMenu(5);
        // Menu entry 5 opens the inbox, which reports no messages once the windows were closed.
        FriendTest.waitShown("Bạn không có tin nhắn nào.");
        TestSupport.fire();
        peer.close();
    }

    @Test
    public void aMessageIsSentAndTheNextWaits() throws Exception {
        TestSupport.Peer peer = new TestSupport.Peer();
        friend(peer, TestSupport.newName());
        FriendTest.choose("Nhắn tin");
        FriendTest.type("hen gap lai");
        expectMessage(peer, "hen gap lai");
        // A second message sent right after the first is refused with Bạn vừa gửi tin.
        FriendTest.choose("Nhắn tin");
        FriendTest.waitShown("Bạn vừa gửi tin.");
        TestSupport.fire();
        FriendTest.close(GameCore.mainScreen);
        peer.close();
    }

    @Test
    public void messagesArrivingWhileClosedAreCountedOnTheIconUntilOpened() throws Exception {
        TestSupport.freshAccount();
        int before = MessageCountOverlay.getInstance().count;
        // A system notice and a chat packet arrive while the inbox is closed, and each adds one to
        // the icon's count.
        MenuNoticeTest.feed(46, new Object[] {"Bảo trì lúc 2 giờ"});
        MenuNoticeTest.feed(9, new Object[] {Byte.valueOf((byte) 0), Byte.valueOf((byte) 0), Integer.valueOf(7), "chao"});
        assertTrue(GameCore.overlays.contains(MessageCountOverlay.getInstance()));
        assertEquals(before + 2, MessageCountOverlay.getInstance().count);
        // Opening the inbox removes the icon and resets the count to 0.
        FriendTest.openMenu(5);
        TestSupport.waitFor(() -> GameCore.currentScreen == InboxDialog.getInstance());
        assertFalse(GameCore.overlays.contains(MessageCountOverlay.getInstance()));
        assertEquals(0, MessageCountOverlay.getInstance().count);
    }

    @Test
    public void aNewConversationLeavesTheOpenOneSelected() throws Exception {
        TestSupport.Peer bob = new TestSupport.Peer();
        friend(bob, TestSupport.newName());
        final InboxDialog dialog = InboxDialog.getInstance();
        TestSupport.fire();
        inChat(true);
        // The chat that was open before the second peer's message must still be the selected
        // window after that message adds one more.
        ChatPanel open = dialog.getWindow(dialog.selectedIndex);
        final int windows = dialog.windows.size();
        TestSupport.Peer carol = new TestSupport.Peer();
        FriendTest.login(carol, TestSupport.newName());
        carol.send(9, TestSupport.payload(new Object[] {new Integer(GameMidlet.account.id), "chao alice"}));
        TestSupport.waitFor(() -> dialog.windows.size() == windows + 1);
        assertSame(open, dialog.getWindow(dialog.selectedIndex));
        inChat(true);
        bob.close();
        carol.close();
    }
}

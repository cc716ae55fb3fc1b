/*
 * Drives the client's guild screens against the test server. Guilds are created on the server
 * directly, and the client logs in again to see its new role, while raw-socket peers act as other
 * members. menu opens the popup if needed and moves down with KEY_NUM8 to an entry by label.
 * dialogSays matches the confirm dialog's text with all whitespace removed, and tab and
 * guildScreen wait for screens. Tests cover browsing, join requests, adding, leaving and kicking,
 * budget moves, empty input, member online time, server refusals, and the auction and management
 * entries.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GuildTest {
    /**
     * getDeclaredField looks only at the object's own class.
     */
    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void menu(String text) throws Exception {
        // Opens the popup only if it is not already showing, so menu also picks from an open one.
        if (GameCore.activeDialog != GameCore.popupMenu) press(-6);
        Vector items = (Vector) field(GameCore.popupMenu, "items");
        int i = 0;
        while (!((MenuItem) items.elementAt(i)).text.equals(text)) i++;
        // KEY_NUM8 moves down one entry, assuming the selection starts at the top.
        for (int k = 0; k < i; k++) press(Canvas.KEY_NUM8);
        TestSupport.fire();
    }

    static void dialogSays(final String part) throws Exception {
        TestSupport.waitFor(() -> {
            String[] lines = (String[]) field(GameCore.confirmDialog, "lines");
            // Whitespace is stripped from both the expected part and the joined lines, so wrapping
            // never changes the match; null lines fail the check.
            return GameCore.activeDialog == GameCore.confirmDialog && lines != null && join(lines).contains(part.replaceAll("\\s", ""));
        });
    }

    static String join(String[] lines) {
        StringBuilder b = new StringBuilder();
        for (String l : lines) b.append(l).append(' ');
        return b.toString().replaceAll("\\s", "");
    }

    static byte[] pl(Object... fields) throws Exception {
        return TestSupport.payload(fields);
    }

    static void press(int key) throws Exception {
        TestSupport.press(key);
    }

    static void no() throws Exception {
        // Runs the confirm dialog's right command directly instead of pressing a key.
        GameCore.confirmDialog.rightCommand.action.execute();
    }

    static void typeAndOk(String digits) throws Exception {
        TestSupport.waitFor(() -> GameCore.activeDialog == GameCore.inputDialog);
        // Each digit becomes KEY_NUM0 plus its offset from '0', so "2500" presses 2, 5, 0, 0; only
        // digits are valid here.
        for (char ch : digits.toCharArray()) press(Canvas.KEY_NUM0 + ch - '0');
        press(-5);
    }

    static void tab(final int tab) throws Exception {
        TestSupport.waitFor(() -> GameCore.currentScreen == SocialScreen.getInstance() && SocialScreen.getInstance().tab == tab && GameCore.activeDialog == null);
    }

    static void guildScreen() throws Exception {
        TestSupport.waitFor(() -> GameCore.currentScreen == GuildScreen.getInstance());
        // Any dialog open when the guild screen arrives is dismissed.
        GameCore.closeDialog();
    }

    static GameServer.Account account(String name) throws Exception { // the stand-in's record
        // Server accounts are keyed by the lower-cased name.
        return TestSupport.server().accounts.get(name.toLowerCase());
    }

    /** Guilds are founded outside the client: a fresh account made leader, logged in again. */
    static ServerGuild.Guild freshLeader() throws Exception {
        String name = TestSupport.freshAccount();
        ServerGuild.Guild g;
        // Direct changes to server state in these tests run under the server's lock.
        synchronized (TestSupport.server()) {
            g = ServerGuild.create(TestSupport.server(), account(name), "Bang " + name);
        }
        relogin(name);
        return g;
    }

    static void relogin(String name) throws Exception {
        // Closing the connection, then pausing, lets the disconnect settle before the login screen
        // is reset and used again.
        ConnectionManager.getInstance().close();
        Thread.sleep(300);
        GameCore.closeDialog();
        GameCore.loginScreen.onShow();
        TestSupport.login(name, "secret1");
    }

    static void openGuild() throws Exception {
        GameCore.mainScreen.selectedIndex = 6;
        TestSupport.fire();
    }

    static TestSupport.Peer peer(String name) throws Exception {
        TestSupport.Peer p = new TestSupport.Peer();
        // A peer registers with 2 and gets 4, then logs in with 1 and gets 3.
        p.send(2, pl(name, "pw1234"));
        p.expect(4);
        p.send(1, pl(name, "pw1234"));
        p.expect(3);
        return p;
    }

    @Test
    public void nonMemberBrowsesGuildListsAGuildsInfoAndMembersAsksToJoinAndCancels() throws Exception {
        synchronized (TestSupport.server()) {
            // At least 12 guilds fill the first page of 10 and leave a second page for "Xem thêm".
            while (ServerGuild.guilds(TestSupport.server()).size() < 12) {
                ServerGuild.create(TestSupport.server(), ServerGuild.account(TestSupport.server(), TestSupport.newName()), "Bang X");
            }
        }
        TestSupport.freshAccount();
        openGuild();
        dialogSays("Bạn chưa vào bang hội");
        press(-6);
        tab(4);
        assertEquals(10, SocialScreen.getInstance().items.size());
        menu("Bang mới");
        tab(8);
        menu("Xem thêm");
        TestSupport.waitFor(() -> SocialScreen.getInstance().page == 1 && SocialScreen.getInstance().items.size() >= 2);
        menu("Top bang hội");
        tab(4);
        GuildInfo first = (GuildInfo) SocialScreen.getInstance().items.elementAt(0);
        menu("Thông tin bang hội");
        guildScreen();
        assertEquals(first.name, GuildScreen.guildInfo.name);
        assertEquals(first.leader, GuildScreen.guildInfo.leader);
        menu("Xin vào bang");
        dialogSays("Đã gửi yêu cầu");
        // The server stores the request against the client's id, with a value equal to the listed
        // guild's avatar.index, the same number the member list gives as the leader's guild id.
        assertEquals(Integer.valueOf(first.avatar.index), ServerGuild.requests.get(GameMidlet.account.id));
        GameCore.closeDialog();
        menu("Hủy xin vào bang");
        dialogSays("Đã hủy");
        assertFalse(ServerGuild.requests.containsKey(GameMidlet.account.id));
        GameCore.closeDialog();
        menu("Xem thành viên");
        tab(3);
        Player leader = (Player) SocialScreen.getInstance().items.elementAt(0);
        assertEquals(first.leader, leader.name);
        assertTrue(leader.guildLeader);
        assertEquals(first.avatar.index, leader.guild.id);
        press(-7);
    }

    @Test
    public void aPlayerAsksToJoinAndTheLeaderAddsHimByName() throws Exception {
        ServerGuild.Guild g = freshLeader();
        String name = TestSupport.newName();
        TestSupport.Peer p = peer(name);
        // The peer asks to join with 85, the guild id sent as a short.
        p.send(85, pl(Short.valueOf((short) g.id), (byte) 1));
        p.expect(4);
        dialogSays(name + " xin vào bang");
        GameCore.closeDialog();
        openGuild();
        guildScreen();
        menu("Xem thành viên");
        tab(3);
        menu("Mời vào bang hội");
        assertTrue(GameCore.activeDialog == GameCore.inputDialog);
        // No account has this name, so after confirming, the server answers that it is not found.
        GameCore.inputDialog.bodyPanel.setText("khong" + name);
        press(-5);
        dialogSays("thêm khong" + name);
        press(-6);
        dialogSays("Không tìm thấy nhân vật");
        press(-5);
        menu("Mời vào bang hội");
        GameCore.inputDialog.bodyPanel.setText(name);
        press(-5);
        dialogSays("muốn thêm");
        press(-6);
        dialogSays("Đã thêm " + name);
        assertEquals(g.id, account(name).guildId);
        p.close();
        GameCore.closeDialog();
        press(-7);
    }

    @Test
    public void aMemberLeavesAfterConfirmingAndTheLeaderKicksAnother() throws Exception {
        String name = TestSupport.freshAccount();
        // The peer logs in as the preset account chubang and adds the client by name with 84; the
        // client logs in again to see guild 1.
        ServerGuild.Guild g = ServerGuild.guilds(TestSupport.server()).get(1);
        TestSupport.Peer leader = new TestSupport.Peer();
        leader.send(1, pl("chubang", "123456"));
        leader.expect(3);
        leader.send(84, pl(name));
        leader.expect(4);
        relogin(name);
        openGuild();
        guildScreen();
        assertEquals(g.name, GuildScreen.guildInfo.name);
        menu("Rời bang hội");
        dialogSays("bạn có muốn rời không");
        press(-6);
        dialogSays("Bạn đã rời bang");
        // -1 is the guildId of an account in no guild.
        assertEquals(-1, account(name).guildId);
        GameCore.closeDialog();
        press(-7);

        ServerGuild.Guild mine = freshLeader();
        String other = TestSupport.newName();
        TestSupport.Peer p = peer(other);
        leader.close();
        synchronized (TestSupport.server()) {
            // The account's guildId and the guild's member list are both set, so the two agree.
            account(other).guildId = mine.id;
            mine.members.add(account(other).id);
        }
        openGuild();
        guildScreen();
        menu("Xem thành viên");
        tab(3);
        // One step down moves from the leader's row to the other member.
        press(Canvas.KEY_NUM8);
        menu("Mời khỏi bang");
        dialogSays("mời " + other + " ra khỏi");
        press(-6);
        dialogSays("Đã mời " + other);
        assertEquals(-1, account(other).guildId);
        // Only the leader is left in the list.
        assertEquals(1, SocialScreen.getInstance().items.size());
        p.close();
        GameCore.closeDialog();
        press(-7);
        press(-7);
    }

    @Test
    public void membersDonateTheLeaderWithdrawsAndTransfersToAMember() throws Exception {
        ServerGuild.Guild g = freshLeader();
        String other = TestSupport.newName();
        TestSupport.Peer p = peer(other);
        synchronized (TestSupport.server()) {
            account(other).guildId = g.id;
            g.members.add(account(other).id);
        }
        openGuild();
        guildScreen();
        menu("Ngân sách");
        tab(6);
        menu("Góp tiền");
        typeAndOk("1234567890");
        // Typing "1234567890" shows as 123456789 in the prompt, so the field keeps nine digits;
        // no() turns the donation down.
        dialogSays("góp 123456789 xu");
        no();
        menu("Góp tiền");
        typeAndOk("2500");
        dialogSays("góp 2500 xu");
        press(-6);
        // A fresh account holds 10000: donating 2500 leaves 7500 and a budget of 2500, and
        // withdrawing 500 gives 8000 and 2000.
        TestSupport.waitFor(() -> SocialScreen.getInstance().guildBudget == 2500 && GameMidlet.account.money == 7500 && SocialScreen.getInstance().items.size() == 1);
        assertEquals(2500, ((Player) SocialScreen.getInstance().items.elementAt(0)).lastDonation);
        menu("Rút tiền");
        typeAndOk("500");
        dialogSays("rút 500 xu");
        press(-6);
        TestSupport.waitFor(() -> SocialScreen.getInstance().guildBudget == 2000 && GameMidlet.account.money == 8000);
        press(-7);
        menu("Xem thành viên");
        tab(3);
        press(Canvas.KEY_NUM8);
        menu("Chuyển tiền");
        typeAndOk("300");
        dialogSays("Đã chuyển 300");
        // The member started at 10000 and gets 300 from the budget.
        assertEquals(10300, account(other).money);
        p.close();
        GameCore.closeDialog();
        press(-7);
        press(-7);
    }

    @Test
    public void anEmptyAmountTappedOkIsRefusedWithAMessageAndTheUserGoesOn() throws Exception {
        freshLeader();
        openGuild();
        guildScreen();
        menu("Ngân sách");
        tab(6);
        for (String action : new String[] {"Góp tiền", "Rút tiền"}) {
            menu(action);
            TestSupport.waitFor(() -> GameCore.activeDialog == GameCore.inputDialog);
            // Taps 5 px inside touchRegions[1] with nothing typed; both actions have to refuse and
            // return to tab 6.
            TestSupport.tap(BaseScreen.touchRegions[1].x + 5, BaseScreen.touchRegions[1].y + 5);
            dialogSays("Bạn phải nhập số.");
            TestSupport.fire();
            tab(6);
        }
        press(-7);
        press(-7);
    }

    @Test
    public void theGuildPageArrivesWithoutTheWaitingMessage() throws Exception {
        freshLeader();
        openGuild();
        // Unlike guildScreen, which closes a dialog, this wait requires that none ever stays up.
        TestSupport.waitFor(() -> GameCore.currentScreen == GuildScreen.getInstance() && GameCore.activeDialog == null);
        press(-7);
    }

    @Test
    public void memberRowsShowTheirOnlineTime() throws Exception {
        TestSupport.freshAccount();
        // A member-list packet goes straight to PacketDispatcher; its last int, 7200, shows as 2
        // hours, 7200 / 3600.
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) 82, pl((byte) 0, "Bang", 1, (short) 1, (byte) 0, (short) 1, 2, "thanhvien", 100, (short) 0, 7200)));
        tab(3);
        assertEquals("2 giờ.", ((Player) SocialScreen.getInstance().items.elementAt(0)).onlineTime);
        press(-7);
    }

    @Test
    public void refusedGuildRequests() throws Exception {
        String name = TestSupport.newName();
        TestSupport.Peer p = peer(name);
        // Each request is refused with a 4 carrying the message; 1 << 30 is an amount far beyond
        // any balance or budget here.
        p.send(106, pl((byte) 1, (byte) 0, 5));
        assertEquals("Bạn chưa vào bang hội.", p.expect(4).readUTF());
        p.send(84, pl("chubang"));
        assertEquals("Chỉ chủ bang mới được thêm thành viên.", p.expect(4).readUTF());
        // The same peer logs in again as the preset account truongbang for the leader-only
        // refusals.
        p.send(1, pl("truongbang", "123456"));
        p.expect(3);
        p.send(88, new byte[0]);
        assertEquals("Chủ bang không thể rời bang.", p.expect(4).readUTF());
        p.send(106, pl((byte) 2, (byte) 0, 1 << 30));
        assertEquals("Không thể rút số tiền này.", p.expect(4).readUTF());
        p.send(106, pl((byte) 1, (byte) 0, 1 << 30));
        assertEquals("Bạn không đủ tiền để góp.", p.expect(4).readUTF());
        p.send(107, pl((byte) 1, 1 << 30, -1, -1, ""));
        assertEquals("Ngân sách bang không đủ.", p.expect(4).readUTF());
        p.close();
    }

    @Test
    public void theAuctionOffersNoBidWithoutTheVipFlagAndTheLeaderLeaves() throws Exception {
        ServerGuild.Guild g = freshLeader();
        openGuild();
        guildScreen();
        menu("Xem thành viên"); // a list whose middle key sends a message, then the auction
        tab(3);
        press(-7);
        menu("Đấu giá");
        tab(7);
        // Tab 7 has no middle command, so no bid can be sent.
        assertEquals(null, SocialScreen.getInstance().middleCommand);
        press(-7);
        assertTrue(GameCore.currentScreen == GuildScreen.getInstance());
        menu("Quản lý bang");
        dialogSays("trang quản lý bang hội");
        assertEquals("http://127.0.0.1/bang/" + g.id, GuildScreen.guildInfo.clanLink);
        // no() closes the management prompt without acting, leaving no dialog.
        no();
        assertTrue(GameCore.activeDialog == null);
        press(-7);
    }
}

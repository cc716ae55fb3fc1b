/*
 * Exercises the menus in the lobby, in a room and at a table by choosing labelled entries through
 * GuildTest.menu, with peers from TableTest acting as other players over the test server. meet
 * opens a game's room list, enters its first room, finds the first table the server shows empty,
 * and seats a peer there. It returns the peer once the client shows that peer's seat. Tests wait
 * on currentScreen and activeDialog, and sleep only where they check that something does not
 * happen.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The lobby's and a room's menus, and at a table: emotions, the owner's settings, the player menu, leaving mid-game. */
public class TableMenuTest {
    static void menu(String label) throws Exception {
        GuildTest.menu(label);
    }

    static void shown(final Object screen) throws Exception {
        // Both conditions must hold, so a pending message dialog keeps this waiting.
        TestSupport.waitFor(() -> GameCore.currentScreen == screen && GameCore.activeDialog == null);
    }

    static void atTable() throws Exception {
        TestSupport.waitFor(() -> GameCore.currentScreen instanceof BaseScene && GameCore.activeDialog == null);
    }

    /** The rooms of the game at this index of "Chơi game" (0 Caro, 2 Domino), its first room's tables, seated at the first. */
    static TestSupport.Peer meet(final int game) throws Exception {
        // The main menu is taken out of any submenu and laid out again before fire opens the game
        // list.
        GridMenuScreen.clearSubMenuFlag(GameCore.mainScreen, false);
        GameCore.mainScreen.recalcLayout();
        TestSupport.fire();
        for (int i = 0; i < game; i++) TestSupport.press(Canvas.KEY_NUM6);
        TestSupport.fire();
        // Rooms are numbered three per game, so game g's list ends with id 3g + 2. For Domino, g =
        // 2, that is 8.
        TestSupport.waitFor(() -> GameCore.currentScreen == RoomListScreen.getInstance() && RoomListScreen.getInstance().rooms != null
                && ((RoomInfo) RoomListScreen.getInstance().rooms.lastElement()).id == 3 * game + 2);
        LobbyTest.enterRoom();
        int free = 1;
        while (TestSupport.server().rooms.get(3 * game).tables[free - 1].count() > 0) free++;
        LobbyTest.goToTable("" + free);
        atTable();
        TestSupport.Peer p = TableTest.peer();
        // The peer asks to sit with an empty password and waits for reply 8 before the client's
        // seat list is checked.
        p.send(15, TestSupport.payload(TableTest.at("")));
        p.expect(8);
        TestSupport.waitFor(() -> BaseScene.findSeat(TableTest.peerId) != null);
        return p;
    }

    @org.junit.After
    public void back() {
        // The null check covers a test that failed before the main screen existed.
        if (GameCore.mainScreen != null) GameCore.mainScreen.selectedIndex = 0;
    }

    static void rules() throws Exception {
        menu("Luật chơi");
        shown(TextScrollScreen.getInstance());
        // The joined rule lines must begin with the rules of the game whose rooms are listed, here
        // Caro.
        assertTrue(GuildTest.join((String[]) GuildTest.field(TextScrollScreen.getInstance(), "lines")).startsWith("Caro:"));
        TestSupport.press(-7);
    }

    static void findTableAndLeave() throws Exception {
        menu("Tự tìm bàn chơi");
        atTable();
        menu("Rời bàn");
        // Leaving returns to the table list. The wait also requires the list to hold tables again.
        TestSupport.waitFor(() -> GameCore.currentScreen == TableListScreen.getInstance() && TableListScreen.getInstance().items.size() > 0
                && GameCore.activeDialog == null);
    }

    @Test
    public void lobbyAndRoomMenusRulesRefreshFindTableRenameAndTax() throws Exception {
        LobbyTest.openCaroRooms();
        rules();
        shown(RoomListScreen.getInstance());
        menu("Cập nhật danh sách");
        shown(RoomListScreen.getInstance());
        findTableAndLeave();
        TableListScreen rs = TableListScreen.getInstance();
        // The table found first is in room 0. Two KEY_NUM8 presses later, room 2 is entered, and
        // this account owns it, which enables renaming and the tax setting.
        assertEquals(0, rs.roomId);
        rules();
        shown(rs);
        menu("Cập nhật danh sách");
        shown(rs);
        findTableAndLeave();
        TestSupport.press(-7);
        shown(RoomListScreen.getInstance());
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(Canvas.KEY_NUM8);
        LobbyTest.enterRoom();
        assertEquals(2, rs.roomId);
        assertEquals(GameMidlet.account.id, rs.ownerId);
        menu("Đổi tên phòng");
        GameCore.inputDialog.bodyPanel.setText("Phòng Vua");
        // The name is written into the input dialog and confirmed with -5.
        TestSupport.press(-5);
        GuildTest.dialogSays("Đã đổi tên phòng.");
        GameCore.closeDialog();
        menu("Đặt mức thuế");
        GuildTest.typeAndOk("5");
        GuildTest.dialogSays("Thuế phòng: 5%.");
        GameCore.closeDialog();
        TestSupport.press(-7);
        shown(RoomListScreen.getInstance());
        menu("Cập nhật danh sách");
        shown(RoomListScreen.getInstance());
        // The new name appears only after the list is refreshed.
        assertEquals("Phòng Vua", ((RoomInfo) RoomListScreen.getInstance().rooms.lastElement()).name);
    }

    @Test
    public void theRulesAreThoseOfTheGameWhoseRoomsAreShown() throws Exception {
        LobbyTest.openCaroRooms();
        LobbyTest.enterRoom();
        TestSupport.press(-7);
        shown(RoomListScreen.getInstance());
        TestSupport.press(Canvas.KEY_NUM4);
        // KEY_NUM4 switches to another game whose last room id is 11. Under three rooms per game,
        // that is game 3 (3 * 3 + 2), whose rules begin "Cờvua:".
        TestSupport.waitFor(() -> ((RoomInfo) RoomListScreen.getInstance().rooms.lastElement()).id == 11 && GameCore.activeDialog == null);
        menu("Luật chơi");
        shown(TextScrollScreen.getInstance());
        assertTrue(GuildTest.join((String[]) GuildTest.field(TextScrollScreen.getInstance(), "lines")).startsWith("Cờvua:"));
        TestSupport.press(-7);
    }

    @Test
    public void findPlayersAtATableOpensTheWaitingRoom() throws Exception {
        // A second logged-in peer gives the waiting-room tab something to list. Its id must appear
        // among the players.
        TestSupport.Peer idle = new TestSupport.Peer();
        int id = FriendTest.login(idle, TestSupport.newName());
        TestSupport.freshAccount();
        TestSupport.Peer p = meet(0);
        menu("Tìm người chơi");
        GuildTest.tab(5);
        boolean listed = false;
        for (Object o : SocialScreen.getInstance().items) listed |= ((Player) o).id == id;
        assertTrue(listed);
        p.close();
        idle.close();
    }

    @Test
    public void emotionsVipEmoticonsAndLeavingWhilePlaying() throws Exception {
        TestSupport.freshAccount();
        TestSupport.Peer p = meet(0);
        BaseScene scene = BaseScene.instance;
        menu("Cảm xúc");
        menu("Cười");
        // Emotion chat arrives at the peer as packet 17: the sender's id, then the text with a
        // leading ~.
        DataInputStream chat = p.expect(17);
        assertEquals(GameMidlet.account.id, chat.readInt());
        assertEquals("~Cười", chat.readUTF());
        menu("Cảm xúc VIP");
        shown(EmoticonPicker.getInstance());
        // KEY_NUM6 moves to emoticon 1, and its text from GameLabels.emoticonTexts is what gets
        // sent.
        TestSupport.press(Canvas.KEY_NUM6);
        TestSupport.fire();
        chat = p.expect(17);
        chat.readInt();
        assertEquals(GameLabels.emoticonTexts[1], chat.readUTF());
        shown(scene);
        // The overlay count is taken before the peer's emotion, so the wait sees that a new bubble
        // appeared.
        final int bubbles = GameCore.overlays.size();
        p.send(17, TestSupport.payload(TableTest.at("~Ngầu")));
        TestSupport.waitFor(() -> GameCore.overlays.size() > bubbles);
        TableTest.peerReady(p);
        // With the peer ready, -5 starts the game, and the wait confirms it is in progress.
        TestSupport.press(-5);
        TestSupport.waitFor(() -> BaseScene.instance.inProgress && GameCore.currentScreen == BaseScene.instance);
        menu("Rời bàn");
        GuildTest.dialogSays("Nếu thoát bạn sẽ bị xử thua.");
        // Leaving mid-game warns of a forfeit, and -6 accepts. The peer is then told with packet
        // 16, and this fresh account's record shows one loss and one abandonment.
        TestSupport.press(-6);
        shown(TableListScreen.getInstance());
        p.expect(16);
        Player me = new Player();
        me.id = GameMidlet.account.id;
        SocialScreen.showPlayerInfo(me);
        GuildTest.dialogSays("Thua: 1. Hòa: 0. Bỏ cuộc: 1");
        GameCore.closeDialog();
        p.close();
    }

    @Test
    public void ownerSetsPlayerCountAndPassword() throws Exception {
        TestSupport.freshAccount();
        TestSupport.Peer p = meet(2);
        menu("Cài đặt");
        menu("Đặt số người");
        Vector items = (Vector) GuildTest.field(GameCore.popupMenu, "items");
        // At a Domino table the player-count menu has 3 entries, and the first uses
        // playerCountOptions[2].
        assertEquals(3, items.size());
        assertEquals(GameLabels.playerCountOptions[2], ((MenuItem) items.elementAt(0)).text);
        menu("3 người");
        GuildTest.dialogSays("Bàn cho 3 người.");
        GameCore.closeDialog();
        menu("Cài đặt");
        menu("Đặt mật khẩu");
        GameCore.inputDialog.bodyPanel.setText("abc");
        TestSupport.press(-5);
        GuildTest.dialogSays("Đã đặt mật khẩu bàn.");
        GameCore.closeDialog();
        TestSupport.Peer q = TableTest.peer();
        q.send(15, TestSupport.payload(TableTest.at("xyz")));
        // A wrong password is refused with packet 4, and the right one seats q.
        assertEquals("Sai mật khẩu.", q.expect(4).readUTF());
        q.send(15, TestSupport.payload(TableTest.at("abc")));
        q.expect(8);
        TestSupport.Peer r = TableTest.peer();
        r.send(15, TestSupport.payload(TableTest.at("abc")));
        // With this client, p and q seated, the 3-player table refuses r.
        assertEquals("Bàn đã đủ người.", r.expect(4).readUTF());
        p.close();
        q.close();
        r.close();
    }

    @Test
    public void playerMenuAddFriendViewInfoBanChatAndGuildInvite() throws Exception {
        GuildTest.freshLeader();
        TestSupport.Peer p = meet(0);
        String name = BaseScene.findSeat(TableTest.peerId).name;
        // Each step pairs a player-menu action with text its dialog must contain. The guild invite
        // asks for confirmation, and -6 accepts it.
        String[][] steps = {{"Kết bạn", "Đã thêm bạn."}, {"Xem thông tin", "Tên: " + name}, {"Cấm chat", "Đã cấm chat"},
                {"Mời vào bang hội", "vào bang hội không"}};
        for (String[] step : steps) {
            onPlayer(step[0], name);
            GuildTest.dialogSays(step[1]);
            if (step[0].startsWith("Mời")) {
                TestSupport.press(-6);
                GuildTest.dialogSays("Đã thêm " + name + " vào bang hội.");
            }
            GameCore.closeDialog();
        }
        // The server account of the seated player now carries the leader's guild id.
        assertEquals(GameMidlet.account.guild.id, GuildTest.account(name).guildId);
        int bubbles = GameCore.overlays.size();
        p.send(17, TestSupport.payload(TableTest.at("hi")));
        // Because this checks that no bubble appears, it sleeps instead of waiting for a change.
        Thread.sleep(500);
        assertTrue("a banned player's chat is not relayed", GameCore.overlays.size() <= bubbles);
        p.close();
    }

    static void onPlayer(String action, String name) throws Exception {
        // The action is chosen from "Chức năng", and then the target player by name.
        menu("Chức năng");
        menu(action);
        menu(name);
    }

    @Test
    public void theGuildOfASeatedPlayerIsKnownByThePlayerMenu() throws Exception {
        GuildTest.freshLeader();
        TestSupport.Peer p = meet(0);
        String name = BaseScene.findSeat(TableTest.peerId).name;
        onPlayer("Thông tin bang hội", name);
        GuildTest.dialogSays(name + " Chưa gia nhập bang hội.");
        GameCore.closeDialog();
        ServerGuild.Guild g;
        // The guild is created for the seated player while holding the server object's monitor.
        synchronized (TestSupport.server()) {
            g = ServerGuild.create(TestSupport.server(), GuildTest.account(name), "Bang " + name);
        }
        // The peer leaves with 16 and sits again with 15, so the client receives the seat afresh,
        // now with the guild. The invite then reports membership instead of asking.
        p.send(16, TestSupport.payload(TableTest.at()));
        TestSupport.waitFor(() -> BaseScene.findSeat(TableTest.peerId) == null);
        p.send(15, TestSupport.payload(TableTest.at("")));
        TestSupport.waitFor(() -> BaseScene.findSeat(TableTest.peerId) != null);
        onPlayer("Mời vào bang hội", name);
        GuildTest.dialogSays(name + " đã gia nhập bang hội.");
        GameCore.closeDialog();
        onPlayer("Thông tin bang hội", name);
        GuildTest.guildScreen();
        assertEquals(g.name, GuildScreen.guildInfo.name);
        p.close();
    }

    @Test
    public void aKickedPlayerReadsWhyUntilClosingIt() throws Exception {
        TestSupport.freshAccount();
        TestSupport.Peer p = meet(0);
        // The peer is made the owner of this client's table on the server, then sends 19 with this
        // client's id to remove it.
        TestSupport.server().rooms.get(0).tables[BaseScene.roomIndex - 1].ownerId = TableTest.peerId;
        p.send(19, TestSupport.payload(TableTest.at(GameMidlet.account.id)));
        GuildTest.dialogSays("Bạn đã bị mời ra khỏi bàn.");
        // The message must still be showing a second later. Only fire closes it and returns to the
        // table list.
        Thread.sleep(1000);
        GuildTest.dialogSays("Bạn đã bị mời ra khỏi bàn.");
        TestSupport.fire();
        shown(TableListScreen.getInstance());
        p.close();
    }
}

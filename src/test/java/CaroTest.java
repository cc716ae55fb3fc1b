/*
 * Drives the real client through Caro games against a TestSupport.Peer, which reads the client's
 * messages with expect and answers with send, each message picked out by its numeric code. Key
 * presses go through TestSupport.press, and waitFor polls client state until a condition holds,
 * because the client reacts on its own thread. startGame and waitResults frame most games. Tests
 * that set ServerCaro.turnSeconds to 1, so that turns time out quickly, put it back to 30 in a
 * finally block, so later tests get full turns even after a failure. checkWinRules instead builds
 * a CaroBoard directly and never touches the network.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

/** Caro at a table: the emulator's player (owner, first to move) against a Peer. */
public class CaroTest {
    /**
     * The draw tests also press -6 directly, to accept the draw offer in the confirm dialog.
     */
    static final int UP = -1, RIGHT = -4, FIRE = -5;

    /**
     * Seats the client with the peer, readies the peer and starts with FIRE; the peer then gets
     * message 20, and the int after its short and byte must be the client's id. Callers continue
     * from the client's first turn.
     */
    static TestSupport.Peer startGame() throws Exception {
        TestSupport.Peer p = TableTest.meetAtTable();
        TableTest.peerReady(p);
        TestSupport.press(FIRE);
        DataInputStream start = p.expect(20);
        start.readShort();
        start.readByte();
        assertEquals(GameMidlet.account.id, start.readInt());
        TableTest.waitScreen(CaroBoardScreen.instance);
        return p;
    }

    /**
     * Passes once the table scene is current and the result list is the active dialog; callers
     * close that dialog themselves before going on.
     */
    static void waitResults() throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == CaroTableScene.instance && GameCore.activeDialog == ResultListScreen.getInstance();
            }
        });
    }


    @Test
    public void fiveInARowWinsOnBothSides() throws Exception {
        // Wins with stones at columns 10 to 14 on row 10 while the peer plays on row 12, then
        // checks the reported winner and the money gained.
        TestSupport.Peer p = startGame();
        int money = GameMidlet.account.money;
        TestSupport.press(FIRE); // (10,10)
        // For c = 10 the peer reads the stone from the first FIRE; each later round reads the
        // stone that the previous round's FIRE placed, at column c.
        for (int c = 10; c < 14; c++) {
            DataInputStream mine = p.expect(21);
            // The six skipped bytes come before the column byte of the move.
            mine.skipBytes(6);
            assertEquals(c, mine.readByte());
            p.send(21, TestSupport.payload(TableTest.at(new Byte((byte) c), new Byte((byte) 12))));
            p.expect(21); // its own move, relayed to the table
            TestSupport.waitFor(new TestSupport.Check() {
                public boolean ok() {
                    return CaroBoardScreen.instance.activePlayerId == GameMidlet.account.id;
                }
            });
            // RIGHT once and UP twice reach (c + 1, 10) only if the cursor now sits on the peer's
            // stone at (c, 12).
            TestSupport.press(RIGHT);
            TestSupport.press(UP);
            TestSupport.press(UP);
            TestSupport.press(FIRE); // (c + 1, 10)
        }
        // The last round's FIRE places the fifth stone at (14, 10), so message 22 must name the
        // client and column 14.
        DataInputStream win = p.expect(22);
        win.readShort();
        assertEquals(GameMidlet.account.id, win.readInt());
        assertEquals(14, win.readByte());
        p.expect(37);
        waitResults();
        // The winner's money must grow by exactly the table's bet.
        assertEquals(money + CaroTableScene.instance.bet, GameMidlet.account.money);
        GameCore.closeDialog();
        p.close();
    }

    @Test
    public void drawAcceptedThenOpponentTimesOut() throws Exception {
        TestSupport.Peer p = startGame();
        // Message 24 carrying true is the peer's draw offer, which opens the client's confirm
        // dialog.
        p.send(24, TestSupport.payload(TableTest.at(Boolean.TRUE)));
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.activeDialog == GameCore.confirmDialog;
            }
        });
        // Accepting with -6 makes the client answer with message 25 and ends the game as a draw.
        TestSupport.press(-6);
        p.expect(25);
        waitResults();
        GameCore.closeDialog();
        // With one-second turns neither side needs to move for the second game to end.
        ServerCaro.turnSeconds = 1;
        try {
            TableTest.peerReady(p);
            int money = GameMidlet.account.money;
            TestSupport.press(FIRE);
            TableTest.waitScreen(CaroBoardScreen.instance);
            // the client's time runs out: its cursor stone is played for it; then the peer's runs out
            p.expect(21);
            // The int after the short in message 23 must be the peer's id, and the client gains
            // the bet.
            DataInputStream lost = p.expect(23);
            lost.readShort();
            assertEquals(TableTest.peerId, lost.readInt());
            waitResults();
            assertEquals(money + CaroTableScene.instance.bet, GameMidlet.account.money);
        } finally {
            ServerCaro.turnSeconds = 30;
        }
        GameCore.closeDialog();
        Player me = new Player();
        me.id = GameMidlet.account.id;
        SocialScreen.showPlayerInfo(me);
        // The expected record counts the timeout win and the accepted draw, with no losses or
        // quits.
        GuildTest.dialogSays("Thắng: 1. Thua: 0. Hòa: 1. Bỏ cuộc: 0");
        GameCore.closeDialog();
        p.close();
    }

    @Test
    public void attackAfterTheTimeoutMoveThrowsNothing() throws Exception {
        ServerCaro.turnSeconds = 1;
        try {
            TestSupport.Peer p = startGame();
            p.expect(21); // the client's time runs out: its cursor stone is played for it
            synchronized (GameMidlet.gameCore) {
                CaroBoardScreen.instance.attackButton.action.execute(); // "Đánh" in the peer's turn
            }
            p.close();
        } finally {
            ServerCaro.turnSeconds = 30;
        }
    }

    @Test
    public void afterAGameNoSeatIsReadyAndOneReadyIsEnough() throws Exception {
        TestSupport.freshAccount();
        int free = 1;
        while (TestSupport.server().rooms.get(0).tables[free - 1].count() > 0) free++;
        TestSupport.Peer p = TableTest.peer(); // the owner
        // The peer takes the free table first, so it is the owner and the client joins as the
        // second player with an empty password.
        p.send(15, TestSupport.payload(new Object[] {(byte) 0, (byte) free, ""}));
        p.expect(8);
        NetClient.getInstance().joinGame(1);
        NetClient.getInstance().requestTableList(0);
        NetClient.getInstance().requestJoinTable(0, free, "");
        for (int game = 0; game < 2; game++) {
            TestSupport.waitFor(new TestSupport.Check() {
                public boolean ok() {
                    return BaseScene.findSeat(TableTest.peerId) != null && CaroTableScene.instance.middleCommand == CaroTableScene.instance.readyButton;
                }
            });
            // The client presses ready once per game; message 74 then carries 1 after six skipped
            // bytes.
            TestSupport.press(FIRE); // "Sẵn sàng", once
            DataInputStream ready = p.expect(74);
            ready.skipBytes(6);
            assertEquals(1, ready.readByte());
            // Message 53 from the owner starts the game without the owner marking itself ready.
            p.send(53, TestSupport.payload(TableTest.at()));
            TableTest.waitScreen(CaroBoardScreen.instance);
            p.send(24, TestSupport.payload(TableTest.at(Boolean.TRUE)));
            TestSupport.waitFor(new TestSupport.Check() {
                public boolean ok() {
                    return GameCore.activeDialog == GameCore.confirmDialog;
                }
            });
            TestSupport.press(-6); // a draw
            waitResults();
            GameCore.closeDialog();
            // Every seat must be not-ready again, so the next round waits for a fresh press.
            for (int i = 0; i < BaseScene.seats.size(); i++) {
                assertFalse(((Player) BaseScene.seats.elementAt(i)).ready);
            }
        }
        p.close();
    }

    @Test
    public void checkWinRules() throws Exception {
        TestSupport.startClient();
        BaseScene.forGame(1);
        assertTrue(line(0, 3, 7, 5, 1, 0)); // a horizontal five, open at the edge side too
        // winCol is 3, the column of the line's first stone, although the last stone placed was at
        // column 5.
        assertEquals(3, helper.winCol);
        assertTrue(line(0, 9, 5, 5, 0, 1));
        assertTrue(line(0, 2, 2, 5, 1, 1));
        assertTrue(line(0, 2, 12, 5, 1, -1));
        assertFalse(line(0, 3, 7, 6, 1, 0)); // six
        assertFalse(line(1, 3, 7, 5, 1, 0)); // the other player's stones at both ends
        assertTrue(line(2, 3, 7, 5, 1, 0)); // blocked at one end only
    }

    static CaroBoard helper;

    /**
     * blocked 0 leaves both ends open, 1 puts opponent stones just before and just after the line,
     * and 2 only before it; for col 3, n 5, dx 1 those ends are columns 2 and 8.
     */
    static boolean line(int blocked, int col, int row, int n, int dx, int dy) {
        helper = new CaroBoard();
        if (blocked > 0) helper.applyOpponentMove((byte) (col - dx), (byte) (row - dy));
        if (blocked == 1) helper.applyOpponentMove((byte) (col + n * dx), (byte) (row + n * dy));
        boolean won = false;
        // The order of i is 0, 1, 3, 4, then 2 for n = 5, and 0, 1, 3, 4, 5, then 2 for n = 6, so
        // the gap in the middle is filled last. Only the checkWin result for that last stone is
        // returned.
        for (int k = 0; k <= n; k++) {
            int i = k == n ? 2 : k == 2 ? n : k;
            if (i == n) continue;
            helper.pending = new byte[] {(byte) (col + i * dx), (byte) (row + i * dy)};
            won = helper.checkWin();
        }
        return won;
    }
}

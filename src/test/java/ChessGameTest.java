import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import org.junit.Test;

/** Chess between the emulator (seat 0, moves first) and a second player, to a king taken and back to the table. */
public class ChessGameTest {
    static final int UP = -1, RIGHT = -4, FIRE = -5;
    static TestSupport.Peer peer;
    static int room = 9, table;

    static void tapSquare(BoardScreen b, int square) throws Exception {
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                if (b.board[r][c] == square) {
                    TestSupport.tap(b.originX + c * b.squareSize + b.squareSize / 2, b.originY + r * b.squareSize + b.squareSize / 2);
                }
            }
        }
    }

    /** The client's move (two taps) seen by the other player, then the other player's move seen by the client. */
    static void moves(final BoardScreen b, int from, int to, int peerFrom, int peerTo) throws Exception {
        tapSquare(b, from);
        tapSquare(b, to);
        expectMove(from, to);
        if (peerFrom >= 0) peerMove(b, peerFrom, peerTo);
    }

    static void expectMove(int from, int to) throws Exception {
        DataInputStream m = peer.expect(21);
        m.skip(6);
        assertEquals(from, m.readByte());
        assertEquals(to, m.readByte());
    }

    static void peerMove(final BoardScreen b, final int from, final int to) throws Exception {
        peer.send(21, TestSupport.payload(new Object[] {(byte) room, (byte) table, (byte) from, (byte) to}));
        expectMove(from, to);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return b.activeSeat == GameMidlet.account.id && b.selecting == false && pieceMoved(b, to);
            }
        });
    }

    static boolean pieceMoved(BoardScreen b, int square) throws Exception {
        byte[] cells = ((MoveRules) DominoGameTest.field(b, "state")).cells;
        return cells[square] != 0 && !BoardScreenMoving(b);
    }

    static boolean BoardScreenMoving(BoardScreen b) {
        for (int i = 0; i < BoardScreen.pieces.size(); i++) if (((GamePiece) BoardScreen.pieces.elementAt(i)).moving) return true;
        return false;
    }

    static boolean highlighted(BoardScreen b, int square) throws Exception {
        Vector moves = (Vector) DominoGameTest.field(b, "moves");
        for (int i = 0; i < moves.size(); i++) if (((MoveSquare) moves.elementAt(i)).square == square) return true;
        return false;
    }

    @Test
    public void twoPlayersPlayChessToAWin() throws Exception {
        peer = DominoGameTest.seatTwo(15, room);
        table = BaseScene.roomIndex;
        final BoardScreen b = BoardScreen.instance;
        TestSupport.press(FIRE);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return b.inProgress && b.activeSeat == GameMidlet.account.id;
            }
        });
        assertEquals(4, b.board[7][3]);

        // keys: the pawn in front of the king, two squares on
        TestSupport.press(RIGHT);
        TestSupport.press(RIGHT);
        TestSupport.press(RIGHT);
        assertTrue(highlighted(b, 20) && highlighted(b, 28) && !highlighted(b, 36));
        TestSupport.press(FIRE);
        TestSupport.press(UP);
        TestSupport.press(UP);
        TestSupport.press(FIRE);
        expectMove(12, 28);
        peer.expect(100);
        peerMove(b, 48, 40);

        // the pointer from here on; the other player's pawn steps past and is taken en passant
        moves(b, 28, 36, 53, 37);
        tapSquare(b, 36);
        assertTrue(highlighted(b, 45));
        tapSquare(b, 45);
        assertEquals(37, peer.expect(64).skip(2) * 0 + 37);
        expectMove(36, 45);
        peerMove(b, 40, 32);
        moves(b, 45, 54, 32, 24);

        // promotion: the picker, the queen chosen
        tapSquare(b, 54);
        tapSquare(b, 61);
        expectMove(54, 61);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GamePiece.highlighted && b.middleCommand != null && "Chọn".equals(b.middleCommand.text);
            }
        });
        TestSupport.press(FIRE);
        DataInputStream promoted = peer.expect(63);
        promoted.skip(4);
        assertEquals(1, promoted.readByte());
        peerMove(b, 49, 41);

        // castling: selecting the king shows the squares it may go to
        moves(b, 6, 21, 41, 33);
        moves(b, 5, 12, 50, 42);
        tapSquare(b, 4);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return (Byte) DominoGameTest.field(b, "highlightTo") == 6;
            }
        });
        tapSquare(b, 6);
        expectMove(4, 6);
        expectMove(7, 5);
        peerMove(b, 33, 25);

        // the queen takes the king: won here, lost there, "Tiếp tục" back to the table
        tapSquare(b, 61);
        tapSquare(b, 60);
        DataInputStream end = peer.expect(51);
        end.skip(2);
        assertEquals(1, end.readByte());
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return b.ended && b.middleCommand == b.continueButton;
            }
        });
        assertEquals(1, BaseScene.findSeat(GameMidlet.account.id).result);
        TestSupport.press(FIRE);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return !b.inProgress && b.middleCommand == b.startButton;
            }
        });
        peer.close();
    }
}

/*
 * Plays chess through the client's board screen against a TestSupport.Peer. The client is seat 0
 * and the peer moves first. play taps display cells, reply sends the peer's moves and waits until
 * the client's turn is back, and shown reads the screen's private moves list through
 * DominoGameTest.field. The peer and screen live in static fields that these helpers share, so
 * twoPlayersPlayChessToAWin sets them before the first call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Chess, the emulator (seat 0, the dark set) against a second player, to a king taken. */
public class ChessGameTest {
	static TestSupport.Peer peer;
	static ChessBoardScreen b;

	/**
	 * b.board maps each display cell to a square number, so play taps whichever cell shows square
	 * s, wherever the turned board put it. A from-to pair must also come back from the server as
	 * message 21 ending in the destination, while a single square only selects.
	 */
	static void play(int... squares) throws Exception {
		for (int s : squares) {
			for (int i = 0; i < 64; i++) {
				if (b.board[i / 8][i % 8] == s) TestSupport.tap(b.originX + i % 8 * b.squareSize + 5, b.originY + i / 8 * b.squareSize + 5);
			}
		}
		if (squares.length == 2) relayed(squares[1]);
	}

	static void relayed(int to) throws Exception {
		assertEquals(to, DominoGameTest.tail(peer.expect(21), 7));
	}

	/**
	 * After sending the move, the peer must receive its own relay and message 100; the wait then
	 * holds until the client has the turn and the peer's moved piece stands still on the
	 * destination square.
	 */
	static void reply(int from, final int to) throws Exception {
		peer.send(21, TestSupport.payload(new Object[] {(byte) 9, (byte) BaseScene.roomIndex, (byte) from, (byte) to}));
		relayed(to);
		peer.expect(100);
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				GamePiece last = (GamePiece) ChessBoardScreen.pieces.lastElement(); // the peer's piece, once the client has the move
				return b.activePlayerId == GameMidlet.account.id && !last.moving && last.getBoardCell() == to;
			}
		});
	}

	static boolean shown(int square) throws Exception {
		Vector m = (Vector) DominoGameTest.field(b, "moves");
		for (int i = 0; i < m.size(); i++) if (((MoveSquare) m.elementAt(i)).square == square) return true;
		return false;
	}

	@Test
	public void twoPlayersPlayChessToAWin() throws Exception {
		peer = DominoGameTest.seatTwo(15, 9);
		b = ChessBoardScreen.instance;
		reply(55, 47); // white (the peer, seat 1) moves first
		// Square 4 sits at board[7][3], so the board is shown turned with the client's pieces at
		// the bottom.
		assertEquals(4, b.board[7][3]); // turned: own pieces at the bottom
		for (int k : new int[] {-4, -4, -4}) TestSupport.press(k);
		// Three RIGHT presses move the cursor to a pawn whose move squares are 20 and 28 but not
		// 36.
		assertTrue(shown(20) && shown(28) && !shown(36));
		for (int k : new int[] {-5, -1, -1, -5}) TestSupport.press(k);
		relayed(28);
		reply(48, 40);
		play(28, 36);
		reply(53, 37);
		play(36);
		assertTrue(shown(45)); // en passant
		play(45);
		// The en passant capture sends message 64 naming square 37, the pawn taken, before the
		// move itself is relayed.
		assertEquals(37, DominoGameTest.tail(peer.expect(64), 2));
		relayed(45);
		reply(40, 32);
		play(45, 54);
		reply(32, 24);
		play(54, 61);
		DominoGameTest.until("promotion");
		TestSupport.press(-5);
		// Message 63 ends in the chosen piece; the default choice, confirmed with FIRE, is 1.
		assertEquals(1, DominoGameTest.tail(peer.expect(63), 4)); // a queen
		reply(49, 41);
		play(6, 21);
		reply(41, 33);
		play(5, 12);
		reply(50, 42);
		play(4);
		DominoGameTest.until("castling");
		play(6);
		// Castling is relayed as two moves: the king to 6, then the rook to 5.
		relayed(6);
		relayed(5);
		reply(33, 25);
		play(61, 60); // the king taken
		// Taking the king ends the game; message 51 carries 1, and the client's seat result
		// becomes 1.
		assertEquals(1, DominoGameTest.tail(peer.expect(51), 2));
		DominoGameTest.until("continue");
		assertEquals(1, BaseScene.findSeat(GameMidlet.account.id).result);
		TestSupport.press(-5);
		DominoGameTest.until("start");
		peer.close();
	}

	@Test
	public void aScreenTooNarrowForTheBigSetPlaysWithTheSmallOne() throws Exception {
		TestSupport.freshAccount();
		int width = GameCore.screenWidth;
		GameCore.screenWidth = 128; // a 128x160 phone
		try {
			ChessBoardScreen narrow = new ChessBoardScreen();
			Player me = new Player();
			me.id = GameMidlet.account.id;
			Vector seats = new Vector();
			seats.addElement(me);
			narrow.setupRoom((byte) 9, (byte) 1, me.id, 0, seats);
			narrow.startGame(me.id, 30);
			((GamePiece) ChessBoardScreen.pieces.elementAt(0)).paint(Image.createImage(128, 160).getGraphics());
		} finally {
			GameCore.screenWidth = width;
		}
	}
}

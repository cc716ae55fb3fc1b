/*
 * Drives a real client against the test server, with a raw-socket peer in the second seat, through
 * domino games to their end. seatTwo logs a fresh account in, joins the first empty table in the
 * room, brings the peer in and ready, and presses start. The tests then reach into ServerDomino's
 * game state to empty or reorder the stock and trim hands, so each move that follows is forced.
 * until polls the current BaseScene for a named state and field reads private members by
 * reflection. tail reads one byte of a packet, and tile, free and fitting choose tiles through
 * ServerDomino.FACES.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

/** Domino, the emulator against a second player, to the end. */
public class DominoGameTest {
	/** Navigation keys (digits type chat at a table). */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	/**
	 * getDeclaredField looks only at the object's own class, so a field inherited from a
	 * superclass throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The key picks the check. "settled" reads firstSettled, and any key ending in "start" wants
	 * the start button in the middle with no game in progress. Unless the key is exactly five
	 * characters long, that check also wants seat 1 ready: "ready, start" has twelve characters,
	 * so it waits for the peer. "promotion" and "castling" test other flags, and any other key
	 * waits for the continue button.
	 */
	static void until(final String what) throws Exception {
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() throws Exception {
				if (!(GameCore.currentScreen instanceof BaseScene)) return false;
				BaseScene s = (BaseScene) GameCore.currentScreen;
				return "settled".equals(what) ? (Boolean) field(s, "firstSettled") : what.endsWith("start") ? s.middleCommand == s.startButton
						&& !s.inProgress && (what.length() == 5 || ((Player) BaseScene.seats.elementAt(1)).ready) : "promotion".equals(what) ? GamePiece.promoting
						: "castling".equals(what) ? field(s, "highlightTo").equals((byte) 6) : s.middleCommand == s.continueButton;
			}
		});
	}

	/** At a free table with a ready second player, the emulator starts. */
	static TestSupport.Peer seatTwo(int game, int room) throws Exception {
		TestSupport.freshAccount();
		// Table numbers are 1-based and tables[] is 0-based, hence free - 1; the loop relies on
		// some table in the room being empty.
		int free = 1;
		while (TestSupport.server().rooms.get(room).tables[free - 1].count() > 0) free++;
		NetClient.getInstance().joinGame(game);
		NetClient.getInstance().requestTableList(room);
		NetClient.getInstance().requestJoinTable(room, free, "");
		final GameServer.Table table = TestSupport.server().rooms.get(room).tables[free - 1];
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				return table.count() > 0; // the emulator sits first, as the table's owner
			}
		});
		TestSupport.Peer peer = new TestSupport.Peer();
		String name = TestSupport.newName();
		byte[] login = TestSupport.payload(new Object[] {name, "secret1"});
		// The same name and password go out first under 2 and then under 1, and 3 must arrive
		// before the table packets, which carry room and table as bytes.
		peer.send(2, login);
		peer.send(1, login);
		peer.expect(3);
		peer.send(15, TestSupport.payload(new Object[] {(byte) room, (byte) free, ""}));
		peer.send(28, TestSupport.payload(new Object[] {(byte) room, (byte) free, true}));
		// FIRE starts the game only once the peer shows as ready, and the pause gives the deal
		// time to arrive.
		until("ready, start");
		TestSupport.press(FIRE);
		Thread.sleep(500);
		return peer;
	}

	@Test
	public void twoPlayersPlayDominoToTheEnd() throws Exception {
		TestSupport.Peer peer = seatTwo(13, 6);
		DominoScene scene = DominoScene.instance;
		// rack is the scene's live Vector, so later size checks see the client's own updates.
		final Vector rack = (Vector) field(scene, "rack");
		// roomIndex holds the 1-based number of the table the client joined, matching free in
		// seatTwo.
		GameServer.Table table = TestSupport.server().rooms.get(6).tables[BaseScene.roomIndex - 1];
		ServerDomino.Game game = ServerDomino.games.get(table);
		until("settled");
		// The stock is copied so it can be put back after the forced double pass.
		List<Integer> stock = new ArrayList<Integer>(game.stock);
		game.stock.clear(); // nothing to draw and no tile down: both pass, and the game goes on
		TestSupport.press(-7);
		peer.expect(49);
		peer.send(49, TestSupport.payload(new Object[] {(byte) 6, (byte) table.number}));
		peer.expect(49);
		game.stock.addAll(stock);
		Thread.sleep(300);
		TestSupport.press(-7); // "Rút bài"
		// Skipping six bytes passes two bytes and an int, the layout DominoRulesTest builds. The
		// byte read there is the drawn tile, and the peer gets -1, the value DominoRulesTest feeds
		// for the other player's draw.
		assertEquals(-1, tail(peer.expect(63), 6));
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				return rack.size() == 8; // once the client has its copy of the drawn tile
			}
		});

		// Scans the rack for the first tile that some tile outside the client's hand matches, and
		// keeps that match in last for the peer. If no rack tile fits, pick runs past the rack and
		// elementAt throws.
		int pick = 0, last;
		while ((last = fitting(game, (Card) rack.elementAt(pick))) == -1) pick++;
		Card first = (Card) rack.elementAt(pick);
		Thread.sleep(1000); // the rack scrolls
		// Tiles sit 25 px apart in the rack, the tap lands 5 px inside one, and scrollX shifts
		// them. For example, handStartX 20, pick 3 and scrollX 0 give x = 20 + 75 + 5 = 100, 50 px
		// above the bottom.
		TestSupport.tap((Integer) field(scene, "handStartX") + pick * 25 + 5 - (Integer) field(scene, "scrollX"), GameCore.screenHeight - 50);
		TestSupport.press(UP);
		TestSupport.press(FIRE);
		// Byte offset 2 of the peer's 21 packet holds the laid tile's value.
		assertEquals(first.value, tail(peer.expect(21), 2));
		final Vector line = (Vector) field(scene, "pieces");
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				return line.size() == 1 && rack.size() == 7; // once the client has its copy of the move
			}
		});

		// The peer's hand shrinks to the one tile that fits, so laying it empties the hand and
		// ends the game.
		List<Integer> hand = game.hands.get(1);
		hand.clear();
		hand.add(last);
		// side is 0 when last shares a face with the left end, otherwise 1.
		int side = ServerDomino.FACES[last][0] == game.left || ServerDomino.FACES[last][1] == game.left ? 0 : 1;
		peer.send(21, TestSupport.payload(new Object[] {(byte) 6, (byte) table.number, (byte) last, (byte) side}));
		until("continue");
		// The peer, out of tiles first, holds rank 0.
		assertEquals(0, BaseScene.findSeat(table.seats[1].account.id).rank);
		TestSupport.press(FIRE);
		// "start" has five characters, so only the start button and no game in progress are
		// awaited.
		until("start");
		peer.close();
	}

	@Test
	public void aTileLaidAtTheRightOfEqualEndsStaysThereAndTheGameGoesOn() throws Exception {
		TestSupport.Peer peer = seatTwo(13, 6);
		DominoScene scene = DominoScene.instance;
		Vector rack = (Vector) field(scene, "rack");
		GameServer.Table table = TestSupport.server().rooms.get(6).tables[BaseScene.roomIndex - 1];
		ServerDomino.Game game = ServerDomino.games.get(table);
		until("settled");
		int[] v = new int[4]; // the peer lays [x|x], the client [x|y] at the right, the peer [x|w] at the left, the client [y|z]
		// n counts through 7^4 = 2401, and v takes its four base-7 digits. The loop stops at the
		// first set whose four tiles lie in neither hand, with v[0] < v[1] and the other faces all
		// different. For example, n = 8 gives v = {1, 1, 0, 0}.
		for (int n = 0; n < 2401 && !(free(game, v[0], v[0]) && free(game, v[0], v[1]) && free(game, v[1], v[2]) && free(game, v[0], v[3])
				&& v[0] < v[1] && v[0] != v[2] && v[0] != v[3] && v[1] != v[2] && v[1] != v[3] && v[2] != v[3]); n++)
			for (int i = 0; i < 4; i++) v[i] = n / (int) Math.pow(7, i) % 7;
		List<Integer> stock = new ArrayList<Integer>(game.stock);
		game.stock.clear();
		TestSupport.press(-7); // pass
		peer.expect(49);
		// Adding at index 0 in this order leaves x|y ahead of y|z at the stock's head. The test
		// later selects the second-last rack tile for x|y and the last one for y|z.
		stock.add(0, tile(v[1], v[2]));
		stock.add(0, tile(v[0], v[1]));
		game.stock.addAll(stock);
		// The peer's hand gains x|x, laid at once on side 0, and x|w, laid later on the left.
		game.hands.get(1).add(tile(v[0], v[0]));
		game.hands.get(1).add(tile(v[0], v[3]));
		peer.send(21, TestSupport.payload(new Object[] {(byte) 6, (byte) table.number, (byte) tile(v[0], v[0]), (byte) 0}));
		peer.expect(21);
		TestSupport.press(-7); // "Rút bài", twice
		TestSupport.press(-7);
		peer.expect(63);
		peer.expect(63);
		Thread.sleep(300);
		while (!field(scene, "selectedIndex").equals(rack.size() - 2)) TestSupport.press(RIGHT);
		TestSupport.press(UP);
		TestSupport.press(RIGHT); // the right end
		TestSupport.press(FIRE);
		assertEquals(1, tail(peer.expect(21), 3));
		// x|w on the left makes the left end w and leaves y on the right, so y|z can only go
		// right.
		peer.send(21, TestSupport.payload(new Object[] {(byte) 6, (byte) table.number, (byte) tile(v[0], v[3]), (byte) 0}));
		peer.expect(21);
		Thread.sleep(300);
		while (!field(scene, "selectedIndex").equals(rack.size() - 1)) TestSupport.press(RIGHT);
		TestSupport.press(UP);
		TestSupport.press(FIRE);
		assertEquals(tile(v[1], v[2]), tail(peer.expect(21), 2));
		peer.close();
	}

	/**
	 * Searches FACES for the tile with the smaller face first; with no match the loop runs past
	 * FACES and throws ArrayIndexOutOfBoundsException.
	 */
	static int tile(int a, int b) {
		for (int t = 0;; t++) if (ServerDomino.FACES[t][0] == Math.min(a, b) && ServerDomino.FACES[t][1] == Math.max(a, b)) return t;
	}

	/**
	 * Tiles in the stock count as free; only the two hands are checked.
	 */
	static boolean free(ServerDomino.Game game, int a, int b) {
		return !game.hands.get(0).contains(tile(a, b)) && !game.hands.get(1).contains(tile(a, b));
	}

	@Test
	public void theTableLayerIsDrawnWhenATableIsJoined() throws Exception {
		TestSupport.startClient();
		// Whitening the overlay first means a non-white top-left pixel after seatTwo can only come
		// from drawing at the table.
		Graphics g = GameCore.overlay.image.getGraphics();
		g.setColor(0xffffff);
		g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight); // blank, as before any table
		seatTwo(13, 6).close();
		int[] pixel = new int[1];
		GameCore.overlay.image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		assertTrue(pixel[0] != 0xffffffff);
	}

	static int tail(DataInputStream in, int skip) throws Exception {
		in.skip(skip);
		return in.readByte();
	}

	/** A tile outside the client's hand that fits an end of this one, or -1. */
	static int fitting(ServerDomino.Game game, Card c) {
		// Scans all 28 tiles of a double-six set and returns the first one, other than c, outside
		// hand 0 that shares a face with either face of c.
		for (int t = 0; t < 28; t++) {
			int a = ServerDomino.FACES[t][0], b = ServerDomino.FACES[t][1];
			if (t != c.value && !game.hands.get(0).contains(t) && (a == c.topFace || b == c.topFace || a == c.bottomFace || b == c.bottomFace)) return t;
		}
		return -1;
	}
}

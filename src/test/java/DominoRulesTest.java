/*
 * Checks DominoScene's rules without a server by feeding packets straight to DominoListener. deal
 * seats the local account and a fixed second id, deals a known hand and waits for the tiles to
 * settle. receive puts the room and table bytes in front of each packet's fields and pauses so the
 * scene can react. lift reads through reflection whether the selected tile rises and which ends it
 * is anchored to, then lowers it again. Tests cover playable tiles, sliding and camera moves,
 * tapping an end, the turn timer, and draws, passes and results.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** DominoScene's matching of tiles to the ends; draw, pass, end (via DominoListener). */
public class DominoRulesTest {
	/**
	 * An id other than the local account's, used for every move from the second seat.
	 */
	static final int OTHER = 424242;
	static DominoScene scene;
	static Vector rack;

	/**
	 * Each packet starts with room 50 and table 3, the same bytes deal hands to setupRoom, so the
	 * listener applies it to this table.
	 */
	static void receive(int cmd, Object... fields) throws Exception {
		Object[] all = new Object[fields.length + 2];
		all[0] = (byte) 50;
		all[1] = (byte) 3;
		System.arraycopy(fields, 0, all, 2, fields.length);
		DominoListener.instance.onEvent(new Packet((byte) cmd, TestSupport.payload(all)));
		// The fixed pause lets the scene apply the packet before the test reads its fields.
		Thread.sleep(150);
	}

	/** A table without server; 6-6 0-1 3-3 2-5 4-6 0-0 1-4 dealt, the local player first. */
	static void deal() throws Exception {
		TestSupport.freshAccount();
		Vector seats = new Vector();
		for (int id : new int[] {GameMidlet.account.id, OTHER}) {
			Player m = new Player();
			m.id = id;
			m.setName("p" + id);
			seats.addElement(m);
		}
		scene = (DominoScene) BaseScene.forGame(13);
		scene.setupRoom((byte) 50, (byte) 3, GameMidlet.account.id, 100, seats);
		scene.onShow();
		receive(20, (byte) 30, (byte) 6, (byte) 7, (byte) 3, (byte) 20, (byte) 26, (byte) 0, (byte) 15, GameMidlet.account.id);
		rack = (Vector) DominoGameTest.field(scene, "rack");
		// Waiting for firstSettled means the dealt tiles are at rest before any key press.
		DominoGameTest.until("settled");
	}

	/** "^" if the tile lifts, then the ends it fits (L, R). */
	static String lift(int index) throws Exception {
		while (!DominoGameTest.field(scene, "selectedIndex").equals(index)) TestSupport.press(DominoGameTest.RIGHT);
		// UP lifts the selected tile and sets the anchor flags read next.
		TestSupport.press(DominoGameTest.UP);
		String fits = (((Card) rack.elementAt(index)).lifted ? "^" : "") + ((Boolean) DominoGameTest.field(scene, "leftAnchored") ? "L" : "")
				+ ((Boolean) DominoGameTest.field(scene, "rightAnchored") ? "R" : "");
		// DOWN puts the tile back, so the next lift starts from the rack.
		TestSupport.press(DominoGameTest.DOWN);
		return fits;
	}

	@Test
	public void anyTileFirstThenOnlyTilesThatFitAnEndDoublesOnBoth() throws Exception {
		deal();
		// On an empty line any tile lifts, but there is no end to anchor to yet.
		assertEquals("^", lift(0));
		receive(21, (byte) 14, (byte) 0, OTHER, GameMidlet.account.id); // 1-3: ends 1 and 3
		String playable = "";
		// Builds the playable indexes as a string, so "126" means 0-1, 3-3 and 1-4, each holding a
		// 1 or a 3.
		for (int i = 0; i < 7; i++) playable += ((Card) rack.elementAt(i)).playable ? i : "";
		assertEquals("126", playable);
		// 6-6 fits neither end, so it does not lift.
		assertEquals("", lift(0));
		assertEquals("^L", lift(1));
		assertEquals("^R", lift(2));
		// A fresh deal empties the line again.
		deal();
		receive(21, (byte) 2, (byte) 0, OTHER, GameMidlet.account.id); // 2-2 lies across, 2 on both ends
		assertEquals(0, ((Card) ((Vector) DominoGameTest.field(scene, "pieces")).elementAt(0)).transform);
		// 2-5 fits both 2 ends, while 4-6 fits neither.
		assertEquals("^LR", lift(3));
		assertEquals("", lift(4));
	}

	@Test
	public void aPlacedTileSlidesOntoTheLine() throws Exception {
		deal();
		receive(21, (byte) 14, (byte) 0, OTHER, GameMidlet.account.id);
		final Card tile = (Card) ((Vector) DominoGameTest.field(scene, "pieces")).elementAt(0);
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				// The tile has finished sliding once its position equals its target.
				return tile.x == tile.targetX && tile.y == tile.targetY;
			}
		});
	}

	@Test
	public void theEndsFollowWhereTheTilesComeToRest() throws Exception {
		deal();
		receive(21, (byte) 14, (byte) 0, OTHER, GameMidlet.account.id);
		// Nine more tiles on side 0 grow the line on the left.
		for (int t : new int[] {13, 19, 25, 27, 24, 22, 10, 8, 21}) receive(21, (byte) t, (byte) 0, OTHER, GameMidlet.account.id); // on the left
		final Card last = (Card) ((Vector) DominoGameTest.field(scene, "pieces")).lastElement();
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				return last.y == last.targetY;
			}
		});
		while (!DominoGameTest.field(scene, "selectedIndex").equals(4)) TestSupport.press(DominoGameTest.RIGHT); // 4-6 fits
		// leftEndY is taken at rest. Moving the last tile 2000 px off and reselecting makes the
		// scene recompute the ends, and the unchanged value shows it uses target positions.
		Object atRest = DominoGameTest.field(scene, "leftEndY");
		last.y = last.targetY + 2000; // as while it slides in
		TestSupport.press(DominoGameTest.LEFT);
		TestSupport.press(DominoGameTest.RIGHT);
		assertEquals(atRest, DominoGameTest.field(scene, "leftEndY"));
	}

	@Test
	public void aTapOnAnEndHitsItWhenTheLineHasScrolledAndTheTileConfirmedLeavesTheRack() throws Exception {
		deal();
		for (int t : new int[] {14, 13, 19, 25, 27, 24}) receive(21, (byte) t, (byte) 0, OTHER, GameMidlet.account.id); // ends 3 and 3
		Thread.sleep(1500); // the camera follows the line
		// The camera has moved, so screen taps have to subtract cameraX and cameraY.
		assertTrue((Integer) DominoGameTest.field(scene, "cameraX") != 0 || (Integer) DominoGameTest.field(scene, "cameraY") != 0);
		while (!DominoGameTest.field(scene, "selectedIndex").equals(2)) TestSupport.press(DominoGameTest.RIGHT); // 3-3
		TestSupport.press(DominoGameTest.UP);
		TestSupport.press(DominoGameTest.RIGHT); // the right end, then a tap on the left one
		// Screen point = world end minus camera, plus 3 px inside it. targetX equal to leftEndX
		// shows the tap moved the target from the right end to the left.
		int x = (Integer) DominoGameTest.field(scene, "leftEndX") - (Integer) DominoGameTest.field(scene, "cameraX");
		TestSupport.tap(x + 3, (Integer) DominoGameTest.field(scene, "leftEndY") - (Integer) DominoGameTest.field(scene, "cameraY") + 3);
		assertEquals(DominoGameTest.field(scene, "leftEndX"), DominoGameTest.field(scene, "targetX"));
		TestSupport.press(DominoGameTest.FIRE);
		TestSupport.press(DominoGameTest.DOWN);
		TestSupport.press(DominoGameTest.RIGHT); // the selection moves on before the answer
		// Once the server confirms the local player's tile, value 3 must be gone from the rack
		// even though the selection has moved on.
		receive(21, (byte) 3, (byte) 1, GameMidlet.account.id, OTHER);
		for (int i = 0; i < rack.size(); i++) assertTrue(((Card) rack.elementAt(i)).value != 3);
	}

	@Test
	public void theScreenPaintsWhenTheTurnTimeRunsOut() throws Exception {
		deal();
		// With one second per turn the timer runs out quickly; the wait ends when turnEndTime is
		// reset to 0.
		BaseScene.turnSeconds = 1;
		receive(21, (byte) 14, (byte) 0, OTHER, GameMidlet.account.id); // the local player's turn, 1 s
		TestSupport.waitFor(new TestSupport.Check() {
			public boolean ok() {
				return BaseScene.turnEndTime == 0L;
			}
		});
		// A whole frame is rendered under the gameCore lock, and the test passes as long as render
		// throws nothing.
		synchronized (GameMidlet.gameCore) {
			GameMidlet.gameCore.render(Image.createImage(GameCore.screenWidth, GameCore.screenHeight).getGraphics());
		}
	}

	@Test
	public void drawsPassesAndTheEnd() throws Exception {
		deal();
		// The draw command is kept so it can be compared once the turn comes back.
		MenuItem draw = scene.rightCommand;
		receive(63, GameMidlet.account.id, (byte) 27);
		receive(63, OTHER, (byte) -1);
		// Only the local draw carries a tile (27), so 7 + 1 = 8; the other's -1 adds nothing.
		assertEquals(8, rack.size());
		receive(49, GameMidlet.account.id, OTHER);
		// After 49 from the local account the right command is null, and after 49 from OTHER the
		// same draw command is back.
		assertEquals(null, scene.rightCommand);
		receive(49, OTHER, GameMidlet.account.id);
		assertEquals(draw, scene.rightCommand);
		// the other is out of tiles; of two results only the winner's is read
		receive(60, OTHER, (byte) 1, 100, (byte) 0);
		receive(51, (byte) 2, GameMidlet.account.id, (byte) 2, -100, (byte) 0, OTHER, (byte) 1, 100, (byte) 0);
		// The winner is ranked 0 and the loser -1.
		assertTrue(BaseScene.findSeat(OTHER).rank == 0 && BaseScene.findSeat(GameMidlet.account.id).rank == -1);
		DominoGameTest.until("continue");
		// The rack is empty once the continue button shows.
		assertEquals(0, rack.size());
	}
}

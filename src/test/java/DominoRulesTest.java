import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The Domino scene's own matching of tiles to the open ends, and its pass and end branches, fed through GameMessageHandler. */
public class DominoRulesTest {
    static final int OTHER = 424242;
    static DominoScene scene;
    static Vector rack;

    static void receive(int cmd, Object[] fields) throws Exception {
        Object[] all = new Object[fields.length + 2];
        all[0] = (byte) 50;
        all[1] = (byte) 3;
        System.arraycopy(fields, 0, all, 2, fields.length);
        GameMessageHandler.instance.onEvent(new Message2((byte) cmd, TestSupport.payload(all)));
    }

    /** A two-seat table (no server needed), then a deal of these tiles with the local player to start. */
    static void deal(int[] tiles) throws Exception {
        TestSupport.freshAccount();
        Vector seats = new Vector();
        for (int id : new int[] {GameMidlet.account.id, OTHER}) {
            GuildMember m = new GuildMember();
            m.id = id;
            m.setName("p" + id);
            seats.addElement(m);
        }
        scene = (DominoScene) BaseScene.forGame(13);
        scene.setupRoom((byte) 50, (byte) 3, GameMidlet.account.id, 100, seats);
        scene.onShow();
        Object[] start = new Object[9];
        start[0] = (byte) 30;
        for (int i = 0; i < 7; i++) start[i + 1] = (byte) tiles[i];
        start[8] = GameMidlet.account.id;
        receive(20, start);
        rack = (Vector) DominoGameTest.field(scene, "rack");
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return (Boolean) DominoGameTest.field(scene, "firstSettled");
            }
        });
    }

    static void opponentPlays(int tile, int side) throws Exception {
        receive(21, new Object[] {(byte) tile, (byte) side, OTHER, GameMidlet.account.id});
        Thread.sleep(200);
    }

    static void select(int index) throws Exception {
        while (!DominoGameTest.field(scene, "selectedIndex").equals(index)) TestSupport.press(DominoGameTest.RIGHT);
    }

    static boolean flag(String name) throws Exception {
        return (Boolean) DominoGameTest.field(scene, name);
    }

    static boolean targetsLeftEnd() throws Exception {
        return DominoGameTest.field(scene, "targetX").equals(DominoGameTest.field(scene, "leftEndX"))
                && DominoGameTest.field(scene, "targetY").equals(DominoGameTest.field(scene, "leftEndY"));
    }

    @Test
    public void anyFirstTileThenOnlyTilesThatFitAnOpenEnd() throws Exception {
        // 6-6, 0-1, 3-3, 2-5, 4-6, 0-0, 1-4
        deal(new int[] {6, 7, 3, 20, 26, 0, 15});
        TestSupport.press(DominoGameTest.UP);
        assertTrue(((Card) rack.elementAt(0)).falling);
        TestSupport.press(DominoGameTest.DOWN);
        assertFalse(((Card) rack.elementAt(0)).falling);

        opponentPlays(14, 0); // 1-3 first: the ends are 1 and 3
        boolean[] fits = {false, true, true, false, false, false, true};
        for (int i = 0; i < 7; i++) assertEquals("tile " + i, fits[i], ((Card) rack.elementAt(i)).playable);
        select(0);
        TestSupport.press(DominoGameTest.UP);
        assertFalse(((Card) rack.elementAt(0)).falling);
        select(1);
        assertTrue(flag("leftAnchored") && !flag("rightAnchored"));
        TestSupport.press(DominoGameTest.UP);
        assertTrue(((Card) rack.elementAt(1)).falling && targetsLeftEnd());
        TestSupport.press(DominoGameTest.DOWN);
        select(2);
        assertTrue(!flag("leftAnchored") && flag("rightAnchored"));
        TestSupport.press(DominoGameTest.UP);
        assertTrue(((Card) rack.elementAt(2)).falling && !targetsLeftEnd());
    }

    @Test
    public void aDoubleFirstLiesAcrossAndOpensTheSameNumberOnBothEnds() throws Exception {
        deal(new int[] {20, 6, 3, 26, 0, 15, 7});
        opponentPlays(2, 0); // 2-2
        Vector pieces = (Vector) DominoGameTest.field(scene, "pieces");
        assertEquals(0, ((Card) pieces.elementAt(0)).type);
        assertTrue(((Card) rack.elementAt(0)).playable);
        for (int i = 1; i < 7; i++) assertFalse(((Card) rack.elementAt(i)).playable);
        select(0);
        assertTrue(flag("leftAnchored") && flag("rightAnchored"));
        TestSupport.press(DominoGameTest.UP);
        assertTrue(targetsLeftEnd());
        TestSupport.press(DominoGameTest.RIGHT);
        assertFalse(targetsLeftEnd());
        TestSupport.press(DominoGameTest.RIGHT);
        assertTrue(targetsLeftEnd());
    }

    @Test
    public void drawsPassesAndTheEnd() throws Exception {
        deal(new int[] {6, 7, 3, 20, 26, 0, 15});
        MenuItem draw = scene.rightCommand;
        receive(63, new Object[] {GameMidlet.account.id, (byte) 27});
        assertEquals(8, rack.size());
        receive(63, new Object[] {OTHER, (byte) -1});
        assertEquals(8, rack.size());
        receive(49, new Object[] {GameMidlet.account.id, OTHER});
        assertNull(scene.rightCommand);
        receive(49, new Object[] {OTHER, GameMidlet.account.id});
        assertSame(draw, scene.rightCommand);

        // the other player is out of tiles; of two results only the winner's is read
        receive(60, new Object[] {OTHER, (byte) 1, 100, (byte) 0});
        receive(51, new Object[] {(byte) 2, GameMidlet.account.id, (byte) 2, -100, (byte) 0, OTHER, (byte) 1, 100, (byte) 0});
        assertEquals(0, BaseScene.findSeat(OTHER).rank);
        assertEquals(-1, BaseScene.findSeat(GameMidlet.account.id).rank);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return scene.middleCommand == scene.continueButton && rack.size() == 0;
            }
        });
        // more than two players: every place is shown
        deal(new int[] {6, 7, 3, 20, 26, 0, 15});
        receive(51, new Object[] {(byte) 3, GameMidlet.account.id, (byte) 2, -100, (byte) 0, OTHER, (byte) 1, 100, (byte) 0, 5, (byte) 3, 0, (byte) 0});
        assertEquals(1, BaseScene.findSeat(GameMidlet.account.id).rank);
        assertEquals(0, BaseScene.findSeat(OTHER).rank);
    }
}

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Domino between the emulator and a second player: deal, draw, play with keys, the end and back to the table. */
public class DominoGameTest {
    /** The phone's navigation keys (digits type chat at a table). */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The emulator's account sits at a free table of game's first room, a second player joins and is ready. */
    static TestSupport.Peer seatTwo(int game, int room) throws Exception {
        TestSupport.freshAccount();
        GameServer.Table free = null;
        for (GameServer.Table t : TestSupport.server().rooms.get(room).tables) if (free == null && t.count() == 0) free = t;
        final GameServer.Table table = free;
        NetClient.getInstance().joinGame(game);
        NetClient.getInstance().requestTableList(room);
        NetClient.getInstance().requestJoinTable(room, table.number, "");
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen instanceof BaseScene && BaseScene.isSameRoom(table.room.id, table.number)
                        && BaseScene.seats.size() > 0;
            }
        });
        TestSupport.Peer peer = new TestSupport.Peer();
        String name = TestSupport.newName();
        peer.send(2, TestSupport.payload(new Object[] {name, "secret1"}));
        peer.send(1, TestSupport.payload(new Object[] {name, "secret1"}));
        final int peerId = peer.expect(3).readInt();
        peer.send(15, TestSupport.payload(new Object[] {(byte) room, (byte) table.number, ""}));
        peer.send(28, TestSupport.payload(new Object[] {(byte) room, (byte) table.number, true}));
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                GuildMember m = BaseScene.findSeat(peerId);
                return m != null && m.ready && BaseScene.instance.middleCommand == BaseScene.instance.startButton;
            }
        });
        return peer;
    }

    @Test
    public void twoPlayersPlayDominoToTheEnd() throws Exception {
        final TestSupport.Peer peer = seatTwo(13, 6);
        final DominoScene scene = DominoScene.instance;
        TestSupport.press(FIRE);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return scene.inProgress && ((Vector) field(scene, "rack")).size() == 7 && scene.rightCommand != null;
            }
        });
        final Vector rack = (Vector) field(scene, "rack");
        final Vector pieces = (Vector) field(scene, "pieces");
        GameServer.Table table = TestSupport.server().rooms.get(6).tables[BaseScene.roomIndex];
        final ServerDomino.Game game = ServerDomino.games.get(table);

        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return (Boolean) field(scene, "firstSettled");
            }
        });
        // "Rút bài": one more tile from the stock, the other player only hears of it
        TestSupport.press(-7);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return rack.size() == 8;
            }
        });
        DataInputStream drawn = peer.expect(63);
        drawn.skip(6);
        assertEquals(-1, drawn.readByte());

        // the first tile: picked with the pointer, lifted with the key, played with "Đánh"
        int pick = 0;
        while (other(game, (Card) rack.elementAt(pick)) == -1) pick++;
        Card first = (Card) rack.elementAt(pick);
        int x = (Integer) field(scene, "handStartX") + pick * 25 + 5 - (Integer) field(scene, "scrollX");
        TestSupport.tap(x, GameCore.screenHeight - 50);
        TestSupport.press(UP);
        assertTrue(first.falling);
        TestSupport.press(FIRE);
        DataInputStream played = peer.expect(21);
        played.skip(2);
        assertEquals(first.value, played.readByte());
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return pieces.size() == 1 && rack.size() == 7;
            }
        });

        // the second player plays its last tile: out of tiles, the results, "Tiếp tục" back to the table
        int last = other(game, first);
        List<Integer> hand = game.hands.get(1);
        hand.clear();
        hand.add(last);
        int side = ServerDomino.FACES[last][0] == game.left || ServerDomino.FACES[last][1] == game.left ? 0 : 1;
        peer.send(21, TestSupport.payload(new Object[] {(byte) 6, (byte) table.number, (byte) last, (byte) side}));
        final GuildMember winner = BaseScene.findSeat(table.seats[1].account.id);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return pieces.size() == 0 && scene.middleCommand == scene.continueButton;
            }
        });
        assertEquals(0, winner.rank);
        TestSupport.press(FIRE);
        assertTrue(!scene.inProgress);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return scene.middleCommand == scene.startButton;
            }
        });
        peer.close();
    }

    /** A tile outside the client's hand that fits an end left by this one as the first tile, or -1. */
    static int other(ServerDomino.Game game, Card c) {
        for (int t = 0; t < 28; t++) {
            int a = ServerDomino.FACES[t][0], b = ServerDomino.FACES[t][1];
            if (t != c.value && !game.hands.get(0).contains(t) && (a == c.topFace || b == c.topFace || a == c.bottomFace || b == c.bottomFace)) return t;
        }
        return -1;
    }
}

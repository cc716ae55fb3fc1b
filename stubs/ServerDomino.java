/* Part of the stand-in game server (GameServer): Domino (game 13) — hands, the open ends, turns, the end. */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs Domino for tables of game 13, where a tile number indexes FACES for its two pip values.
 * deal starts a new Game when the table has none or is handed a different stock list, then moves
 * seven tiles from the front of that list into the seat's hand. handle takes command 21, which
 * lays a tile matching the chosen open end and replaces that end with the tile's other face, and
 * command 49, which draws a tile, or passes when the stock is empty. Either way, the turn goes to
 * the next occupied seat. The game ends when a hand is empty, or when blocked finds that no tile
 * fits, and then the lowest pip count wins. end moves the bet from each loser to the winner and
 * sends the ranks in packet 51. left ends a two-player game or skips the leaver's turn.
 */
final class ServerDomino {
    static final int[][] FACES = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 5}, {6, 6}, {0, 1}, {0, 2}, {0, 3}, {0, 4},
            {0, 5}, {0, 6}, {1, 2}, {1, 3}, {1, 4}, {1, 5}, {1, 6}, {2, 3}, {2, 4}, {2, 5}, {2, 6}, {3, 4}, {3, 5},
            {3, 6}, {4, 5}, {4, 6}, {5, 6}};

    /** One game at a table: each seat's hand, the tiles left to draw, the open ends (-1 before the first tile). */
    static final class Game {
        List<List<Integer>> hands = new ArrayList<List<Integer>>();
        List<Integer> stock;
        int left = -1, right = -1, next;
    }

    static final Map<GameServer.Table, Game> games = new HashMap<GameServer.Table, Game>();

    /** GameServer's START deals: seven tiles of the shuffled set to this seat, written to its packet. */
    static void deal(GameServer.Table t, GameServer.Client c, List<Integer> tiles, DataOutputStream out) throws IOException {
        Game g = games.get(t);
        if (g == null || g.stock != tiles) {
            g = new Game();
            g.stock = tiles;
            for (int i = 0; i < t.seats.length; i++) g.hands.add(new ArrayList<Integer>());
            g.next = seatOfId(t, t.ownerId);
            games.put(t, g);
        }
        List<Integer> hand = g.hands.get(GameServer.seatOf(t, c));
        for (int k = 0; k < 7; k++) {
            hand.add(tiles.remove(0));
            out.writeByte(hand.get(k));
        }
    }

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Table t = c.table;
        if (cmd != 21 && cmd != 49 || t == null || t.room.gameId != 13) return false;
        Game g = games.get(t);
        int seat = GameServer.seatOf(t, c);
        if (!t.playing || g == null || g.next != seat) return true;
        in.readByte();
        in.readByte();
        List<Integer> hand = g.hands.get(seat);
        if (cmd == 49) {
            if (!g.stock.isEmpty()) {
                int tile = g.stock.remove(0);
                hand.add(tile);
                for (GameServer.Client o : t.seats) {
                    if (o == null) continue;
                    GameServer.Packet p = packet(t, 63);
                    p.out.writeInt(c.account.id);
                    p.out.writeByte(o == c ? tile : -1);
                    o.send(p);
                }
                return true;
            }
            g.next = nextSeat(t, seat);
            GameServer.Packet p = packet(t, 49);
            p.out.writeInt(c.account.id);
            p.out.writeInt(t.seats[g.next].account.id);
            GameServer.toTable(t, p);
            if (blocked(t, g)) end(t, g, -1);
            return true;
        }
        int tile = in.readByte(), side = in.readByte();
        if (tile < 0 || tile >= 28 || !hand.contains(Integer.valueOf(tile))) return true;
        int a = FACES[tile][0], b = FACES[tile][1];
        boolean first = g.left == -1;
        if (first) {
            g.left = a;
            g.right = b;
        } else if (side == 0 && (a == g.left || b == g.left)) {
            g.left = a == g.left ? b : a;
        } else if (side == 1 && (a == g.right || b == g.right)) {
            g.right = a == g.right ? b : a;
        } else {
            c.message("Quân này không hợp đầu đã chọn.");
            return true;
        }
        hand.remove(Integer.valueOf(tile));
        g.next = nextSeat(t, seat);
        GameServer.Packet p = packet(t, 21);
        p.out.writeByte(tile);
        p.out.writeByte(first ? 0 : side);
        p.out.writeInt(c.account.id);
        p.out.writeInt(t.seats[g.next].account.id);
        GameServer.toTable(t, p);
        if (hand.isEmpty()) end(t, g, seat);
        else if (blocked(t, g)) end(t, g, -1);
        return true;
    }

    /** Tiles are down, no tile is left to draw and no hand holds a tile that fits an open end. */
    static boolean blocked(GameServer.Table t, Game g) {
        if (!g.stock.isEmpty() || g.left == -1) return false;
        for (List<Integer> hand : g.hands) {
            for (int tile : hand) {
                int a = FACES[tile][0], b = FACES[tile][1];
                if (a == g.left || b == g.left || a == g.right || b == g.right) return false;
            }
        }
        return true;
    }

    /** The winner (out of tiles, or the lowest count of pips when blocked) takes the bet from each other player. */
    static void end(GameServer.Table t, Game g, final int out) throws IOException {
        int best = Integer.MAX_VALUE, players = 0, winner = out;
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] == null) continue;
            players++;
            int pips = 0;
            for (int tile : g.hands.get(i)) pips += FACES[tile][0] + FACES[tile][1];
            if (pips < best) {
                best = pips;
                if (out == -1) winner = i;
            }
        }
        GameServer.Account w = t.seats[winner].account;
        w.money += t.bet * (players - 1);
        w.wins[t.room.gameId]++;
        if (out != -1 && g.hands.get(winner).isEmpty()) {
            GameServer.Packet first = packet(t, 60);
            first.out.writeInt(w.id);
            first.out.writeByte(1);
            first.out.writeInt(t.bet * (players - 1));
            first.out.writeByte(0);
            GameServer.toTable(t, first);
        }
        GameServer.Packet p = packet(t, 51);
        p.out.writeByte(players);
        int rank = 2;
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] == null) continue;
            if (i != winner) t.seats[i].account.money -= t.bet;
            if (i != winner) t.seats[i].account.lost++;
            p.out.writeInt(t.seats[i].account.id);
            p.out.writeByte(i == winner ? 1 : rank++);
            p.out.writeInt(i == winner ? t.bet * (players - 1) : -t.bet);
            p.out.writeByte(0);
        }
        GameServer.toTable(t, p);
        finish(t);
        games.remove(t);
    }

    /** A game over: the table waits for ready and start again. */
    static void finish(GameServer.Table t) {
        t.playing = false;
        for (int i = 0; i < t.ready.length; i++) t.ready[i] = false;
    }

    /** A player leaving during the game loses it: the others play on, or the last one wins. */
    static void left(GameServer.Table t, GameServer.Client c) throws IOException {
        Game g = games.get(t);
        if (g == null || !t.playing || t.room.gameId != 13) return;
        int seat = GameServer.seatOf(t, c);
        if (t.count() == 2) {
            end(t, g, nextSeat(t, seat));
        } else if (g.next == seat) {
            g.next = nextSeat(t, seat);
            GameServer.Packet p = packet(t, 49);
            p.out.writeInt(c.account.id);
            p.out.writeInt(t.seats[g.next].account.id);
            GameServer.toTable(t, p);
        }
        g.hands.get(seat).clear();
    }

    static GameServer.Packet packet(GameServer.Table t, int cmd) throws IOException {
        GameServer.Packet p = new GameServer.Packet(cmd);
        p.out.writeByte(t.room.id);
        p.out.writeByte(t.number);
        return p;
    }

    static int nextSeat(GameServer.Table t, int seat) {
        for (int i = 1; i <= t.seats.length; i++) {
            int s = (seat + i) % t.seats.length;
            if (t.seats[s] != null) return s;
        }
        return seat;
    }

    static int seatOfId(GameServer.Table t, int id) {
        for (int i = 0; i < t.seats.length; i++) if (t.seats[i] != null && t.seats[i].account.id == id) return i;
        return 0;
    }
}

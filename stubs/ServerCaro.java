/* Part of the stand-in game server (GameServer): Caro (game 1) — turns, moves, a claimed five, timeout, draw, resign. */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a Caro game on a 20×20 board for tables of game 1, with the table's games kept in a static
 * map and move deadlines on a shared daemon timer. start records the owner as the first player,
 * sends packet 20 and arms the timeout. handle takes commands 21 to 24: it handles a draw offer,
 * answer or refusal, or places a stone on an empty cell for the player whose turn it is. Command
 * 22 also reads a claimed line start and direction, which isLine checks; a confirmed five ends the
 * game with that player winning, and otherwise play passes to the other player and a new deadline
 * is set. The timer task locks the server object and acts only if the same game is still stored
 * and no move has been made since. end and resign settle money and win, loss or draw counts
 * through results.
 */
final class ServerCaro {
    /** Seconds a player has for a move (sent in 20); the stand-in ends the game 2 s after it runs out. */
    static int turnSeconds = 30;
    static final Timer timer = new Timer(true);

    static final class Game {
        final int[][] board = new int[20][20];
        int turn, moves, drawOffer = -1;
    }

    static final Map<GameServer.Table, Game> games = new HashMap<GameServer.Table, Game>();

    /** GameServer's START for a Caro table: the owner moves first. */
    static void start(GameServer server, GameServer.Table t) throws IOException {
        Game g = new Game();
        g.turn = t.ownerId;
        games.put(t, g);
        GameServer.Packet p = packet(t, 20);
        p.out.writeByte(turnSeconds);
        p.out.writeInt(g.turn);
        GameServer.toTable(t, p);
        watch(server, t, g);
    }

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Table t = c.table;
        if (cmd < 21 || cmd > 24 || t == null || t.room.gameId != 1) return false;
        Game g = games.get(t);
        if (g == null || !t.playing) return true;
        in.readByte();
        in.readByte();
        int me = c.account.id;
        if (cmd == 24) {
            boolean yes = in.readBoolean();
            if (g.drawOffer == -1 || g.drawOffer == me) {
                g.drawOffer = me;
                GameServer.Packet p = packet(t, 24);
                for (GameServer.Client o : t.seats) if (o != null && o != c) o.send(p);
            } else if (yes) {
                GameServer.toTable(t, packet(t, 25));
                end(t, -1);
            } else {
                g.drawOffer = -1;
                GameServer.Packet p = packet(t, 26);
                for (GameServer.Client o : t.seats) if (o != null && o != c) o.send(p);
            }
            return true;
        }
        int col = in.readByte(), row = in.readByte();
        if (g.turn != me || col < 0 || col > 19 || row < 0 || row > 19 || g.board[col][row] != 0) return true;
        g.board[col][row] = me;
        if (cmd == 22 && isLine(g, me, in.readByte(), in.readByte(), in.readByte(), in.readByte())) {
            GameServer.Packet p = packet(t, 22);
            p.out.writeInt(me);
            p.out.writeByte(col);
            p.out.writeByte(row);
            GameServer.toTable(t, p);
            end(t, me);
            return true;
        }
        g.turn = opponent(t, me);
        g.moves++;
        GameServer.Packet p = packet(t, 21);
        p.out.writeInt(me);
        p.out.writeByte(col);
        p.out.writeByte(row);
        p.out.writeInt(g.turn);
        GameServer.toTable(t, p);
        watch(server, t, g);
        return true;
    }

    /** The five cells from (col, row) along (dx, dy) all hold the claimant's stones. */
    static boolean isLine(Game g, int id, int col, int row, int dx, int dy) {
        for (int k = 0; k < 5; k++, col += dx, row += dy) {
            if (col < 0 || col > 19 || row < 0 || row > 19 || g.board[col][row] != id) return false;
        }
        return true;
    }

    /** A player leaving a game in progress loses it (27 with the results). */
    static void resign(GameServer.Table t, GameServer.Client c) throws IOException {
        if (!games.containsKey(t)) return;
        GameServer.Packet p = packet(t, 27);
        p.out.writeInt(c.account.id);
        int winner = opponent(t, c.account.id);
        results(t, p, winner);
        for (GameServer.Client o : t.seats) if (o != null && o != c) o.send(p);
        games.remove(t);
        t.playing = false;
    }

    static void watch(final GameServer server, final GameServer.Table t, final Game g) {
        final int moves = g.moves;
        timer.schedule(new TimerTask() {
            public void run() {
                synchronized (server) {
                    if (games.get(t) != g || g.moves != moves) return;
                    try {
                        GameServer.Packet p = packet(t, 23);
                        p.out.writeInt(g.turn);
                        GameServer.toTable(t, p);
                        end(t, opponent(t, g.turn));
                    } catch (IOException e) {
                    }
                }
            }
        }, turnSeconds * 1000L + 2000);
    }

    /** The game is over (winner -1: a draw): 37 results to the table, money moved by the bet. */
    static void end(GameServer.Table t, int winner) throws IOException {
        games.remove(t);
        t.playing = false;
        for (int i = 0; i < t.ready.length; i++) t.ready[i] = false;
        GameServer.Packet p = new GameServer.Packet(37);
        results(t, p, winner);
        GameServer.toTable(t, p);
    }

    static void results(GameServer.Table t, GameServer.Packet p, int winner) throws IOException {
        for (GameServer.Client o : t.seats) {
            if (o == null) continue;
            int sign = winner == -1 ? 0 : o.account.id == winner ? 1 : -1;
            o.account.money += sign * t.bet;
            if (sign == 1) o.account.wins[t.room.gameId]++;
            else if (sign == -1) o.account.lost++;
            else o.account.drawn++;
            p.out.writeByte(sign);
            p.out.writeInt(o.account.id);
            p.out.writeInt(sign * 10);
            p.out.writeInt(sign * t.bet);
        }
    }

    static int opponent(GameServer.Table t, int id) {
        for (GameServer.Client o : t.seats) if (o != null && o.account.id != id) return o.account.id;
        return -1;
    }

    static GameServer.Packet packet(GameServer.Table t, int cmd) throws IOException {
        GameServer.Packet p = new GameServer.Packet(cmd);
        p.out.writeByte(t.room.id);
        p.out.writeByte(t.number);
        return p;
    }
}

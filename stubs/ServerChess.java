/*
 * Part of the stand-in game server (GameServer): chess (game 15). Squares 0..63 and pieces as the client's
 * MoveRules keeps them (seat 0: 1 rook, 2 knight, 3 bishop, 4 queen, 5 king, 6 pawn; seat 1: the same + 6).
 * Moves are relayed in turn (the client checks them); castling, en passant and promotion are carried out,
 * and the game ends when a king is taken or a player leaves.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class ServerChess {
    static final class Game {
        byte[] cells = new byte[64];
        boolean[] moved = new boolean[64];
        int next, passed = -1, promoting = -1;
    }

    static final Map<GameServer.Table, Game> games = new HashMap<GameServer.Table, Game>();

    /** GameServer's START: a new board; the player of the light set (seat 1) moves first, returned (else the starter). */
    static GameServer.Client start(GameServer.Table t, GameServer.Client starter) {
        if (t.room.gameId != 15) return starter;
        Game g = new Game();
        byte[] row = {1, 2, 3, 4, 5, 3, 2, 1};
        for (int i = 0; i < 8; i++) {
            g.cells[i] = row[i];
            g.cells[8 + i] = 6;
            g.cells[48 + i] = 12;
            g.cells[56 + i] = (byte) (row[i] + 6);
        }
        g.next = 1;
        games.put(t, g);
        return t.seats[1];
    }

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Table t = c.table;
        if (cmd != 21 && cmd != 62 && cmd != 65 || t == null || t.room.gameId != 15) return false;
        Game g = games.get(t);
        int seat = GameServer.seatOf(t, c);
        if (!t.playing || g == null || g.next != seat) return true;
        in.readByte();
        in.readByte();
        if (cmd == 62) {
            int king = seat == 0 ? 4 : 60;
            GameServer.Packet p = ServerDomino.packet(t, 109);
            p.out.writeByte(castle(g, king, king - 4, king - 2));
            p.out.writeByte(castle(g, king, king + 3, king + 2));
            c.send(p);
            return true;
        }
        int from = in.readByte(), to = in.readByte();
        if (cmd == 65) {
            if (from != g.promoting || to < 1 || to > 4) return true;
            g.cells[from] = (byte) (new int[] {0, 4, 1, 3, 2}[to] + seat * 6);
            g.promoting = -1;
            GameServer.Packet p = ServerDomino.packet(t, 63);
            p.out.writeByte(1);
            p.out.writeByte(from);
            p.out.writeByte(to);
            p.out.writeByte(seat);
            GameServer.toTable(t, p);
            turn(t, g, ServerDomino.nextSeat(t, seat));
            return true;
        }
        int piece = g.cells[from & 63];
        if (g.promoting != -1 || from < 0 || to < 0 || to > 63 || piece == 0 || (piece - 1) / 6 != seat || from == to) return true;
        int kind = (piece - 1) % 6 + 1, taken = g.cells[to];
        if (taken != 0 && (taken - 1) / 6 == seat) return true;
        if (kind == 6 && taken == 0 && to == g.passed) {
            int victim = to + (seat == 0 ? -8 : 8);
            g.cells[victim] = 0;
            GameServer.Packet p = ServerDomino.packet(t, 64);
            p.out.writeByte(victim);
            GameServer.toTable(t, p);
        }
        g.passed = kind == 6 && Math.abs(to - from) == 16 ? (from + to) / 2 : -1;
        int other = ServerDomino.nextSeat(t, seat);
        boolean promotes = kind == 6 && to / 8 == (seat == 0 ? 7 : 0);
        move(t, g, c, from, to, promotes ? seat : other);
        if (kind == 5 && Math.abs(to - from) == 2) {
            boolean kingSide = to > from;
            move(t, g, c, kingSide ? from + 3 : from - 4, kingSide ? from + 1 : from - 1, other);
        }
        if (taken == 5 || taken == 11) {
            end(t, seat);
        } else if (promotes) {
            g.promoting = to;
        } else {
            turn(t, g, other);
        }
        return true;
    }

    /** The square the king goes to when castling with the rook on rookSquare is allowed, else -1. */
    static int castle(Game g, int king, int rook, int target) {
        if (g.moved[king] || g.moved[rook] || g.cells[rook] == 0 || g.cells[king] == 0) return -1;
        for (int s = Math.min(king, rook) + 1; s < Math.max(king, rook); s++) if (g.cells[s] != 0) return -1;
        return target;
    }

    static void move(GameServer.Table t, Game g, GameServer.Client c, int from, int to, int next) throws IOException {
        g.cells[to] = g.cells[from];
        g.cells[from] = 0;
        g.moved[from] = g.moved[to] = true;
        GameServer.Packet p = ServerDomino.packet(t, 21);
        p.out.writeInt(c.account.id);
        p.out.writeByte(from);
        p.out.writeByte(to);
        p.out.writeInt(t.seats[next].account.id);
        GameServer.toTable(t, p);
    }

    static void turn(GameServer.Table t, Game g, int seat) throws IOException {
        g.next = seat;
        GameServer.Packet p = ServerDomino.packet(t, 100);
        p.out.writeByte(30);
        p.out.writeInt(0);
        p.out.writeInt(t.seats[seat].account.id);
        GameServer.toTable(t, p);
    }

    /** The winner takes the bet; 51 lists each player's result (1 won, -1 lost), coins and experience. */
    static void end(GameServer.Table t, int winner) throws IOException {
        GameServer.Packet p = ServerDomino.packet(t, 51);
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] == null) continue;
            GameServer.Account a = t.seats[i].account;
            a.money += i == winner ? t.bet : -t.bet;
            if (i == winner) a.wins[t.room.gameId]++;
            else a.lost++;
            p.out.writeByte(i == winner ? 1 : -1);
            p.out.writeInt(a.id);
            p.out.writeInt(i == winner ? t.bet : -t.bet);
            p.out.writeInt(i == winner ? 10 : 0);
        }
        GameServer.toTable(t, p);
        ServerDomino.finish(t);
        games.remove(t);
    }

    /** A player who leaves during the game loses it. */
    static void left(GameServer.Table t, GameServer.Client c) throws IOException {
        if (t.playing && games.containsKey(t)) end(t, ServerDomino.nextSeat(t, GameServer.seatOf(t, c)));
    }
}

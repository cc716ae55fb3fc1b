/* Part of the stand-in game server (GameServer): friends, player info, the waiting room, invitations and rankings. */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ServerSocial {
    static final int FRIENDS = 96, FRIEND_LIST = 29, ADD = 32, DELETE = 33, INFO = 34, FIND = 36, INVITE = 59,
            WAITING = 110, WAITING_LIST = 87, TOP_RICH = 89, RICH_LIST = 31, TOP_PLAYERS = 91, PLAYERS_LIST = 30, PAGE = 10;

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Account me = c.account;
        switch (cmd) {
            case FRIENDS:
                friends(server, c);
                return true;
            case FIND: {
                String name = in.readUTF();
                GameServer.Packet p = new GameServer.Packet(FIND);
                int n = 0;
                for (GameServer.Account a : server.accounts.values()) {
                    if (a != me && a.name.toLowerCase().contains(name.toLowerCase())) {
                        p.out.writeInt(a.id);
                        p.out.writeUTF(a.name);
                        n++;
                    }
                }
                if (n == 0) c.message("Không tìm thấy người chơi " + name + ".");
                else c.send(p);
                return true;
            }
            case ADD:
            case DELETE: {
                Integer id = in.readInt();
                boolean ok = byId(server, id) != null && id != me.id && me.friends.contains(id) == (cmd == DELETE);
                if (ok && cmd == ADD) me.friends.add(id);
                if (ok && cmd == DELETE) me.friends.remove(id);
                if (ok && c.table == null) friends(server, c); // at a table the friends screen is not open
                GameServer.Packet p = new GameServer.Packet(cmd);
                p.out.writeByte(ok ? 1 : 0);
                c.send(p);
                return true;
            }
            case INFO: {
                GameServer.Account a = byId(server, in.readInt());
                GameServer.Packet p = new GameServer.Packet(INFO);
                p.out.writeInt(a == null ? -1 : a.id);
                if (a != null) {
                    int won = 0;
                    for (int w : a.wins) won += w;
                    p.out.writeUTF(a.name);
                    p.out.writeInt(a.money);
                    p.out.writeShort(a.avatar);
                    p.out.writeByte(a.level);
                    p.out.writeByte(a.percent);
                    p.out.writeInt(won);
                    p.out.writeInt(a.lost);
                    p.out.writeInt(a.drawn);
                    p.out.writeInt(a.quit);
                }
                c.send(p);
                return true;
            }
            case WAITING:
                in.readInt();
                waiting(server, c);
                return true;
            case INVITE: {
                int id = in.readInt();
                GameServer.Client o = online(server, id);
                if (c.table == null || o == null) return true;
                GameServer.Packet p = new GameServer.Packet(WAITING_LIST);
                p.out.writeBoolean(false);
                p.out.writeUTF(me.name + " mời bạn vào " + c.table.room.name + ", bàn " + c.table.number + ".");
                p.out.writeByte(c.table.room.id);
                p.out.writeByte(c.table.number);
                o.send(p);
                return true;
            }
            case TOP_RICH:
            case TOP_PLAYERS: {
                int page = in.readByte();
                final int game = cmd == TOP_PLAYERS ? in.readByte() & 15 : -1;
                List<GameServer.Account> all = new ArrayList<GameServer.Account>(server.accounts.values());
                Collections.sort(all, new Comparator<GameServer.Account>() {
                    public int compare(GameServer.Account a, GameServer.Account b) {
                        return game == -1 ? b.money - a.money : b.wins[game] - a.wins[game];
                    }
                });
                GameServer.Packet p = new GameServer.Packet(game == -1 ? RICH_LIST : PLAYERS_LIST);
                p.out.writeByte(page);
                if (game != -1) p.out.writeByte(game);
                for (int i = page * PAGE; i < all.size() && i < page * PAGE + PAGE; i++) {
                    GameServer.Account a = all.get(i);
                    writeMember(p.out, a, online(server, a.id) != null,
                            game == -1 ? "Tiền: " + a.money + " xu" : "Thắng: " + a.wins[game] + " ván");
                }
                c.send(p);
                return true;
            }
        }
        return false;
    }

    /** The waiting room: the players logged in and at no table (87). */
    static void waiting(GameServer server, GameServer.Client c) throws IOException {
        List<GameServer.Client> idle = new ArrayList<GameServer.Client>();
        for (GameServer.Client o : server.clients) if (o != c && o.account != null && o.table == null) idle.add(o);
        GameServer.Packet p = new GameServer.Packet(WAITING_LIST);
        p.out.writeBoolean(true);
        p.out.writeByte(Math.min(idle.size(), 100));
        for (int i = 0; i < idle.size() && i < 100; i++) {
            GameServer.Account a = idle.get(i).account;
            p.out.writeUTF(a.name);
            p.out.writeInt(a.id);
            p.out.writeShort(a.avatar);
            p.out.writeShort(0);
            p.out.writeByte(0);
            p.out.writeInt(a.coins); // the lượng amount, which SocialScreen draws with that unit (money is xu)
        }
        c.send(p);
    }

    static void friends(GameServer server, GameServer.Client c) throws IOException {
        GameServer.Packet p = new GameServer.Packet(FRIEND_LIST);
        for (Integer id : c.account.friends) {
            GameServer.Account a = byId(server, id);
            p.out.writeInt(a.id);
            p.out.writeUTF(a.name);
            p.out.writeInt(a.money);
            p.out.writeShort(a.avatar);
            p.out.writeByte(online(server, a.id) != null ? 1 : 0);
            p.out.writeShort(0);
            p.out.writeByte(0);
            p.out.writeUTF("Cấp " + a.level + ", " + a.money + " xu");
        }
        c.send(p);
    }

    static void writeMember(DataOutputStream out, GameServer.Account a, boolean online, String status) throws IOException {
        GameServer.writePlayer(out, a);
        out.writeByte(online ? 1 : 0);
        out.writeUTF(status);
    }

    static GameServer.Account byId(GameServer server, int id) {
        for (GameServer.Account a : server.accounts.values()) if (a.id == id) return a;
        return null;
    }

    static GameServer.Client online(GameServer server, int id) {
        for (GameServer.Client o : server.clients) if (o.account != null && o.account.id == id) return o;
        return null;
    }
}

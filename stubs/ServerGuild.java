/* Part of the stand-in game server (GameServer): guilds, members, join requests, the budget and the auction.
 * The client cannot found a guild (that is the guild web page's job): two guilds exist from the start, led by
 * the accounts truongbang and chubang (password 123456); create() makes one for a given leader. */
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps guild state in static fields: the guild list, the map from an account id to the one guild
 * it has asked to join, and the single auction's best bid. guilds() rebuilds all of it whenever a
 * different GameServer asks, seeding two guilds through create(), whose leader accounts account()
 * makes if they are absent. handle() reads the command's arguments from the stream, changes
 * membership, requests, funds or the bid, and answers with a packet or a text message. It returns
 * false for commands it does not know. Its first step, find(server, me.guildId), goes through
 * guilds(), so the request map exists before any case uses it.
 */
final class ServerGuild {
    static final int INFO = 81, MEMBERS = 82, LIST = 83, INVITE = 84, JOIN = 85, KICK = 86, LEAVE = 88, GUILD_INFO = 105,
            FUND = 106, AUCTION = 107, PAGE = 10, MAX_MEMBERS = 30;

    static class Guild {
        int id, leaderId, money;
        String name, motto, founded = today();
        List<Integer> members = new ArrayList<Integer>();
        Map<Integer, int[]> donated = new LinkedHashMap<Integer, int[]>();
        Map<Integer, String> donatedOn = new LinkedHashMap<Integer, String>();
    }

    static GameServer owner;
    static List<Guild> guilds;
    static Map<Integer, Integer> requests;
    static String auctionItem = "Bảo kiếm";
    static long auctionEnd;
    static int bestPrice, bestGuild = -1, bestBidder = -1;

    static synchronized List<Guild> guilds(GameServer server) {
        if (owner != server) {
            owner = server;
            guilds = new ArrayList<Guild>();
            requests = new LinkedHashMap<Integer, Integer>();
            auctionEnd = System.currentTimeMillis() + 3600000L;
            create(server, account(server, "truongbang"), "Thiên Long");
            create(server, account(server, "chubang"), "Bạch Hổ");
        }
        return guilds;
    }

    static GameServer.Account account(GameServer server, String name) {
        GameServer.Account a = server.accounts.get(name);
        if (a == null) {
            a = new GameServer.Account();
            a.id = server.accounts.size() + 1;
            a.name = name;
            a.password = "123456";
            server.accounts.put(name, a);
        }
        return a;
    }

    static Guild create(GameServer server, GameServer.Account leader, String name) {
        Guild g = new Guild();
        g.id = guilds(server).size() + 1;
        g.name = name;
        g.motto = "Đoàn kết là sức mạnh";
        g.leaderId = leader.id;
        g.members.add(leader.id);
        leader.guildId = g.id;
        guilds.add(g);
        return g;
    }

    static boolean leads(GameServer server, GameServer.Account a) {
        Guild g = find(server, a.guildId);
        return g != null && g.leaderId == a.id;
    }

    static Guild find(GameServer server, int id) {
        for (Guild g : guilds(server)) if (g.id == id) return g;
        return null;
    }

    static GameServer.Account byId(GameServer server, int id) {
        for (GameServer.Account a : server.accounts.values()) if (a.id == id) return a;
        return null;
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static void tell(GameServer server, int accountId, String text) throws IOException {
        for (GameServer.Client o : server.clients) if (o.account != null && o.account.id == accountId) o.message(text);
    }

    static boolean handle(GameServer server, GameServer.Client c, int cmd, DataInputStream in) throws IOException {
        GameServer.Account me = c.account;
        Guild mine = find(server, me.guildId);
        switch (cmd) {
            case GUILD_INFO: {
                Guild g = find(server, in.readInt());
                if (g == null) {
                    c.message("Không tìm thấy bang hội.");
                    return true;
                }
                Integer asked = requests.get(me.id);
                GameServer.Packet p = new GameServer.Packet(INFO);
                p.out.writeByte(mine == null && (asked == null || asked != g.id) ? 1 : 0);
                p.out.writeByte(asked != null && asked == g.id ? 1 : 0);
                p.out.writeUTF(g.name);
                p.out.writeUTF(byId(server, g.leaderId).name);
                p.out.writeUTF("http://127.0.0.1/bang/" + g.id);
                p.out.writeShort(g.members.size());
                p.out.writeInt(g.money);
                p.out.writeByte(1 + g.members.size() / 5);
                p.out.writeByte(g.members.size() % 5 * 20);
                p.out.writeUTF(g.motto);
                p.out.writeShort(g.id);
                p.out.writeByte(0);
                p.out.writeShort(MAX_MEMBERS);
                p.out.writeUTF(g.founded);
                c.send(p);
                return true;
            }
            case MEMBERS: {
                Guild g = find(server, in.readInt());
                int page = in.readByte();
                if (g == null) return true;
                GameServer.Packet p = new GameServer.Packet(MEMBERS);
                p.out.writeByte(page);
                p.out.writeUTF(g.name);
                p.out.writeInt(g.leaderId);
                p.out.writeShort(g.id);
                p.out.writeByte(0);
                int from = Math.min(page * PAGE, g.members.size()), to = Math.min(from + PAGE, g.members.size());
                p.out.writeShort(to - from);
                for (int id : g.members.subList(from, to)) {
                    GameServer.Account a = byId(server, id);
                    p.out.writeInt(a.id);
                    p.out.writeUTF(a.name);
                    p.out.writeInt(a.money);
                    p.out.writeShort(a.avatar);
                    p.out.writeInt(0);
                }
                c.send(p);
                return true;
            }
            case LIST: {
                int kind = in.readByte(), page = in.readByte();
                List<Guild> list = new ArrayList<Guild>(guilds(server));
                if (kind == 0) {
                    java.util.Collections.sort(list, new java.util.Comparator<Guild>() {
                        public int compare(Guild a, Guild b) {
                            return b.money - a.money;
                        }
                    });
                } else {
                    java.util.Collections.reverse(list);
                }
                GameServer.Packet p = new GameServer.Packet(LIST);
                p.out.writeByte(kind);
                p.out.writeByte(mine == null && !requests.containsKey(me.id) ? 1 : 0);
                p.out.writeByte(page);
                p.out.writeByte(requests.containsKey(me.id) ? 1 : 0);
                for (Guild g : list.subList(Math.min(page * PAGE, list.size()), Math.min(page * PAGE + PAGE, list.size()))) {
                    p.out.writeUTF(g.name);
                    p.out.writeUTF(byId(server, g.leaderId).name);
                    p.out.writeShort(g.members.size());
                    p.out.writeInt(g.money);
                    p.out.writeByte(1 + g.members.size() / 5);
                    p.out.writeByte(g.members.size() % 5 * 20);
                    p.out.writeShort(g.id);
                    p.out.writeByte(0);
                    p.out.writeShort(MAX_MEMBERS);
                }
                c.send(p);
                return true;
            }
            case JOIN: {
                Guild g = find(server, in.readShort());
                if (in.readByte() == 0) {
                    requests.remove(me.id);
                    c.message("Đã hủy yêu cầu xin vào bang.");
                } else if (mine != null) {
                    c.message("Bạn đã ở trong một bang hội.");
                } else if (g == null || g.members.size() >= MAX_MEMBERS) {
                    c.message("Không thể xin vào bang này.");
                } else {
                    requests.put(me.id, g.id);
                    c.message("Đã gửi yêu cầu xin vào bang " + g.name + ".");
                    tell(server, g.leaderId, me.name + " xin vào bang " + g.name + ".");
                }
                return true;
            }
            case INVITE: {
                GameServer.Account a = server.accounts.get(in.readUTF().toLowerCase());
                if (mine == null || mine.leaderId != me.id) {
                    c.message("Chỉ chủ bang mới được thêm thành viên.");
                } else if (a == null) {
                    c.message("Không tìm thấy nhân vật này.");
                } else if (a.guildId != -1) {
                    c.message(a.name + " đã ở trong một bang hội.");
                } else if (mine.members.size() >= MAX_MEMBERS) {
                    c.message("Bang hội đã đủ thành viên.");
                } else {
                    a.guildId = mine.id;
                    mine.members.add(a.id);
                    requests.remove(a.id);
                    c.message("Đã thêm " + a.name + " vào bang hội.");
                    tell(server, a.id, "Bạn đã được nhận vào bang " + mine.name + ".");
                }
                return true;
            }
            case KICK: {
                GameServer.Account a = byId(server, in.readInt());
                if (mine == null || mine.leaderId != me.id || a == null || a == me || a.guildId != mine.id) {
                    c.message("Không thể mời thành viên này khỏi bang.");
                    return true;
                }
                a.guildId = -1;
                mine.members.remove((Integer) a.id);
                c.message("Đã mời " + a.name + " ra khỏi bang hội.");
                tell(server, a.id, "Bạn đã bị mời ra khỏi bang " + mine.name + ".");
                return true;
            }
            case LEAVE:
                if (mine == null || mine.leaderId == me.id) {
                    c.message(mine == null ? "Bạn chưa vào bang hội." : "Chủ bang không thể rời bang.");
                    return true;
                }
                me.guildId = -1;
                mine.members.remove((Integer) me.id);
                c.message("Bạn đã rời bang " + mine.name + ".");
                return true;
            case FUND: {
                int op = in.readByte(), page = Math.max(in.readByte(), 0), amount = in.readInt();
                if (mine == null) {
                    c.message("Bạn chưa vào bang hội.");
                    return true;
                }
                if (op == 1 || op == 2) {
                    int limit = op == 1 ? me.money : mine.leaderId == me.id ? mine.money : 0;
                    if (amount <= 0 || amount > limit) {
                        c.message(op == 1 ? "Bạn không đủ tiền để góp." : "Không thể rút số tiền này.");
                        return true;
                    }
                    int sign = op == 1 ? 1 : -1;
                    me.money -= sign * amount;
                    mine.money += sign * amount;
                    GameServer.moneyChanged(c, me, -sign * amount);
                    if (op == 1) {
                        int[] d = mine.donated.get(me.id);
                        if (d == null) mine.donated.put(me.id, d = new int[2]);
                        d[0] += amount;
                        d[1] = amount;
                        mine.donatedOn.put(me.id, today());
                    }
                    page = 0;
                }
                GameServer.Packet p = new GameServer.Packet(FUND);
                p.out.writeInt(mine.money);
                List<Integer> ids = new ArrayList<Integer>(mine.donated.keySet());
                for (int id : ids.subList(Math.min(page * 5, ids.size()), Math.min(page * 5 + 5, ids.size()))) {
                    GameServer.Account a = byId(server, id);
                    p.out.writeUTF(a.name);
                    p.out.writeShort(a.avatar);
                    p.out.writeInt(mine.donated.get(id)[0]);
                    p.out.writeUTF(mine.donatedOn.get(id));
                    p.out.writeInt(mine.donated.get(id)[1]);
                }
                c.send(p);
                return true;
            }
            case AUCTION: {
                int op = in.readByte(), price = in.readInt();
                if (op == 2) return true;
                if (mine == null) {
                    c.message("Bạn chưa vào bang hội.");
                    return true;
                }
                if (op == 1) {
                    if (price <= bestPrice || price > mine.money) {
                        c.message(price > mine.money ? "Ngân sách bang không đủ." : "Giá đấu phải cao hơn giá hiện tại.");
                        return true;
                    }
                    bestPrice = price;
                    bestGuild = mine.id;
                    bestBidder = me.id;
                }
                GameServer.Packet p = new GameServer.Packet(GUILD_INFO);
                p.out.writeUTF(auctionItem);
                p.out.writeInt((int) Math.max(0, (auctionEnd - System.currentTimeMillis()) / 1000));
                p.out.writeInt(mine.money);
                Guild best = find(server, bestGuild);
                if (best != null) {
                    p.out.writeUTF("");
                    p.out.writeShort(best.id);
                    p.out.writeUTF(best.name);
                    p.out.writeInt(bestPrice);
                    p.out.writeUTF(byId(server, bestBidder).name);
                }
                c.send(p);
                return true;
            }
        }
        return false;
    }
}

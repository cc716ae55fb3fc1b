/*
 * A stand-in for the game's server, which is not rebuilt: just enough for the client to run on one
 * machine. It listens on 127.0.0.1, speaks the client's frames ([cmd byte][2-byte big-endian length]
 * [payload], no -27 key exchange), keeps its state in memory and uses NetClient's command table
 * (the constants at the top of NetClient). Start: java GameServer <port>; tests: new GameServer().start(port).
 */
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServer {
    // Requests (NetClient's table).
    static final int LOGIN = 1, REGISTER = 2, JOIN_GAME = 6, LOGOUT = 7, PRIVATE_MESSAGE = 9, JOIN_TABLE = 15,
            LEAVE_TABLE = 16, CHAT = 17, FIND_TABLE = 18, KICK_PLAYER = 19, READY = 28, START = 53, ROOM_LIST = 54,
            BET = 56, TABLE_LIST = 71, FEEDBACK = 99, CHANGE_PASSWORD = 102, EVENT = 108, COMMAND = 13,
            GUILD_MESSAGE = 111, TRANSFER = 112, INFO_PAGE = 78;
    // Answers (PacketDispatcher's cases).
    static final int UNITS = -2, ACCOUNT = 3, MESSAGE = 4, JOINED = 5, ROOMS = 6, SNAPSHOT = 8, PM = 9, SEATED = 12,
            LEFT = 16, CHAT_LINE = 17, KICKED = 19, GAME_START = 20, NOTICE = 45, LEVEL_NAMES = 55, SEAT_READY = 74,
            OWNER_BET = 98, TABLES = 71, EVENT_ICON = 108, MONEY = 52,
            INFO_TEXT = 78, OPEN_URL = 101, HOTLINE_NUMBER = 47;

    static final String HOTLINE = "19001234";
    static final String[] LEVELS = {"Sơ cấp", "Trung cấp", "Cao cấp"};
    static final int TABLES_PER_ROOM = 10;

    static class Account {
        int id, money = 10000, coins, guildId = -1;
        String name, password;
        short avatar;
        byte level = 1, percent;
        List<Integer> friends = new ArrayList<Integer>();
        int[] wins = new int[16];
        int lost, drawn, quit; // games lost, drawn and left while playing, of all games
    }

    static class Room {
        int id, gameId, level, ownerId = -1, tax;
        String name;
        Table[] tables = new Table[TABLES_PER_ROOM];
    }

    static class Table {
        Room room;
        int number, ownerId = -1, bet = 100;
        String password = "";
        boolean playing;
        Client[] seats;
        boolean[] ready;
        int limit;
        List<Integer> muted = new ArrayList<Integer>();

        int count() {
            int n = 0;
            for (Client c : seats) n += c == null ? 0 : 1;
            return n;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final List<Room> rooms = new ArrayList<Room>();
    final List<Client> clients = new ArrayList<Client>();
    final List<String> feedback = new ArrayList<String>();
    ServerSocket server;

    public GameServer() {
        int[] games = {1, 5, 13, 15};
        for (int g : games) {
            for (int l = 0; l < LEVELS.length; l++) {
                Room r = new Room();
                r.id = rooms.size();
                r.gameId = g;
                r.level = l;
                r.name = "Phòng " + (l + 1);
                for (int t = 0; t < TABLES_PER_ROOM; t++) {
                    Table tb = new Table();
                    tb.room = r;
                    tb.number = t + 1; // numbered from 1, as the table list and the texts show it
                    tb.bet = 100 * (l * 10 + 1);
                    tb.seats = new Client[g == 13 ? 4 : 2];
                    tb.ready = new boolean[tb.seats.length];
                    tb.limit = tb.seats.length;
                    r.tables[t] = tb;
                }
                rooms.add(r);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        new GameServer().start(Integer.parseInt(args[0]));
        System.out.println("GameServer stand-in listening on 127.0.0.1:" + args[0]);
        Thread.sleep(Long.MAX_VALUE);
    }

    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Client c = new Client(server.accept());
                        synchronized (GameServer.this) {
                            clients.add(c);
                        }
                        new Thread(c).start();
                    }
                } catch (IOException closed) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        for (Client c : new ArrayList<Client>(clients)) c.close();
    }

    /** An outgoing packet: write the payload to out, then send it. */
    static class Packet {
        final int cmd;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Packet(int cmd) {
            this.cmd = cmd;
        }
    }

    class Client implements Runnable {
        final Socket socket;
        DataOutputStream out;
        Account account;
        int gameId;
        Room room;
        Table table;

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    int cmd = in.readByte();
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    DataInputStream p = new DataInputStream(new java.io.ByteArrayInputStream(payload));
                    synchronized (GameServer.this) {
                        handle(cmd, p);
                    }
                }
            } catch (IOException gone) {
            } finally {
                synchronized (GameServer.this) {
                    leave(this);
                    clients.remove(this);
                }
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        void send(Packet p) {
            try {
                byte[] data = p.bytes.toByteArray();
                synchronized (this) {
                    out.writeByte(p.cmd);
                    out.writeShort(data.length);
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void message(String text) throws IOException {
            Packet p = new Packet(MESSAGE);
            p.out.writeUTF(text);
            send(p);
        }

        void handle(int cmd, DataInputStream in) throws IOException {
            in.mark(2);
            if (cmd == INFO_PAGE && in.readByte() == 4) { // the terms page, asked for before registering
                Packet p = new Packet(INFO_TEXT);
                p.out.writeUTF("Điều khoản: người chơi giữ kín mật khẩu, không gian lận, không xúc phạm người khác.");
                p.out.writeShort(0);
                p.out.writeInt(4);
                send(p);
                return;
            }
            in.reset();
            if (account == null && cmd != LOGIN && cmd != REGISTER && cmd != COMMAND) {
                message("Bạn chưa đăng nhập.");
                return;
            }
            switch (cmd) {
                case REGISTER: {
                    String name = in.readUTF(), password = in.readUTF();
                    if (accounts.containsKey(name.toLowerCase())) {
                        message("Tên tài khoản " + name + " đã có người dùng.");
                        return;
                    }
                    Account a = new Account();
                    a.id = accounts.size() + 1;
                    a.name = name;
                    a.password = password;
                    accounts.put(name.toLowerCase(), a);
                    message("Đăng ký thành công tài khoản " + name + ".");
                    return;
                }
                case LOGIN: {
                    ServerGuild.guilds(GameServer.this);
                    Account a = accounts.get(in.readUTF().toLowerCase());
                    if (a == null || !a.password.equals(in.readUTF())) {
                        message("Sai tên tài khoản hoặc mật khẩu.");
                        return;
                    }
                    account = a;
                    Packet units = new Packet(UNITS);
                    units.out.writeUTF("xu");
                    units.out.writeUTF("lượng");
                    units.out.writeUTF("http://gameportal.example/shop.php");
                    send(units);
                    Packet p = new Packet(ACCOUNT);
                    p.out.writeInt(a.id);
                    p.out.writeInt(a.money);
                    p.out.writeShort(a.avatar);
                    p.out.writeByte(a.level);
                    p.out.writeByte(a.percent);
                    p.out.writeShort(Math.max(a.guildId, 0));
                    p.out.writeByte(0);
                    p.out.writeBoolean(ServerGuild.leads(GameServer.this, a));
                    p.out.writeInt(a.guildId);
                    send(p);
                    return;
                }
                case EVENT: {
                    Packet p = new Packet(EVENT_ICON);
                    p.out.writeByte(in.readByte());
                    byte[] png = eventIcon();
                    p.out.writeShort(png.length);
                    p.out.write(png);
                    send(p);
                    return;
                }
                case LOGOUT:
                    leave(this);
                    account = null;
                    return;
                case FEEDBACK: {
                    feedback.add(account.name + ": " + in.readUTF());
                    Packet p = new Packet(NOTICE);
                    p.out.writeUTF("Cảm ơn bạn đã góp ý.");
                    send(p);
                    return;
                }
                case CHANGE_PASSWORD: {
                    String old = in.readUTF(), now = in.readUTF();
                    if (!account.password.equals(old)) {
                        message("Mật khẩu cũ không đúng.");
                        return;
                    }
                    account.password = now;
                    message("Đổi mật khẩu thành công.");
                    return;
                }
                case JOIN_GAME:
                    gameId = in.readByte();
                    room = null;
                    sendRooms();
                    return;
                case ROOM_LIST: // asked at a table ("Tìm người chơi"): the waiting room
                    if (table != null) ServerSocial.waiting(GameServer.this, this);
                    else sendRooms();
                    return;
                case TABLE_LIST: {
                    int id = in.readByte();
                    if (id < 0 || id >= rooms.size()) return;
                    room = rooms.get(id);
                    if (room.ownerId == -1 && room.level == 2) room.ownerId = account.id;
                    Packet p = new Packet(TABLES);
                    p.out.writeByte(room.id);
                    p.out.writeInt(room.ownerId);
                    for (Table t : room.tables) {
                        p.out.writeByte(t.number);
                        p.out.writeByte(t.count() | t.limit << 4);
                        p.out.writeByte((t.playing ? 1 : 0) | (t.password.equals("") ? 0 : 2));
                        p.out.writeInt(t.ownerId);
                    }
                    send(p);
                    return;
                }
                case JOIN_TABLE: {
                    int r = in.readByte(), t = in.readByte();
                    String password = in.readUTF();
                    if (r < 0 || r >= rooms.size() || t < 1 || t > TABLES_PER_ROOM) return;
                    join(rooms.get(r).tables[t - 1], password);
                    return;
                }
                case FIND_TABLE:
                    for (Room r : rooms) {
                        if (r != room && (room != null || r.gameId != gameId)) continue;
                        for (Table t : r.tables) {
                            if (!t.playing && t.password.equals("") && t.count() < t.limit) {
                                join(t, "");
                                return;
                            }
                        }
                    }
                    message("Không tìm thấy bàn trống.");
                    return;
                case LEAVE_TABLE:
                    leave(this);
                    return;
                case CHAT: {
                    in.readByte();
                    in.readByte();
                    String text = in.readUTF();
                    if (table == null || table.muted.contains(account.id)) return;
                    Packet p = new Packet(CHAT_LINE);
                    p.out.writeInt(account.id);
                    p.out.writeUTF(text);
                    toTable(table, p);
                    return;
                }
                case READY: {
                    in.readByte();
                    in.readByte();
                    boolean ready = in.readBoolean();
                    if (table == null) return;
                    table.ready[seatOf(table, this)] = ready;
                    Packet p = new Packet(SEAT_READY);
                    p.out.writeByte(table.room.id);
                    p.out.writeByte(table.number);
                    p.out.writeInt(account.id);
                    p.out.writeByte(ready ? 1 : 0);
                    toTable(table, p);
                    return;
                }
                case BET: {
                    in.readByte();
                    in.readByte();
                    int bet = in.readInt();
                    if (table == null || table.ownerId != account.id || table.playing) return;
                    table.bet = bet;
                    for (int i = 0; i < table.ready.length; i++) table.ready[i] = false;
                    Packet p = new Packet(OWNER_BET);
                    p.out.writeInt(table.ownerId);
                    p.out.writeInt(bet);
                    toTable(table, p);
                    return;
                }
                case KICK_PLAYER: {
                    in.readByte();
                    in.readByte();
                    int id = in.readInt();
                    if (table == null || table.ownerId != account.id || table.playing) return;
                    for (Client c : table.seats) {
                        if (c != null && c.account.id == id && c != this) {
                            Packet p = new Packet(KICKED);
                            p.out.writeByte(seatOf(table, this));
                            p.out.writeByte(seatOf(table, c));
                            p.out.writeInt(id);
                            toTable(table, p);
                            leave(c);
                        }
                    }
                    return;
                }
                case START:
                    start();
                    return;
                case PRIVATE_MESSAGE: {
                    int to = in.readInt();
                    String text = in.readUTF();
                    for (Client c : clients) {
                        if (c.account != null && c.account.id == to) {
                            Packet p = new Packet(PM);
                            p.out.writeByte(0);
                            p.out.writeByte(0);
                            p.out.writeInt(account.id);
                            p.out.writeUTF(text);
                            c.send(p);
                        }
                    }
                    return;
                }
                case COMMAND: {
                    int kind = in.readByte();
                    String text = in.readUTF();
                    if (kind == 5) {
                        Packet p = new Packet(HOTLINE_NUMBER);
                        p.out.writeUTF(HOTLINE);
                        send(p);
                    }
                    if (kind == 5 || account == null) {
                        message(kind == 5 ? "Hotline: " + HOTLINE : "Bạn chưa đăng nhập.");
                        return;
                    }
                    if (kind == 3) {
                        Packet p = new Packet(OPEN_URL);
                        p.out.writeUTF("http://127.0.0.1/games");
                        p.out.writeByte(0);
                        p.out.writeUTF("Tải các game khác?");
                        p.out.writeUTF(account.name);
                        p.out.writeUTF("");
                        send(p);
                        return;
                    }
                    message(kind == 6 ? "Đã tặng game cho số " + text + "." : "Chức năng này không có trên máy chủ thử.");
                    return;
                }
                case GUILD_MESSAGE: {
                    String text = in.readUTF();
                    for (Client c : clients) {
                        if (c != this && c.account != null && account.guildId != -1 && c.account.guildId == account.guildId) {
                            Packet p = new Packet(PM);
                            p.out.writeByte(1);
                            p.out.writeByte(0);
                            p.out.writeInt(account.id);
                            p.out.writeUTF(text);
                            c.send(p);
                        }
                    }
                    return;
                }
                case TRANSFER: {
                    int to = in.readInt(), amount = in.readInt();
                    Account target = null;
                    for (Account a : accounts.values()) if (a.id == to) target = a;
                    if (target == null || amount <= 0 || amount > account.money) {
                        message("Không thể chuyển tiền.");
                        return;
                    }
                    account.money -= amount;
                    target.money += amount;
                    moneyChanged(this, account, -amount);
                    for (Client c : clients) if (c.account == target) moneyChanged(c, target, amount);
                    message("Đã chuyển " + amount + " xu cho " + target.name + ".");
                    return;
                }
                case 57: // seats, table password, ban chat: the table owner's settings
                case 58:
                case 42: {
                    in.readByte();
                    in.readByte();
                    if (table == null || table.ownerId != account.id || table.playing) return;
                    if (cmd == 58) {
                        table.password = in.readUTF();
                        message(table.password.equals("") ? "Đã bỏ mật khẩu bàn." : "Đã đặt mật khẩu bàn.");
                    } else if (cmd == 42) {
                        table.muted.add(in.readInt());
                        message("Đã cấm chat người chơi.");
                    } else {
                        int n = in.readByte();
                        if (n < Math.max(2, table.count()) || n > table.seats.length) return;
                        table.limit = n;
                        message("Bàn cho " + n + " người.");
                    }
                    return;
                }
                case 113: // rename room, room tax: the room owner's
                case 114: {
                    Room r = rooms.get(in.readByte());
                    if (r.ownerId != account.id) {
                        message("Bạn không phải chủ phòng.");
                    } else if (cmd == 113) {
                        r.name = in.readUTF();
                        message("Đã đổi tên phòng.");
                    } else {
                        r.tax = in.readInt();
                        message("Thuế phòng: " + r.tax + "%.");
                    }
                    return;
                }
                case INFO_PAGE:
                    in.mark(2);
                    if (in.readByte() == 2) {
                        Packet p = new Packet(INFO_TEXT);
                        p.out.writeUTF("Sự kiện tuần này: thắng 10 ván nhận 1000 xu.");
                        p.out.writeShort(7);
                        p.out.writeInt(in.readByte());
                        send(p);
                        return;
                    }
                    in.reset();
                    if (in.readByte() == 3) {
                        Packet p = new Packet(INFO_TEXT);
                        int game = in.readByte() & 3;
                        p.out.writeUTF(new String[] {"Caro: 5 quân liền thắng; 6 quân hay bị chặn 2 đầu không thắng.",
                                "Cờ tướng: chiếu bí tướng đối phương thì thắng.", "Domino: hết quân trên tay trước thì thắng.",
                                "Cờ vua: chiếu hết vua đối phương thì thắng."}[game]);
                        p.out.writeShort(0);
                        p.out.writeInt(game);
                        send(p);
                        return;
                    }
                    in.reset();
                default:
                    if (!ServerCaro.handle(GameServer.this, this, cmd, in) && !ServerDomino.handle(GameServer.this, this, cmd, in)
                            && !ServerChess.handle(GameServer.this, this, cmd, in) && !ServerSocial.handle(GameServer.this, this, cmd, in)
                            && !ServerGuild.handle(GameServer.this, this, cmd, in) && !ServerShop.handle(GameServer.this, this, cmd, in)) {
                        System.out.println("GameServer stand-in: command " + cmd + " not served");
                    }
            }
        }

        void sendRooms() throws IOException {
            Packet names = new Packet(LEVEL_NAMES);
            names.out.writeByte(LEVELS.length);
            for (String n : LEVELS) names.out.writeUTF(n);
            send(names);
            Packet p = new Packet(ROOMS);
            for (Room r : rooms) {
                if (r.gameId != gameId) continue;
                p.out.writeByte(r.id);
                p.out.writeByte(0);
                p.out.writeByte(0);
                p.out.writeByte(r.level);
                p.out.writeUTF(r.name);
                p.out.writeShort(0);
                p.out.writeUTF("Cược từ " + r.tables[0].bet + " xu");
            }
            send(p);
        }

        void join(Table t, String password) throws IOException {
            if (table != null) leave(this);
            if (t.playing) {
                message("Bàn đang chơi.");
            } else if (t.count() >= t.limit) {
                message("Bàn đã đủ người.");
            } else if (!t.password.equals("") && !t.password.equals(password)) {
                message("Sai mật khẩu.");
            } else if (account.money < t.bet) {
                message("Bạn không đủ tiền để vào bàn này.");
            } else {
                int seat = 0;
                while (t.seats[seat] != null) seat++;
                t.seats[seat] = this;
                t.ready[seat] = false;
                if (t.ownerId == -1) t.ownerId = account.id;
                table = t;
                room = t.room;
                Packet joined = new Packet(JOINED);
                joined.out.writeInt(t.room.gameId);
                joined.out.writeUTF(t.room.name);
                joined.out.writeUTF("Bàn " + t.number);
                send(joined);
                Packet snap = new Packet(SNAPSHOT);
                snap.out.writeByte(t.room.id);
                snap.out.writeByte(t.number);
                snap.out.writeInt(t.ownerId);
                snap.out.writeInt(t.bet);
                for (int i = 0; i < t.seats.length; i++) {
                    if (t.seats[i] == null) {
                        snap.out.writeInt(-1);
                    } else {
                        writePlayer(snap.out, t.seats[i].account);
                        snap.out.writeBoolean(t.ready[i]);
                    }
                }
                send(snap);
                Packet seated = new Packet(SEATED);
                seated.out.writeByte(seat);
                writePlayer(seated.out, account);
                for (Client c : t.seats) if (c != null && c != this) c.send(seated);
            }
        }

        void start() throws IOException {
            Table t = table;
            if (t == null || t.ownerId != account.id || t.playing) return;
            if (t.count() < 2) {
                message("Cần ít nhất hai người để bắt đầu.");
                return;
            }
            for (int i = 0; i < t.seats.length; i++) {
                if (t.seats[i] != null && t.seats[i] != this && !t.ready[i]) {
                    message("Còn người chơi chưa sẵn sàng.");
                    return;
                }
            }
            t.playing = true;
            Client first = ServerChess.start(t, this);
            if (t.room.gameId == 1) {
                ServerCaro.start(GameServer.this, t);
                return;
            }
            List<Integer> tiles = new ArrayList<Integer>();
            for (int i = 0; i < 28; i++) tiles.add(i);
            Collections.shuffle(tiles);
            for (Client c : t.seats) {
                if (c == null) continue;
                Packet p = new Packet(GAME_START);
                p.out.writeByte(t.room.id);
                p.out.writeByte(t.number);
                p.out.writeByte(30);
                if (t.room.gameId == 13) ServerDomino.deal(t, c, tiles, p.out);
                p.out.writeInt(first.account.id);
                c.send(p);
            }
        }
    }

    static void writePlayer(DataOutputStream out, Account a) throws IOException {
        out.writeInt(a.id);
        out.writeUTF(a.name);
        out.writeInt(a.money);
        out.writeShort(a.avatar);
        out.writeByte(a.level);
        out.writeByte(a.percent);
        out.writeShort(Math.max(a.guildId, 0));
        out.writeByte(0);
    }

    static void moneyChanged(Client c, Account a, int change) throws IOException {
        Packet p = new Packet(MONEY);
        p.out.writeByte(0);
        p.out.writeByte(0);
        p.out.writeInt(change);
        p.out.writeInt(a.money);
        p.out.writeUTF("");
        c.send(p);
    }

    static int seatOf(Table t, Client c) {
        for (int i = 0; i < t.seats.length; i++) if (t.seats[i] == c) return i;
        return -1;
    }

    static void toTable(Table t, Packet p) {
        for (Client c : t.seats) if (c != null) c.send(p);
    }

    void leave(Client c) {
        Table t = c.table;
        if (t == null) return;
        if (t.playing) c.account.quit++;
        try {
            ServerDomino.left(t, c);
            ServerChess.left(t, c);
            ServerCaro.resign(t, c);
        } catch (IOException e) {
        }
        t.seats[seatOf(t, c)] = null;
        c.table = null;
        if (t.count() == 0) {
            t.ownerId = -1;
            t.playing = false;
            t.password = "";
            return;
        }
        try {
            Packet left = new Packet(LEFT);
            left.out.writeInt(c.account.id);
            left.out.writeBoolean(t.playing);
            toTable(t, left);
            if (t.ownerId == c.account.id) {
                for (Client o : t.seats) if (o != null && t.ownerId == c.account.id) t.ownerId = o.account.id;
                Packet owner = new Packet(OWNER_BET);
                owner.out.writeInt(t.ownerId);
                owner.out.writeInt(t.bet);
                toTable(t, owner);
            }
        } catch (IOException e) {
        }
    }

    // The event icon: a small PNG drawn here.
    static byte[] eventIcon() throws IOException {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 24; y++) for (int x = 0; x < 24; x++) img.setRGB(x, y, 0xFFE0A020);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}

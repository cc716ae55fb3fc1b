/*
 * Turns each client action into one outgoing Packet. Every public method lists its arguments in
 * wire order in an Object array and passes it, with a command byte constant, to request. request
 * writes each field by its boxed type, sends the packet through the shared ConnectionManager and
 * closes it. The b and i helpers box ints as Byte or Integer, so the boxed type, not the parameter
 * type, sets how many bytes a field takes. Callers use the one instance from getInstance, which
 * holds the connection fetched when it was built.
 */
import java.util.Vector;

/** Builds every request the client sends to the game server; one command byte per request. */
public final class NetClient {
    /**
     * Each constant is the command byte given to a Packet's constructor, and it picks the request
     * kind; the values are not in numeric order.
     */
    static final byte LOGIN = 1;
    static final byte REGISTER = 2;
    static final byte JOIN_GAME = 6;
    static final byte LOGOUT = 7;
    static final byte PRIVATE_MESSAGE = 9;
    static final byte COMMAND = 13;
    static final byte JOIN_TABLE = 15;
    static final byte LEAVE_TABLE = 16;
    static final byte CHAT = 17;
    static final byte FIND_TABLE = 18;
    static final byte KICK_PLAYER = 19;
    static final byte MOVE = 21;
    static final byte WIN_MOVE = 22;
    static final byte DRAW_OFFER = 24;
    static final byte READY = 28;
    static final byte ADD_FRIEND = 32;
    static final byte DELETE_FRIEND = 33;
    static final byte FIND_FRIEND = 36;
    static final byte AVATAR_IMAGE = 38;
    static final byte EVENT_REWARDS = 39;
    static final byte PROFILE = 40;
    static final byte SAVE_PROFILE = 41;
    static final byte BAN_CHAT = 42;
    static final byte BUY_AVATAR = 43;
    static final byte EVENT_STATUS = 44;
    static final byte DRAW_TILE = 49;
    static final byte START = 53;
    static final byte ROOM_LIST = 54;
    static final byte BET = 56;
    static final byte SEATS = 57;
    static final byte TABLE_PASSWORD = 58;
    static final byte INVITE = 59;
    static final byte SELECT_PIECE = 62;
    static final byte PROMOTION = 65;
    static final byte TABLE_LIST = 71;
    static final byte EVENT_ITEMS = 75;
    static final byte BUY_ITEM = 76;
    static final byte IMAGE = 77;
    static final byte INFO_PAGE = 78;
    static final byte GUILD_INVITE = 84;
    static final byte GUILD_REQUEST = 104;
    static final byte GUILD_JOIN = 85;
    static final byte GUILD_KICK = 86;
    static final byte GUILD_LEAVE = 88;
    static final byte GUILD_MEMBERS = 82;
    static final byte GUILD_LIST = 83;
    static final byte TOP_RICH = 89;
    static final byte TOP_PLAYERS = 91;
    static final byte FRIENDS = 96;
    static final byte USE_ITEMS = 93;
    static final byte ITEMS = 94;
    static final byte CHARGE_CARD = 97;
    static final byte FEEDBACK = 99;
    static final byte CHANGE_PASSWORD = 102;
    static final byte GUILD_INFO = 105;
    static final byte GUILD_FUND = 106;
    static final byte AUCTION = 107;
    static final byte EVENT = 108;
    static final byte WAITING_LIST = 110;
    static final byte GUILD_MESSAGE = 111;
    static final byte TRANSFER = 112;
    static final byte PLAYER_INFO = 34;
    static final byte RENAME_ROOM = 113;
    static final byte ROOM_TAX = 114;

    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    public static NetClient instance;
    /**
     * Fetched once, when the single instance is built, and reused for every send.
     */
    public ConnectionManager connection = ConnectionManager.getInstance();

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    // Writes the fields (Integer = int, Short = short, Byte = byte, Boolean, String = UTF) and sends.
    private void request(byte command, Object[] fields) {
        Packet message = new Packet(command);
        try {
            for (int i = 0; i < fields.length; i++) {
                Object field = fields[i];
                // Integer is written as 4 bytes, Short as 2, Byte and Boolean as 1, and a String
                // as a 2-byte length followed by its UTF bytes.
                if (field instanceof Integer) {
                    message.getOutput().writeInt(((Integer) field).intValue());
                } else if (field instanceof Short) {
                    message.getOutput().writeShort(((Short) field).shortValue());
                } else if (field instanceof Byte) {
                    message.getOutput().writeByte(((Byte) field).byteValue());
                } else if (field instanceof Boolean) {
                    message.getOutput().writeBoolean(((Boolean) field).booleanValue());
                } else {
                    // A null field is written as an empty string, so callers such as the COMMAND
                    // sender with no text still send a length of 0.
                    message.getOutput().writeUTF(field == null ? "" : (String) field);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a caught exception too, so a partial payload is still sent.
        this.connection.send(message);
        // The packet is closed right after send and is not used again.
        message.close();
    }

    /**
     * Keeps only the low 8 bits: 200 becomes the byte -56, which is 0xC8 on the wire; an id above
     * 255 does not fit.
     */
    private static Object b(int v) {
        return new Byte((byte) v);
    }

    /**
     * Boxes as Integer so that request writes the value as a full 4-byte int.
     */
    private static Object i(int v) {
        return new Integer(v);
    }

    public final void login(String username, String password) {
        request(LOGIN, new Object[]{username, password});
    }

    public final void register(String username) {
        // The password is read from GameCore.loginScreen, not passed in, so it must be set there
        // before this is called.
        request(REGISTER, new Object[]{username, GameCore.loginScreen.password});
    }

    public final void logout() {
        request(LOGOUT, new Object[0]);
    }

    public final void changePassword(String oldPassword, String newPassword) {
        request(CHANGE_PASSWORD, new Object[]{oldPassword, newPassword});
    }

    public final void sendFeedback(String text) {
        request(FEEDBACK, new Object[]{text});
    }

    public final void sendCommand(byte kind, String text) {
        // The kind goes out as one byte, followed by the text.
        request(COMMAND, new Object[]{b(kind), text});
    }

    public final void requestInfoPage(int kind, int page) {
        // Both values are truncated to one byte each.
        request(INFO_PAGE, new Object[]{b(kind), b(page)});
    }

    public final void joinGame(int gameId) {
        request(JOIN_GAME, new Object[]{b(gameId)});
    }

    public final void requestRoomList() {
        request(ROOM_LIST, new Object[0]);
    }

    public final void requestTableList(int roomId) {
        request(TABLE_LIST, new Object[]{b(roomId)});
    }

    public final void findTable() {
        request(FIND_TABLE, new Object[0]);
    }

    public final void requestJoinTable(int roomId, int tableId, String password) {
        // Room and table ids are one byte each, followed by the password string; the table calls
        // below use the same room, table prefix.
        request(JOIN_TABLE, new Object[]{b(roomId), b(tableId), password});
    }

    public final void leaveTable(int roomId, int tableId) {
        request(LEAVE_TABLE, new Object[]{b(roomId), b(tableId)});
    }

    public final void sendChat(int roomId, int tableId, String text) {
        request(CHAT, new Object[]{b(roomId), b(tableId), text});
    }

    public final void sendReady(int roomId, int tableId, boolean ready) {
        // The flag is boxed as Boolean so it is written as a single byte.
        request(READY, new Object[]{b(roomId), b(tableId), new Boolean(ready)});
    }

    public final void sendStart(int roomId, int tableId) {
        request(START, new Object[]{b(roomId), b(tableId)});
    }

    public final void placeBet(int roomId, int tableId, int bet) {
        // Unlike the room and table ids, the bet is a 4-byte int.
        request(BET, new Object[]{b(roomId), b(tableId), i(bet)});
    }

    public final void setSeatCount(int roomId, int tableId, int seatCount) {
        request(SEATS, new Object[]{b(roomId), b(tableId), b(seatCount)});
    }

    public final void setTablePassword(int roomId, int tableId, String password) {
        request(TABLE_PASSWORD, new Object[]{b(roomId), b(tableId), password});
    }

    public final void kickPlayer(int roomId, int tableId, int playerId) {
        // Player ids are sent as 4-byte ints here and in the other player-targeted calls.
        request(KICK_PLAYER, new Object[]{b(roomId), b(tableId), i(playerId)});
    }

    public final void banChat(int roomId, int tableId, int playerId) {
        request(BAN_CHAT, new Object[]{b(roomId), b(tableId), i(playerId)});
    }

    public final void invite(int playerId) {
        request(INVITE, new Object[]{i(playerId)});
    }

    public final void requestWaitingList(int kind, int page) {
        // Here the kind is a 4-byte int, unlike the one-byte kinds elsewhere; the page is one
        // byte.
        request(WAITING_LIST, new Object[]{i(kind), b(page)});
    }

    public final void sendSelect(int roomId, int tableId) {
        request(SELECT_PIECE, new Object[]{b(roomId), b(tableId)});
    }

    public final void sendPromotion(int roomId, int tableId, int square, int piece) {
        // Four single bytes: room, table, square, then piece.
        request(PROMOTION, new Object[]{b(roomId), b(tableId), b(square), b(piece)});
    }

    public final void sendPrivateMessage(int playerId, String text) {
        request(PRIVATE_MESSAGE, new Object[]{i(playerId), text});
    }

    public final void requestFriends() {
        request(FRIENDS, new Object[0]);
    }

    public final void findFriend(String name) {
        request(FIND_FRIEND, new Object[]{name});
    }

    public final void addFriend(int playerId) {
        request(ADD_FRIEND, new Object[]{i(playerId)});
    }

    public final void deleteFriend(int playerId) {
        request(DELETE_FRIEND, new Object[]{i(playerId)});
    }

    public final void requestTopRich(int page) {
        request(TOP_RICH, new Object[]{b(page)});
    }

    public final void requestTopPlayers(int page, int gameId) {
        request(TOP_PLAYERS, new Object[]{b(page), b(gameId)});
    }

    public final void requestProfile() {
        request(PROFILE, new Object[0]);
    }

    public final void saveProfile(ProfileInfo info) {
        // Wire order: full name, gender byte, birth year as a 2-byte short, address, city, id
        // number, then the account's caption taken from GameMidlet.account.
        request(SAVE_PROFILE, new Object[]{info.fullName, b(info.gender), new Short(info.birthYear), info.address, info.city, info.idNumber, GameMidlet.account.caption});
    }

    public final void requestItems() {
        request(ITEMS, new Object[0]);
    }

    public final void useItems(Vector items) {
        // One extra slot holds the count, written first.
        Object[] fields = new Object[items.size() + 1];
        // For example, two items with icon indexes 5 and 9 give the fields [2, 5, 9], each a
        // 2-byte short. An empty vector sends only the count 0.
        fields[0] = new Short((short) items.size());
        for (int k = 0; k < items.size(); k++) {
            // Each element must be a ShopItem; the cast fails on anything else.
            fields[k + 1] = new Short(((ShopItem) items.elementAt(k)).icon.index);
        }
        request(USE_ITEMS, fields);
    }

    public final void requestImage(int index) {
        // The one-argument overload asks for an avatar image by its 2-byte index alone.
        request(AVATAR_IMAGE, new Object[]{new Short((short) index)});
    }

    public final void requestImage(int col, int index, int row) {
        // The three-argument overload sends IMAGE as column byte, 2-byte index and row byte, in
        // that order.
        request(IMAGE, new Object[]{b(col), new Short((short) index), b(row)});
    }

    public final void requestEventStatus() {
        request(EVENT_STATUS, new Object[0]);
    }

    public final void requestEventItems() {
        request(EVENT_ITEMS, new Object[0]);
    }

    public final void requestEventRewards() {
        request(EVENT_REWARDS, new Object[0]);
    }

    public final void buyItem(int itemId, int count) {
        // The item id is cut to a short and the count to a byte, so a count over 127 arrives
        // negative.
        request(BUY_ITEM, new Object[]{new Short((short) itemId), b(count)});
    }

    public final void buyAvatar(int avatarId, int count) {
        request(BUY_AVATAR, new Object[]{new Short((short) avatarId), b(count)});
    }

    public final void chargeCard(String gameCode, String serial, String pin) {
        request(CHARGE_CARD, new Object[]{gameCode, serial, pin});
    }

    public final void requestGuildInfo(int guildId) {
        request(GUILD_INFO, new Object[]{i(guildId)});
    }

    public final void requestGuildPage(int guildId, int page) {
        request(GUILD_MEMBERS, new Object[]{i(guildId), b(page)});
    }

    public final void requestGuildList(byte kind, byte page) {
        request(GUILD_LIST, new Object[]{b(kind), b(page)});
    }

    public final void requestGuildFund(byte op, byte page, int amount) {
        // Operation and page as bytes, then the amount as a 4-byte int.
        request(GUILD_FUND, new Object[]{b(op), b(page), i(amount)});
    }

    public final void sendAuction(byte op, int price, int a, int b2, String text) {
        // Field order: op byte, then price, a and b2 as ints, then the text.
        request(AUCTION, new Object[]{b(op), i(price), i(a), i(b2), text});
    }

    public final void requestJoin(short guildId, byte join) {
        // This call sends the guild id as a 2-byte short, while requestGuildInfo, requestGuildPage
        // and inviteRequest send it as a 4-byte int.
        request(GUILD_JOIN, new Object[]{new Short(guildId), b(join)});
    }

    public final void inviteRequest(int op, int guildId, String name) {
        request(GUILD_REQUEST, new Object[]{b(op), i(guildId), name});
    }

    public final void inviteToGuild(String name) {
        request(GUILD_INVITE, new Object[]{name});
    }

    public final void sendGuildMessage(String text) {
        request(GUILD_MESSAGE, new Object[]{text});
    }

    public final void transferMoney(int playerId, int amount) {
        request(TRANSFER, new Object[]{i(playerId), i(amount)});
    }

    public final void kickMember(int playerId) {
        request(GUILD_KICK, new Object[]{i(playerId)});
    }

    public final void leaveGuild() {
        request(GUILD_LEAVE, new Object[0]);
    }

    public final void requestPlayerInfo(int playerId) {
        request(PLAYER_INFO, new Object[]{i(playerId)});
    }

    public final void renameRoom(int roomId, String name) {
        request(RENAME_ROOM, new Object[]{b(roomId), name});
    }

    public final void setRoomTax(int roomId, int tax) {
        // The tax is a 4-byte int after the one-byte room id.
        request(ROOM_TAX, new Object[]{b(roomId), i(tax)});
    }
}

/*
 * Turns server packets into client state and screen updates. handlePacket switches on the packet's
 * command number and reads that command's fields from msg.reader() in the exact order the server
 * wrote them, because every read moves the same stream forward. It builds Player, ShopItem,
 * GuildInfo, TableInfo and similar objects and passes them to static NetworkHandler,
 * MessageDialog, GameCore and screen methods. Some commands write straight into shared static
 * state, such as GameMidlet.account, the GameLabels unit names and the server host and port.
 * Unmatched commands go to nextHandler, and any exception stops the work on that packet.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Used as one shared instance through getInstance, so the handler chain set in nextHandler is the
 * same for every caller.
 */
public final class PacketDispatcher {

    public NetworkHandler screens = new NetworkHandler();
    /**
     * Gets every packet whose command has no case in handlePacket. It must be set before such a
     * packet arrives, or the call throws and the outer catch only prints the stack trace.
     */
    public GameListener nextHandler;
    /**
     * Left null until the first getInstance call creates it. After that, every call returns that
     * same object.
     */
    private static PacketDispatcher instance;

    // Lazily created shared instance.
    public static PacketDispatcher getInstance() {
        if (instance == null) {
            instance = new PacketDispatcher();
        }
        return instance;
    }

    /**
     * Every case reads its fields in a fixed wire order and ends with return, so no case falls
     * through into the next one. Reading past the end of the data, or any other exception, is
     * caught below. Anything already assigned to shared state by then stays in place, and the rest
     * of the packet is dropped.
     */
    public final void handlePacket(Packet msg) {
        try {
            switch (msg.command) {
                // Unit names for the two currencies. An empty string keeps the current GameLabels
                // value, so the server can update one unit and leave the other alone.
                case -2:
                    String coinUnit = msg.reader().readUTF();
                    if (!coinUnit.equals("")) {
                        GameLabels.coinUnit = coinUnit;
                    }
                    String goldUnit = msg.reader().readUTF();
                    if (!goldUnit.equals("")) {
                        GameLabels.goldUnit = goldUnit;
                    }
                    // The third string is optional and is read only if bytes remain. Older or
                    // shorter packets then leave emptyText unchanged.
                    if (msg.reader().available() > 0) {
                        GameLabels.emptyText = msg.reader().readUTF();
                    }
                    return;
                case 3:
                    // Login reply. It replaces the whole account object, so references to the old
                    // account held elsewhere no longer follow updates made here.
                    GameMidlet.account = new Player();
                    GameMidlet.account.id = msg.reader().readInt();
                    new StringBuffer("my IDDB= ").append(GameMidlet.account.id).toString();
                    GameMidlet.account.setMoney(msg.reader().readInt());
                    GameMidlet.account.avatar.index = msg.reader().readShort();
                    GameMidlet.account.stats.level = msg.reader().readByte();
                    GameMidlet.account.stats.percent = msg.reader().readByte();
                    // Called after level and percent are set, so it works from the freshly read
                    // stats. The guild fields are read after it because that is their place on the
                    // wire.
                    GameMidlet.account.refresh();
                    GameMidlet.account.guild.avatar.index = msg.reader().readShort();
                    GameMidlet.account.guild.avatar.type = msg.reader().readByte();
                    GameMidlet.account.guildLeader = msg.reader().readBoolean();
                    // Only a guild leader may invite, so the invite permission copies the leader
                    // flag read just above.
                    GameMidlet.account.canInviteGuild = GameMidlet.account.guildLeader;
                    GameMidlet.account.guild.id = msg.reader().readInt();
                    // The locally stored event index defaults to 0 when nothing is saved (-1). For
                    // example, a first run sends an EVENT request with byte 0. Case 108 later
                    // saves the index the server returns.
                    int eventIndex = GridMenuScreen.loadEventIndex();
                    // The stored icon is loaded twice here: once for the null test and once for
                    // the assignment. A null result keeps the image already in eventIconImage.
                    if (GridMenuScreen.loadEventIcon() != null) {
                        GridMenuScreen.eventIconImage = GridMenuScreen.loadEventIcon();
                    }
                    if (eventIndex == -1) {
                        eventIndex = 0;
                    }
                    NetClient client = NetClient.getInstance();
                    byte eventByte = (byte) eventIndex;
                    Packet request = new Packet(NetClient.EVENT);
                    try {
                        // A failed write is only printed. The request is still sent below,
                        // possibly with an empty body.
                        request.getOutput().writeByte(eventByte);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    client.connection.send(request);
                    // Runs after the EVENT request is queued, so the post-login screens start with
                    // that request already sent.
                    NetworkHandler.onLoggedIn();
                    return;
                case 4:
                    String message = msg.reader().readUTF();
                    NetworkHandler.showMessage(message);
                    return;
                case 5:
                    // Room entry data: numeric game id, then name and title strings.
                    RoomJoinInfo joinInfo = new RoomJoinInfo();
                    joinInfo.gameId = msg.reader().readInt();
                    joinInfo.name = msg.reader().readUTF();
                    joinInfo.title = msg.reader().readUTF();
                    NetworkHandler.onRoomJoined(joinInfo);
                    return;
                case 6:
                    // The room list has no count field; entries are read until the stream has no
                    // bytes left. Each entry must be complete, or the outer catch drops the whole
                    // list.
                    Vector rooms = new Vector();
                    while (msg.reader().available() > 0) {
                        RoomInfo room = new RoomInfo();
                        room.id = msg.reader().readByte();
                        room.state = msg.reader().readByte();
                        // One byte between state and level is read and discarded to stay aligned
                        // with the wire layout.
                        msg.reader().readByte();
                        room.level = msg.reader().readByte();
                        room.name = msg.reader().readUTF();
                        room.sprite.index = msg.reader().readShort();
                        room.description = msg.reader().readUTF();
                        rooms.addElement(room);
                    }
                    NetworkHandler.showRooms(rooms);
                    return;
                // Seat entries fill the rest of the packet, after room, table, owner id and bet.
                case 8: // table snapshot
                    byte roomId = msg.reader().readByte();
                    byte tableId = msg.reader().readByte();
                    int ownerId = msg.reader().readInt();
                    int bet = msg.reader().readInt();
                    Vector members = new Vector();
                    while (msg.reader().available() > 0) {
                        Player member = new Player();
                        member.id = msg.reader().readInt();
                        // An id of -1 marks an empty seat. Only the id is on the wire for it, so
                        // no further fields are read, and the name is set to the empty string.
                        if (member.id == -1) {
                            member.setName("");
                        } else {
                            member.setName(msg.reader().readUTF());
                            member.setMoney(msg.reader().readInt());
                            member.avatar.index = msg.reader().readShort();
                            member.stats.level = msg.reader().readByte();
                            member.stats.percent = msg.reader().readByte();
                            member.refresh();
                            member.guild.avatar.index = msg.reader().readShort();
                            member.guild.avatar.type = msg.reader().readByte();
                            member.ready = msg.reader().readBoolean();
                            // When the seat is the logged-in player, the account takes this
                            // snapshot's stats object (the same reference, not a copy) and its
                            // money. The table view and the account then agree after each
                            // snapshot.
                            if (member.id == GameMidlet.account.id) {
                                GameMidlet.account.stats = member.stats;
                                GameMidlet.account.setMoney(member.money);

                            }
                        }
                        members.addElement(member);
                    }
                    NetworkHandler.onTableSnapshot(roomId, tableId, ownerId, bet, members);
                    return;
                case 9:
                    // Chat-like message with a receiver type byte, the sender's room position and
                    // id, then the text. The handler takes the text before the id, which is not
                    // the wire order.
                    byte receiverType = msg.reader().readByte();
                    byte senderRoomPos = msg.reader().readByte();
                    int senderId = msg.reader().readInt();
                    String text = msg.reader().readUTF();
                    NetworkHandler.onPlayerMessage(receiverType, senderRoomPos, text, senderId);
                    return;
                case 10:
                    String error = msg.reader().readUTF();
                    NetworkHandler.showError(error);
                    return;
                case 11:
                    // Raw player action as position, a byte type and an int value, passed straight
                    // to MessageDialog for interpretation.
                    byte roomPos = msg.reader().readByte();
                    byte type1 = msg.reader().readByte();
                    int type2 = msg.reader().readInt();
                    MessageDialog.onPlayerAction(roomPos, type1, type2);
                    return;
                case 12: // add user to game
                    // The seat index is read before the player fields, but ready and seat on the
                    // Player are reset to false and -1. addPlayer receives the seat as its own
                    // argument.
                    Player user = new Player();
                    byte seat = msg.reader().readByte();
                    user.id = msg.reader().readInt();
                    user.setName(msg.reader().readUTF());
                    user.setMoney(msg.reader().readInt());
                    user.avatar.index = msg.reader().readShort();
                    user.stats.level = msg.reader().readByte();
                    user.stats.percent = msg.reader().readByte();
                    user.refresh();
                    user.guild.avatar.index = msg.reader().readShort();
                    user.guild.avatar.type = msg.reader().readByte();
                    user.ready = false;
                    user.seat = -1;
                    NetworkHandler.addPlayer(seat, user);
                    return;
                case 14:
                    // Player id and the amount their score changed by.
                    int scorePlayerId = msg.reader().readInt();
                    int scoreDelta = msg.reader().readInt();
                    NetworkHandler.onScoreChanged(scorePlayerId, scoreDelta);
                    return;
                case 16:
                    int leftPlayerId = msg.reader().readInt();
                    // The boolean tells the handler whether the player resigned, as opposed to
                    // simply leaving.
                    boolean resign = msg.reader().readBoolean();
                    NetworkHandler.onPlayerLeft(leftPlayerId, resign);
                    return;
                case 17:
                    int id = msg.reader().readInt();
                    String chatText = msg.reader().readUTF();
                    NetworkHandler.onChatMessage(id, chatText);
                    return;
                case 19:
                    // Positions of the kicker and the kicked player, then the kicked player's id.
                    byte kickerPos = msg.reader().readByte();
                    byte kickedPos = msg.reader().readByte();
                    int kickedId = msg.reader().readInt();
                    NetworkHandler.onPlayerKicked(kickerPos, kickedPos, kickedId);
                    return;
                case 29: // friend list
                    Vector friends = new Vector();
                    // Friend entries run to the end of the packet. Unlike other player lists,
                    // there is no level data here; the online state is a byte where any nonzero
                    // value means online.
                    while (msg.reader().available() > 0) {
                        Player friend = new Player();
                        friend.id = msg.reader().readInt();
                        friend.setName(msg.reader().readUTF());
                        friend.setMoney(msg.reader().readInt());
                        friend.avatar.index = msg.reader().readShort();
                        friend.online = msg.reader().readByte() != 0;
                        friend.guild.avatar.index = msg.reader().readShort();
                        friend.guild.avatar.type = msg.reader().readByte();
                        friend.statusText = msg.reader().readUTF();
                        friends.addElement(friend);
                    }
                    NetworkHandler.showFriends(friends);
                    return;
                case 30:
                    // Ranking page: page byte and game id, then player entries until the stream
                    // ends. The ready flag is filled from a byte read as nonzero.
                    byte topPlayersPage = msg.reader().readByte();
                    byte gameId = msg.reader().readByte();
                    Vector players = new Vector();
                    while (msg.reader().available() > 0) {
                        Player player = new Player();
                        player.id = msg.reader().readInt();
                        player.setName(msg.reader().readUTF());
                        player.setMoney(msg.reader().readInt());
                        player.avatar.index = msg.reader().readShort();
                        player.stats.level = msg.reader().readByte();
                        player.stats.percent = msg.reader().readByte();
                        player.refresh();
                        player.guild.avatar.index = msg.reader().readShort();
                        player.guild.avatar.type = msg.reader().readByte();
                        player.ready = msg.reader().readByte() != 0;
                        player.statusText = msg.reader().readUTF();
                        players.addElement(player);
                    }
                    NetworkHandler.showTopPlayers(topPlayersPage, players, gameId);
                    return;
                case 31:
                    // Same entry layout as the ranking in command 30, but without the game id byte
                    // after the page number.
                    byte topRichPage = msg.reader().readByte();
                    Vector richPlayers = new Vector();
                    while (msg.reader().available() > 0) {
                        Player player = new Player();
                        player.id = msg.reader().readInt();
                        player.setName(msg.reader().readUTF());
                        player.setMoney(msg.reader().readInt());
                        player.avatar.index = msg.reader().readShort();
                        player.stats.level = msg.reader().readByte();
                        player.stats.percent = msg.reader().readByte();
                        player.refresh();
                        player.guild.avatar.index = msg.reader().readShort();
                        player.guild.avatar.type = msg.reader().readByte();
                        player.ready = msg.reader().readByte() != 0;
                        player.statusText = msg.reader().readUTF();
                        richPlayers.addElement(player);
                    }
                    NetworkHandler.showTopRich(topRichPage, richPlayers);
                    return;
                case 32:
                    // Result codes for adding or removing a friend are passed on as raw bytes.
                    byte code = msg.reader().readByte();
                    NetworkHandler.onAddFriendResult(code);
                    return;
                case 33:
                    byte removeCode = msg.reader().readByte();
                    NetworkHandler.onRemoveFriendResult(removeCode);
                    return;
                case 34:
                    int playerId = msg.reader().readInt();
                    // Player detail view. An id of -1 means there is nothing to show, and only the
                    // fallback message is displayed.
                    if (playerId != -1) {
                        String name = msg.reader().readUTF();
                        int money = msg.reader().readInt();
                        // A short between money and level is skipped. A temporary Player only
                        // holds the level and percent so refresh runs on them before they are
                        // shown.
                        msg.reader().readShort();
                        Player viewed = new Player();
                        viewed.stats.level = msg.reader().readByte();
                        viewed.stats.percent = msg.reader().readByte();
                        viewed.refresh();
                        int win = msg.reader().readInt();
                        int lost = msg.reader().readInt();
                        int draw = msg.reader().readInt();
                        int left = msg.reader().readInt();

                        // Builds one line of the form name, money plus coin unit, level+percent%,
                        // then wins, losses, draws and abandoned games. For example, level 5 with
                        // 30 percent shows as 5+30%.
                        String infoText = new StringBuffer("T\u00ean: ").append(name).append(". Ti\u1ec1n: ").append(money)
                                .append(GameLabels.coinUnit).append(". Level: ").append(viewed.stats.level).append("+")
                                .append(viewed.stats.percent).append("%. Th\u1eafng: ").append(win).append(". Thua: ")
                                .append(lost).append(". H\u00f2a: ").append(draw).append(". B\u1ecf cu\u1ed9c: ")
                                .append(left).toString();
                        GameCore.showMessage(infoText);
                        return;
                    }
                    GameCore.showMessage("Không th\u1ec3 xem th\u00f4ng tin");
                    return;
                case 35:
                    // Java evaluates arguments left to right, so the wire order is string,
                    // boolean, string, string, matching the parameter order.
                    NetworkHandler.checkVersion(msg.reader().readUTF(), msg.reader().readBoolean(), msg.reader().readUTF(), msg.reader().readUTF());
                    return;
                case 36:
                    Vector foundPlayers = new Vector();
                    // Search results hold only id and name for each player, until the stream ends.
                    while (msg.reader().available() > 0) {
                        Player friend = new Player();
                        friend.id = msg.reader().readInt();
                        friend.setName(msg.reader().readUTF());
                        foundPlayers.addElement(friend);
                    }
                    NetworkHandler.addFriendFromList(foundPlayers);
                    return;
                case 38:
                    Picture avatar = new Picture();
                    // Avatar image: a short index, a short byte length, then that many raw bytes.
                    // A negative length makes the array allocation throw, and the outer catch
                    // drops the packet.
                    avatar.index = msg.reader().readShort();
                    short avatarSize = msg.reader().readShort();
                    byte[] avatarData = new byte[avatarSize];
                    msg.reader().read(avatarData);
                    NetworkHandler.onAvatarImage(avatar, avatarData);
                    return;
                case 39:
                    Vector avatars = new Vector();
                    while (msg.reader().available() > 0) {
                        ShopItem member = new ShopItem();
                        member.icon.index = msg.reader().readShort();
                        // Kind 1 marks these entries as avatars, compared with kind 3 used for
                        // shop and owned items in commands 75 and 94.
                        member.icon.kind = 1;
                        member.name = msg.reader().readUTF();
                        member.setCoinPrice(msg.reader().readInt());
                        member.setGoldPrice(msg.reader().readInt());
                        avatars.addElement(member);
                    }
                    NetworkHandler.showShopAvatars(avatars);
                    return;
                case 40:
                    ProfileInfo profile = new ProfileInfo();
                    profile.fullName = msg.reader().readUTF();
                    profile.gender = msg.reader().readByte();
                    profile.birthYear = msg.reader().readShort();
                    profile.address = msg.reader().readUTF();
                    profile.city = msg.reader().readUTF();
                    profile.idNumber = msg.reader().readUTF();
                    // An empty caption from the server is replaced with a default Vietnamese
                    // prompt before the profile screen opens.
                    String caption = msg.reader().readUTF();
                    if (caption.equals("")) {
                        caption = "Bạn đang nghĩ gì?";
                    }
                    NetworkHandler.openProfile(profile, caption);
                    return;
                case 43:
                    short avatarId = msg.reader().readShort();
                    // Bought avatar id and a status byte, passed unchanged to the purchase
                    // handler.
                    byte buyStatus = msg.reader().readByte();
                    new StringBuffer().append("type byte= ").append(buyStatus).toString();
                    NetworkHandler.onAvatarBought(avatarId, buyStatus);
                    return;
                case 44:
                    System.out.println("on list money");
                    Vector entries = new Vector();
                    // Price list. Each label has the literal "xu" and "Lượng" replaced by the
                    // current unit names from command -2. Code and number are kept as strings.
                    while (msg.reader().available() > 0) {
                        MoneyEntry entry = new MoneyEntry();
                        entry.label = msg.reader().readUTF();
                        entry.label = BitmapFont.replaceText(entry.label, "xu", GameLabels.coinUnit);
                        entry.label = BitmapFont.replaceText(entry.label, "Lượng", GameLabels.goldUnit);
                        entry.code = msg.reader().readUTF();
                        entry.number = msg.reader().readUTF();
                        entries.addElement(entry);
                    }
                    NetworkHandler.refreshShop(entries);
                    return;
                case 45:
                    String ok = msg.reader().readUTF();
                    NetworkHandler.showNotice(ok);
                    return;
                case 46:
                    String systemText = msg.reader().readUTF();
                    NetworkHandler.onSystemMessage(systemText);
                    return;
                case 47:
                    // Only stored on the login screen; nothing is shown here.
                    GameCore.loginScreen.phoneNumber = msg.reader().readUTF(); // the hotline number
                    return;
                case 48: // alert
                    // Alert text comes before its title on the wire, and the type byte chooses how
                    // MessageDialog presents it.
                    String alertText = msg.reader().readUTF();
                    String alertTitle = msg.reader().readUTF();
                    byte alertType = msg.reader().readByte();
                    MessageDialog.showAlert(alertText, alertTitle, alertType);
                    return;
                case 52:
                    // The money type comes first on the wire. The remaining arguments are read
                    // left to right: a byte, two ints and a string, matching the parameter order
                    // after moneyType.
                    byte moneyType = msg.reader().readByte();
                    NetworkHandler.onMoneyChanged(msg.reader().readByte(), moneyType, msg.reader().readInt(), msg.reader().readInt(), msg.reader().readUTF());
                    return;
                case 55:
                    // The count is a signed byte. A value above 127 reads as negative, so the
                    // array allocation throws and the old level names stay.
                    byte levelCount = msg.reader().readByte();
                    String[] levelNames = new String[levelCount];
                    for (int i = 0; i < levelCount; ++i) {
                        levelNames[i] = msg.reader().readUTF();
                    }
                    RoomListScreen.getInstance().levelNames = levelNames;
                    return;
                case 61:
                    // A single status byte forwarded to MessageDialog.
                    byte showEvent = msg.reader().readByte();
                    MessageDialog.showStatus(showEvent);
                    return;
                case 71:
                    Vector tables = new Vector();
                    byte listRoomId = msg.reader().readByte();
                    int roomOwnerId = msg.reader().readInt();
                    new StringBuffer().append("ID Master= ").append(roomOwnerId).toString();
                    // Table entries run to the end of the packet, after the room id and room owner
                    // id.
                    while (msg.reader().available() > 0) {
                        TableInfo table = new TableInfo();
                        table.number = msg.reader().readByte();
                        // low and high nibble of one byte
                        int seats = msg.reader().readUnsignedByte();
                        // For example, a byte of 0x43 (67) gives playerCount 67 % 16 = 3 and
                        // seatLimit 67 / 16 = 4. readUnsignedByte keeps values above 127 from
                        // going negative.
                        table.playerCount = (byte) (seats % 16);
                        table.seatLimit = (byte) (seats / 16);
                        int flags = msg.reader().readUnsignedByte();
                        // Bit 0 means a game is in progress, and bit 1 means the table is locked;
                        // other bits are ignored.
                        table.playing = (flags & 1) != 0;
                        table.locked = (flags & 2) != 0;
                        table.ownerId = msg.reader().readInt();
                        // The owner's name is looked up locally from the id, because the packet
                        // carries only the id.
                        table.ownerName = GameCore.getPlayerName(table.ownerId);
                        tables.addElement(table);
                    }
                    NetworkHandler.showTables(listRoomId, roomOwnerId, tables);
                    return;
                case 73:
                    String prompt = msg.reader().readUTF();
                    String smsNumber = msg.reader().readUTF();
                    String smsMessage = msg.reader().readUTF();
                    // The OK entry and the blank-labelled second entry share one ConfirmAction
                    // holding the number and message text. The close entry uses a separate
                    // CloseAction.
                    ConfirmAction confirm = new ConfirmAction(this, smsNumber, smsMessage);
                    GameCore.confirmDialog.show(prompt, new MenuItem("OK", confirm), new MenuItem("", confirm), new MenuItem("Đóng", new CloseAction(this)));
                    // Set after show so the shared confirm dialog becomes the one GameCore treats
                    // as active.
                    GameCore.activeDialog = GameCore.confirmDialog;
                    return;
                case 74:
                    byte readyRoomId = msg.reader().readByte();
                    byte readyTableId = msg.reader().readByte();
                    int readyPlayerId = msg.reader().readInt();
                    byte ready = msg.reader().readByte();
                    NetworkHandler.onReadyChanged(readyRoomId, readyTableId, readyPlayerId, ready);
                    return;
                case 75:
                    Vector shopItems = new Vector();
                    // Unlike most lists here, shop items carry an explicit count, so the loop
                    // stops at that count and not at the end of the stream.
                    short shopItemCount = msg.reader().readShort();
                    for (int i = 0; i < shopItemCount; ++i) {
                        ShopItem member = new ShopItem();
                        member.icon.kind = 3;
                        member.icon.index = msg.reader().readShort();
                        // Name and note both get "xu" and lowercase "lượng" replaced with the unit
                        // names. The uppercase "Lượng" used in command 44 is not matched here.
                        member.name = BitmapFont.replaceText(msg.reader().readUTF(), "xu", GameLabels.coinUnit);
                        member.name = BitmapFont.replaceText(member.name, "lượng", GameLabels.goldUnit);
                        member.setCoinPrice(msg.reader().readInt());
                        member.setGoldPrice(msg.reader().readInt());
                        member.count = msg.reader().readShort();
                        member.exp = msg.reader().readShort();
                        member.note = BitmapFont.replaceText(msg.reader().readUTF(), "xu", GameLabels.coinUnit);
                        member.note = BitmapFont.replaceText(member.note, "lượng", GameLabels.goldUnit);
                        member.icon.type = msg.reader().readByte();
                        shopItems.addElement(member);
                    }
                    NetworkHandler.showShopItems(shopItems);
                    return;
                case 76:
                    // Item id, type, a string and a gold amount, then a final string read as the
                    // last argument.
                    short eventItemId = msg.reader().readShort();
                    byte eventType = msg.reader().readByte();
                    String s = msg.reader().readUTF();
                    int eventGold = msg.reader().readInt();
                    NetworkHandler.sendAvatarData(eventItemId, eventType, s, eventGold, msg.reader().readUTF());
                    return;
                case 77:
                    Picture image = new Picture();
                    // The column byte comes before the image index, and the row byte comes after
                    // it. The raw bytes follow a short length, as in command 38.
                    byte imageCol = msg.reader().readByte();
                    image.index = msg.reader().readShort();
                    new StringBuffer().append("id=").append(image.index).toString();
                    image.row = msg.reader().readByte();
                    short imageSize = msg.reader().readShort();
                    new StringBuffer().append("num= ").append(imageSize).toString();
                    byte[] imageData = new byte[imageSize];
                    msg.reader().read(imageData);
                    NetworkHandler.onImage(imageCol, image, imageData);
                    return;
                case 78:
                    String infoPageText = msg.reader().readUTF();
                    // A short read after the text is passed as the title argument, then an int
                    // type.
                    short title = msg.reader().readShort();
                    int infoPageType = msg.reader().readInt();
                    MessageDialog.showInfo(infoPageText, title, infoPageType);
                    return;
                case 79:
                    String messageText = msg.reader().readUTF();
                    GameCore.showMessage(messageText);
                    return;
                case 80:
                    String serverError = msg.reader().readUTF();
                    NetworkHandler.onServerError(serverError);
                    return;
                case 81:
                    // Detail for one guild. The two leading bytes are passed through as kind and
                    // status. plainName is the upper-cased name from BitmapFont.
                    byte kind = msg.reader().readByte();
                    byte status = msg.reader().readByte();
                    GuildInfo guild = new GuildInfo();
                    guild.name = msg.reader().readUTF();
                    guild.plainName = BitmapFont.toUpperCase(guild.name);
                    guild.leader = msg.reader().readUTF();
                    guild.description = msg.reader().readUTF();
                    guild.memberCount = msg.reader().readShort();
                    guild.money = msg.reader().readInt();
                    // A new Stats object is created for each guild, so the guild's level data is
                    // not shared with any other object.
                    guild.stats = new Stats();
                    guild.stats.level = msg.reader().readByte();
                    guild.stats.percent = msg.reader().readByte();
                    guild.motto = msg.reader().readUTF();
                    guild.avatar.index = msg.reader().readShort();
                    guild.avatar.type = msg.reader().readByte();
                    guild.maxMembers = msg.reader().readShort();
                    guild.foundedDate = msg.reader().readUTF();
                    NetworkHandler.showGuildInfo(guild, kind, status);
                    return;
                case 82:
                    // Member page. The guild name, leader id and badge come first and apply to
                    // every member read below.
                    byte page = msg.reader().readByte();
                    String guildName = msg.reader().readUTF();
                    int leaderId = msg.reader().readInt();
                    short badgeId = msg.reader().readShort();
                    byte badgeType = msg.reader().readByte();
                    short memberCount = msg.reader().readShort();
                    Vector guildMembers = new Vector();
                    for (int i = 0; i < memberCount; ++i) {
                        Player player = new Player();
                        player.id = msg.reader().readInt();
                        player.guild.avatar.index = badgeId;
                        player.guild.avatar.type = badgeType;
                        // Only the member whose id equals leaderId gets the leader flag; every
                        // other member gets false.
                        if (player.id == leaderId) {
                            player.guildLeader = true;
                        } else {
                            player.guildLeader = false;
                        }
                        player.name = msg.reader().readUTF();
                        player.setMoney(msg.reader().readInt());
                        player.avatar.index = msg.reader().readShort();
                        // Online time arrives as an int and is stored already formatted by
                        // BaseScreen.formatTime.
                        player.onlineTime = BaseScreen.formatTime(msg.reader().readInt(), false);
                        player.refresh();
                        guildMembers.addElement(player);
                    }
                    NetworkHandler.showGuildMembers(guildMembers, guildName, page);
                    return;
                case 83:
                    Vector guilds = new Vector();
                    byte listKind = msg.reader().readByte();
                    new StringBuffer().append("type clan= ").append(listKind).toString();
                    // Header of four bytes: list kind, sub type, page index and page count. Guild
                    // entries follow.
                    byte subType = msg.reader().readByte();
                    byte pageIndex = msg.reader().readByte();
                    byte pageCount = msg.reader().readByte();
                    int clanIndex = 0;
                    // read entries until the stream runs out
                    while (clanIndex < 1000) {
                        try {
                            GuildInfo clan = new GuildInfo();
                            clan.name = msg.reader().readUTF();
                            clan.leader = msg.reader().readUTF();
                            clan.memberCount = msg.reader().readShort();
                            clan.money = msg.reader().readInt();
                            clan.stats = new Stats();
                            clan.stats.level = msg.reader().readByte();
                            clan.stats.percent = msg.reader().readByte();
                            clan.avatar.index = msg.reader().readShort();
                            clan.avatar.type = msg.reader().readByte();
                            clan.maxMembers = msg.reader().readShort();
                            guilds.addElement(clan);
                            clanIndex++;
                            continue;
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    NetworkHandler.showGuildList(guilds, listKind, subType, pageIndex, pageCount);
                    return;
                case 87:
                    // The leading boolean picks one of two layouts: true means a counted waiting
                    // list, and false means a text notice with two bytes.
                    if (msg.reader().readBoolean()) {
                        Vector waitingPlayers = new Vector();
                        byte waitingCount = msg.reader().readByte();
                        for (int i = 0; i < waitingCount; ++i) {
                            Player waitingPlayer = new Player();
                            waitingPlayer.name = msg.reader().readUTF();
                            waitingPlayer.id = msg.reader().readInt();
                            waitingPlayer.avatar.index = msg.reader().readShort();
                            waitingPlayer.guild.avatar.index = msg.reader().readShort();
                            waitingPlayer.guild.avatar.type = msg.reader().readByte();
                            waitingPlayer.coins = msg.reader().readInt();
                            waitingPlayers.addElement(waitingPlayer);
                        }
                        NetworkHandler.showWaitingList(waitingPlayers);
                        return;
                    }
                    String notice = msg.reader().readUTF();
                    byte noticeFirst = msg.reader().readByte();
                    byte noticeSecond = msg.reader().readByte();
                    MessageDialog.showTimedNotice(notice, noticeFirst, noticeSecond);
                    return;
                case 90:
                    String tickerText = msg.reader().readUTF();
                    // Ticker text goes to the persistent screen shared by all screens.
                    PersistentScreen.getInstance().setText(tickerText);
                    return;
                case 92:
                    String address = msg.reader().readUTF();
                    // The handler gets the full text before it is split. The text before the first
                    // colon becomes the host, and the digits after it become the port. Without a
                    // colon, indexOf returns -1 and substring throws after onRedirect has already
                    // run.
                    NetworkHandler.onRedirect(address);
                    int colon = address.indexOf(":");
                    GameMidlet.serverHost = address.substring(0, colon);
                    GameMidlet.serverPort = Integer.parseInt(address.substring(colon + 1));
                    return;
                case 93:
                    boolean removed = msg.reader().readBoolean();
                    String removeText = msg.reader().readUTF();
                    // On failure only the message is shown. The id list and value are on the wire
                    // only when removed is true.
                    if (!removed) {
                        ProfileScreen.getInstance().showMessage(removeText);
                        return;
                    }
                    short removeCount = msg.reader().readShort();
                    int[] removedIds = new int[removeCount];
                    for (short i1 = 0; i1 < removeCount; ++i1) {
                        // Ids arrive as shorts and are widened to int, so ids above 32767 read as
                        // negative.
                        removedIds[i1] = msg.reader().readShort();
                    }
                    int removeValue = msg.reader().readInt();
                    ProfileScreen.getInstance().removeItems(removedIds, removeValue, removeText);
                    return;
                case 94:
                    Vector ownedItems = new Vector();
                    short ownedCount = msg.reader().readShort();
                    for (int i = 0; i < ownedCount; ++i) {
                        ShopItem ownedItem = new ShopItem();
                        ownedItem.icon.kind = 3;
                        ownedItem.icon.index = msg.reader().readShort();
                        ownedItem.name = msg.reader().readUTF();
                        ownedItem.tag = msg.reader().readUTF();
                        ownedItem.note = msg.reader().readUTF();
                        ownedItem.count = msg.reader().readShort();
                        ownedItem.icon.type = msg.reader().readByte();
                        ownedItems.addElement(ownedItem);
                        // An item with count n is listed n times: the original plus n - 1 copies.
                        // For example, count 3 gives three entries. Copies share the original's
                        // icon object and keep their default count. A count of 0 or less leaves
                        // only the original.
                        if (ownedItem.count > 0) {
                            for (int j = 0; j < ownedItem.count - 1; ++j) {
                                ShopItem copy = new ShopItem();
                                copy.icon = ownedItem.icon;
                                copy.name = ownedItem.name;
                                copy.note = ownedItem.note;
                                copy.tag = ownedItem.tag;
                                ownedItems.addElement(copy);
                            }
                        }
                    }
                    NetworkHandler.showItems(ownedItems);
                    return;
                case 95:
                    // Profile view fields in wire order: sex byte, then profile text, name and an
                    // extra string.
                    byte sex = msg.reader().readByte();
                    String profileText = msg.reader().readUTF();
                    String name = msg.reader().readUTF();
                    String extra = msg.reader().readUTF();
                    NetworkHandler.showProfile(sex, profileText, name, extra);
                    return;
                case 98:
                    // New owner id and bet for the current table.
                    int newOwnerId = msg.reader().readInt();
                    int newBet = msg.reader().readInt();
                    NetworkHandler.setOwnerAndBet(newOwnerId, newBet);
                    return;
                case 101:
                    // Five values in wire order: URL string, action type byte, then prompt, user
                    // name and icon strings.
                    String url = msg.reader().readUTF();
                    byte actionType = msg.reader().readByte();
                    String promptText = msg.reader().readUTF();
                    String userName = msg.reader().readUTF();
                    String icon = msg.reader().readUTF();
                    NetworkHandler.onOpenUrl(url, actionType, promptText, userName, icon);
                    return;
                case 105:
                    // Auction header: item text, seconds left and the guild budget.
                    String auctionItem = msg.reader().readUTF();
                    int secondsLeft = msg.reader().readInt();
                    int guildBudget = msg.reader().readInt();
                    new Vector();
                    GuildInfo bestBid = new GuildInfo();
                    // The best-bid details are optional. If the data ends early, the bid keeps
                    // whatever fields were read and the auction is still shown.
                    try {
                        bestBid.description = msg.reader().readUTF();
                        bestBid.avatar.index = msg.reader().readShort();
                        bestBid.name = msg.reader().readUTF();
                        bestBid.price = msg.reader().readInt();
                        new StringBuffer().append("clan money= ").append(bestBid.price).toString();
                        bestBid.seller = msg.reader().readUTF();
                    } catch (Exception ignored) {
                    }

                    // The two -1 arguments are fixed here and not read from the packet. Any open
                    // dialog is closed after the auction view is set up.
                    NetworkHandler.showGuildAuction(bestBid, -1, -1, secondsLeft, auctionItem, guildBudget);
                    GameCore.closeDialog();
                    return;
                case 106:
                    Vector donors = new Vector();
                    int totalMoney = msg.reader().readInt();
                    new StringBuffer().append("total money= ").append(totalMoney).toString();
                    int donorIndex = 0;
                    // read entries until the stream runs out
                    while (donorIndex < 10000) {
                        try {
                            Player donor = new Player();
                            donor.id = -1;
                            donor.name = msg.reader().readUTF();
                            donor.avatar.index = msg.reader().readShort();
                            donor.totalDonated = msg.reader().readInt();
                            donor.lastDonateDate = msg.reader().readUTF();
                            donor.setMoney(msg.reader().readInt());
                            donors.addElement(donor);
                            donorIndex++;
                            continue;
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    // The empty string is passed as the fund screen's text argument; only the
                    // total comes from the packet.
                    NetworkHandler.showGuildFund(donors, "", totalMoney);
                    GameCore.closeDialog();
                    return;
                case 108: // get event
                    byte newEventIndex = msg.reader().readByte();
                    // The index is saved and newEvent is set before the icon is read. If decoding
                    // the image throws, they stay set while the stored icon and image stay
                    // unchanged.
                    GridMenuScreen.saveEventIndex(newEventIndex);
                    GridMenuScreen.newEvent = true;
                    short iconSize = msg.reader().readShort();
                    byte iconData[] = new byte[iconSize];
                    msg.reader().read(iconData);
                    // The image is decoded before the bytes are saved, so data that fails to
                    // decode is never written to storage.
                    Image iconImage = Image.createImage(iconData, 0, iconData.length);
                    GridMenuScreen.saveEventIcon(iconData);
                    GridMenuScreen.eventIconImage = iconImage;
                    return;
                default:
                    // Packets with unmatched commands are passed to the next handler unread, so
                    // its reads start at the first field.
                    this.nextHandler.onEvent(msg);
            }
        } catch (Exception e) {
            // Only printed; the packet is dropped, and the dispatcher stays ready for the next
            // one.
            e.printStackTrace();
        }
    }
}


import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class PacketDispatcher {

    public NetworkHandler screens = new NetworkHandler();
    public GameListener nextHandler;
    private static PacketDispatcher instance;

    // Lazily created shared instance.
    public static PacketDispatcher getInstance() {
        if (instance == null) {
            instance = new PacketDispatcher();
        }
        return instance;
    }

    public final void handlePacket(Message2 msg) {
        try {
            switch (msg.command) {
                case -2:
                    String newNick = msg.reader().readUTF();
                    if (!newNick.equals("")) {
                        GameLabels.coinUnit = newNick;
                    }
                    String goldNick = msg.reader().readUTF();
                    if (!goldNick.equals("")) {
                        GameLabels.goldUnit = goldNick;
                    }
                    if (msg.reader().available() > 0) {
                        GameLabels.emptyText = msg.reader().readUTF();
                    }
                    return;
                case 3:
                    GameMidlet.account = new GuildMember();
                    GameMidlet.account.id = msg.reader().readInt();
                    new StringBuffer("my IDDB= ").append(GameMidlet.account.id).toString();
                    GameMidlet.account.setMoney(msg.reader().readInt());
                    GameMidlet.account.avatar.index = msg.reader().readShort();
                    GameMidlet.account.stats.level = msg.reader().readByte();
                    GameMidlet.account.stats.percent = msg.reader().readByte();
                    GameMidlet.account.refresh();
                    GameMidlet.account.guild.avatar.index = msg.reader().readShort();
                    GameMidlet.account.guild.avatar.type = msg.reader().readByte();
                    GameMidlet.account.guildLeader = msg.reader().readBoolean();
                    GameMidlet.account.canInviteGuild = GameMidlet.account.guildLeader;
                    GameMidlet.account.guild.id = msg.reader().readInt();
                    int eventIndex = GridMenuScreen.loadEventIndex();
                    if (GridMenuScreen.loadEventIcon() != null) {
                        GridMenuScreen.eventIconImage = GridMenuScreen.loadEventIcon();
                    }
                    if (eventIndex == -1) {
                        eventIndex = 0;
                    }
                    NetClient client = NetClient.getInstance();
                    byte eventByte = (byte) eventIndex;
                    Message2 request = new Message2((byte) 108);
                    try {
                        request.getOutput().writeByte(eventByte);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    client.connection.send(request);
                    NetworkHandler.leaveRoom();
                    return;
                case 4:
                    String message = msg.reader().readUTF();
                    NetworkHandler.showMessage(message);
                    return;
                case 5:
                    MemberInfo memberInfo = new MemberInfo();
                    memberInfo.level = msg.reader().readInt();
                    memberInfo.name = msg.reader().readUTF();
                    memberInfo.title = msg.reader().readUTF();
                    NetworkHandler.onRoomJoined(memberInfo);
                    return;
                case 6:
                    Vector items = new Vector();
                    while (msg.reader().available() > 0) {
                        ItemInfo item = new ItemInfo();
                        item.kind = msg.reader().readByte();
                        item.state = msg.reader().readByte();
                        msg.reader().readByte();
                        item.level = msg.reader().readByte();
                        item.name = msg.reader().readUTF();
                        item.sprite.index = msg.reader().readShort();
                        item.description = msg.reader().readUTF();
                        items.addElement(item);
                    }
                    NetworkHandler.updateRoomPlayers(items);
                    return;
                case 8: // game over
                    byte otherpoint = msg.reader().readByte();
                    byte point = msg.reader().readByte();
                    int loserLoss = msg.reader().readInt();
                    int idLoser = msg.reader().readInt();
                    Vector members = new Vector();
                    while (msg.reader().available() > 0) {
                        GuildMember member = new GuildMember();
                        member.id = msg.reader().readInt();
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
                            if (member.id == GameMidlet.account.id) {
                                GameMidlet.account.stats = member.stats;
                                GameMidlet.account.setMoney(member.money);

                            }
                        }
                        members.addElement(member);
                    }
                    NetworkHandler.onGameEnd(otherpoint, point, loserLoss, idLoser, members);
                    return;
                case 9:
                    byte receiverType = msg.reader().readByte();
                    byte senderRoomPos = msg.reader().readByte();
                    int idSender = msg.reader().readInt();
                    String text = msg.reader().readUTF();
                    NetworkHandler.onPlayerMessage(receiverType, senderRoomPos, text, idSender);
                    return;
                case 10:
                    String error = msg.reader().readUTF();
                    NetworkHandler.showError(error);
                    return;
                case 11:
                    byte RoomPos = msg.reader().readByte();
                    byte type1 = msg.reader().readByte();
                    int type2 = msg.reader().readInt();
                    MessageDialog.onPlayerAction(RoomPos, type1, type2);
                    return;
                case 12: // add user to game
                    GuildMember user = new GuildMember();
                    byte roomPos = msg.reader().readByte();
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
                    NetworkHandler.addPlayer(roomPos, user);
                    return;
                case 14:
                    int index2 = msg.reader().readInt();
                    int position = msg.reader().readInt();
                    NetworkHandler.onPlayerMoved(index2, position);
                    return;
                case 16:
                    int pos3 = msg.reader().readInt();
                    boolean resign = msg.reader().readBoolean();
                    NetworkHandler.onPlayerLeft(pos3, resign);
                    return;
                case 17:
                    int id = msg.reader().readInt();
                    String newMessage = msg.reader().readUTF();
                    NetworkHandler.onChatMessage(id, newMessage);
                    return;
                case 19:
                    byte kickerPos = msg.reader().readByte();
                    byte kickedPos = msg.reader().readByte();
                    int lockId = msg.reader().readInt();
                    NetworkHandler.onPlayerKicked(kickerPos, kickedPos, lockId);
                    return;
                case 29: // start game
                    Vector startPlayers = new Vector();
                    while (msg.reader().available() > 0) {
                        GuildMember startPlayer = new GuildMember();
                        startPlayer.id = msg.reader().readInt();
                        startPlayer.setName(msg.reader().readUTF());
                        startPlayer.setMoney(msg.reader().readInt());
                        startPlayer.avatar.index = msg.reader().readShort();
                        startPlayer.online = msg.reader().readByte() != 0;
                        startPlayer.guild.avatar.index = msg.reader().readShort();
                        startPlayer.guild.avatar.type = msg.reader().readByte();
                        startPlayer.statusText = msg.reader().readUTF();
                        startPlayers.addElement(startPlayer);
                    }
                    NetworkHandler.startGame(startPlayers);
                    return;
                case 30:
                    byte evenChance = msg.reader().readByte();
                    byte goesFirst = msg.reader().readByte();
                    Vector players = new Vector();
                    while (msg.reader().available() > 0) {
                        GuildMember player = new GuildMember();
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
                    NetworkHandler.sendRoundResult(evenChance, players, goesFirst);
                    return;
                case 31:
                    byte joinSide = msg.reader().readByte();
                    Vector ready = new Vector();
                    while (msg.reader().available() > 0) {
                        GuildMember guildMember = new GuildMember();
                        guildMember.id = msg.reader().readInt();
                        guildMember.setName(msg.reader().readUTF());
                        guildMember.setMoney(msg.reader().readInt());
                        guildMember.avatar.index = msg.reader().readShort();
                        guildMember.stats.level = msg.reader().readByte();
                        guildMember.stats.percent = msg.reader().readByte();
                        guildMember.refresh();
                        guildMember.guild.avatar.index = msg.reader().readShort();
                        guildMember.guild.avatar.type = msg.reader().readByte();
                        guildMember.ready = msg.reader().readByte() != 0;
                        guildMember.statusText = msg.reader().readUTF();
                        ready.addElement(guildMember);
                    }
                    NetworkHandler.startGameRound(joinSide, ready);
                    return;
                case 32:
                    byte code = msg.reader().readByte();
                    NetworkHandler.onAddFriendResult(code);
                    return;
                case 33:
                    byte code0 = msg.reader().readByte();
                    NetworkHandler.onRemoveFriendResult(code0);
                    return;
                case 34:
                    int idB = msg.reader().readInt();
                    if (idB != -1) {
                        String name = msg.reader().readUTF();
                        int money = msg.reader().readInt();
                        msg.reader().readShort();
                        GuildMember viewed = new GuildMember();
                        viewed.stats.level = msg.reader().readByte();
                        viewed.stats.percent = msg.reader().readByte();
                        viewed.refresh();
                        int win = msg.reader().readInt();
                        int lost = msg.reader().readInt();
                        int draw = msg.reader().readInt();
                        int left = msg.reader().readInt();

                        String message0 = new StringBuffer("T\u00ean: ").append(name).append(". Ti\u1ec1n: ").append(money)
                                .append(GameLabels.coinUnit).append(". Level: ").append(viewed.stats.level).append("+")
                                .append(viewed.stats.percent).append("%. Th\u1eafng: ").append(win).append(". Thua: ")
                                .append(lost).append(". H\u00f2a: ").append(draw).append(". B\u1ecf cu\u1ed9c: ")
                                .append(left).toString();
                        GameCore.showMessage(message0);
                        return;
                    }
                    String message1 = "Không th\u1ec3 xem th\u00f4ng tin";
                    GameCore.showMessage(message1);
                    return;
                case 35:
                    NetworkHandler.checkGameId(msg.reader().readUTF(), msg.reader().readBoolean(), msg.reader().readUTF(), msg.reader().readUTF());
                    return;
                case 36:
                    Vector history = new Vector();
                    while (msg.reader().available() > 0) {
                        GuildMember friend = new GuildMember();
                        friend.id = msg.reader().readInt();
                        friend.setName(msg.reader().readUTF());
                        history.addElement(friend);
                    }
                    NetworkHandler.addFriendFromList(history);
                    return;
                case 38:
                    Inventory item2 = new Inventory();
                    item2.index = msg.reader().readShort();
                    short num = msg.reader().readShort();
                    byte[] packetData = new byte[num];
                    msg.reader().read(packetData);
                    NetworkHandler.sendPacket(item2, packetData);
                    return;
                case 39:
                    Vector data = new Vector();
                    while (msg.reader().available() > 0) {
                        MemberInfo2 member = new MemberInfo2();
                        member.profile.index = msg.reader().readShort();
                        member.profile.col = 1;
                        member.name = msg.reader().readUTF();
                        member.setLevel(msg.reader().readInt());
                        member.setRank(msg.reader().readInt());
                        data.addElement(member);
                    }
                    NetworkHandler.sendTopUsers(data);
                    return;
                case 40:
                    ClanInvite invite = new ClanInvite();
                    invite.fullName = msg.reader().readUTF();
                    invite.gender = msg.reader().readByte();
                    invite.birthYear = msg.reader().readShort();
                    invite.address = msg.reader().readUTF();
                    invite.city = msg.reader().readUTF();
                    invite.idNumber = msg.reader().readUTF();
                    String extraMessage = msg.reader().readUTF();
                    if (extraMessage.equals("")) {
                        extraMessage = "Bạn đang nghĩ gì?";
                    }
                    NetworkHandler.sendInvite(invite, extraMessage);
                    return;
                case 43:
                    short avatarId = msg.reader().readShort();
                    byte buyStatus = msg.reader().readByte();
                    new StringBuffer().append("type byte= ").append(buyStatus).toString();
                    NetworkHandler.onAvatarBought(avatarId, buyStatus);
                    return;
                case 44:
                    System.out.println("on list money");
                    Vector entries = new Vector();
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
                    GameCore.loginScreen.phoneNumber = msg.reader().readUTF(); // the hotline number
                    return;
                case 48: // alert
                    String alertText = msg.reader().readUTF();
                    String alertTitle = msg.reader().readUTF();
                    byte alertType = msg.reader().readByte();
                    MessageDialog.showAlert(alertText, alertTitle, alertType);
                    return;
                case 52:
                    byte moneyType = msg.reader().readByte();
                    NetworkHandler.onMoneyChanged(msg.reader().readByte(), moneyType, msg.reader().readInt(), msg.reader().readInt(), msg.reader().readUTF());
                    return;
                case 55:
                    byte count1 = msg.reader().readByte();
                    String[] titleNames = new String[count1];
                    for (int i = 0; i < count1; ++i) {
                        titleNames[i] = msg.reader().readUTF();
                    }
                    RoomListScreen.getInstance().levelNames = titleNames;
                    return;
                case 61:
                    byte showEvent0 = msg.reader().readByte();
                    MessageDialog.showStatus(showEvent0);
                    return;
                case 71:
                    Vector clanResult = new Vector();
                    byte actionType = msg.reader().readByte();
                    int ownerId = msg.reader().readInt();
                    new StringBuffer().append("ID Master= ").append(ownerId).toString();
                    while (msg.reader().available() > 0) {
                        FriendInfo actionResult = new FriendInfo();
                        actionResult.position = msg.reader().readByte();
                        // low and high nibble of one byte
                        int selectedItem = msg.reader().readUnsignedByte();
                        actionResult.team = (byte) (selectedItem % 16);
                        actionResult.group = (byte) (selectedItem / 16);
                        int friendCode = msg.reader().readUnsignedByte();
                        actionResult.ready = (friendCode & 1) != 0;
                        actionResult.locked = (friendCode & 2) != 0;
                        actionResult.userId = msg.reader().readInt();
                        actionResult.userName = GameCore.getPlayerName(actionResult.userId);
                        clanResult.addElement(actionResult);
                    }
                    NetworkHandler.updateRoomInfo(actionType, ownerId, clanResult);
                    return;
                case 73:
                    String prompt = msg.reader().readUTF();
                    String smsNumber = msg.reader().readUTF();
                    String smsMessage = msg.reader().readUTF();
                    ConfirmAction confirm = new ConfirmAction(this, smsNumber, smsMessage);
                    GameCore.confirmDialog.show(prompt, new MenuItem("OK", confirm), new MenuItem("", confirm), new MenuItem("Đóng", new CloseAction(this)));
                    GameCore.activeDialog = GameCore.confirmDialog;
                    return;
                case 74:
                    byte index = msg.reader().readByte();
                    byte type = msg.reader().readByte();
                    int idx = msg.reader().readInt();
                    byte flag = msg.reader().readByte();
                    NetworkHandler.onSlotChanged(index, type, idx, flag);
                    return;
                case 75:
                    Vector rooms = new Vector();
                    short roomCount = msg.reader().readShort();
                    for (int i = 0; i < roomCount; ++i) {
                        MemberInfo2 member = new MemberInfo2();
                        member.profile.col = 3;
                        member.profile.index = msg.reader().readShort();
                        member.name = BitmapFont.replaceText(msg.reader().readUTF(), "xu", GameLabels.coinUnit);
                        member.name = BitmapFont.replaceText(member.name, "lượng", GameLabels.goldUnit);
                        member.setLevel(msg.reader().readInt());
                        member.setRank(msg.reader().readInt());
                        member.gold = msg.reader().readShort();
                        member.exp = msg.reader().readShort();
                        member.note = BitmapFont.replaceText(msg.reader().readUTF(), "xu", GameLabels.coinUnit);
                        member.note = BitmapFont.replaceText(member.note, "lượng", GameLabels.goldUnit);
                        member.profile.type = msg.reader().readByte();
                        rooms.addElement(member);
                    }
                    NetworkHandler.sendTopRooms(rooms);
                    return;
                case 76:
                    short eventItemId = msg.reader().readShort();
                    byte eventType = msg.reader().readByte();
                    String s = msg.reader().readUTF();
                    int eventGold = msg.reader().readInt();
                    NetworkHandler.sendAvatarData(eventItemId, eventType, s, eventGold, msg.reader().readUTF());
                    return;
                case 77:
                    Inventory item = new Inventory();
                    byte itemId = msg.reader().readByte();
                    item.index = msg.reader().readShort();
                    new StringBuffer().append("id=").append(item.index).toString();
                    item.row = msg.reader().readByte();
                    short num0 = msg.reader().readShort();
                    new StringBuffer().append("num= ").append(num0).toString();
                    byte[] imageData = new byte[num0];
                    msg.reader().read(imageData);
                    NetworkHandler.relayPacket(itemId, item, imageData);
                    return;
                case 78:
                    String txt = msg.reader().readUTF();
                    short title = msg.reader().readShort();
                    int _type = msg.reader().readInt();
                    MessageDialog.showInfo(txt, title, _type);
                    return;
                case 79:
                    String text3 = msg.reader().readUTF();
                    GameCore.showMessage(text3);
                    return;
                case 80:
                    String id0 = msg.reader().readUTF();
                    NetworkHandler.onServerError(id0);
                    return;
                case 81:
                    byte n1 = msg.reader().readByte();
                    byte status1 = msg.reader().readByte();
                    ClanMember clanMember = new ClanMember();
                    clanMember.name = msg.reader().readUTF();
                    clanMember.plainName = BitmapFont.removeVietnameseAccents(clanMember.name);
                    clanMember.leader = msg.reader().readUTF();
                    clanMember.description = msg.reader().readUTF();
                    clanMember.memberCount = msg.reader().readShort();
                    clanMember.money = msg.reader().readInt();
                    clanMember.stats = new Stats();
                    clanMember.stats.level = msg.reader().readByte();
                    clanMember.stats.percent = msg.reader().readByte();
                    clanMember.motto = msg.reader().readUTF();
                    clanMember.avatar.index = msg.reader().readShort();
                    clanMember.avatar.type = msg.reader().readByte();
                    clanMember.maxMembers = msg.reader().readShort();
                    clanMember.foundedDate = msg.reader().readUTF();
                    NetworkHandler.showClanMember(clanMember, n1, status1);
                    return;
                case 82:
                    byte tableType = msg.reader().readByte();
                    String tableName = msg.reader().readUTF();
                    int masterId = msg.reader().readInt();
                    short badgeId = msg.reader().readShort();
                    byte badgeType = msg.reader().readByte();
                    short memberCount = msg.reader().readShort();
                    Vector data1 = new Vector();
                    for (int i = 0; i < memberCount; ++i) {
                        GuildMember tableMember = new GuildMember();
                        tableMember.id = msg.reader().readInt();
                        tableMember.guild.avatar.index = badgeId;
                        tableMember.guild.avatar.type = badgeType;
                        if (tableMember.id == masterId) {
                            tableMember.guildLeader = true;
                        } else {
                            tableMember.guildLeader = false;
                        }
                        tableMember.name = msg.reader().readUTF();
                        tableMember.setMoney(msg.reader().readInt());
                        tableMember.avatar.index = msg.reader().readShort();
                        tableMember.onlineTime = BaseScreen.formatTime(msg.reader().readInt(), false);
                        tableMember.refresh();
                        data1.addElement(tableMember);
                    }
                    NetworkHandler.sendTableUpdate(data1, tableName, tableType);
                    return;
                case 83:
                    Vector players0 = new Vector();
                    byte type5 = msg.reader().readByte();
                    new StringBuffer().append("type clan= ").append(type5).toString();
                    byte subType = msg.reader().readByte();
                    byte pageIndex = msg.reader().readByte();
                    byte pageCount = msg.reader().readByte();
                    int clanIndex = 0;
                    // read entries until the stream runs out
                    while (clanIndex < 1000) {
                        try {
                            ClanMember clan = new ClanMember();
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
                            players0.addElement(clan);
                            clanIndex++;
                            continue;
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    NetworkHandler.updateRoomSettings(players0, type5, subType, pageIndex, pageCount);
                    return;
                case 87:
                    if (msg.reader().readBoolean()) {
                        Vector rankMembers = new Vector();
                        byte rankCount = msg.reader().readByte();
                        for (int i = 0; i < rankCount; ++i) {
                            GuildMember ranked = new GuildMember();
                            ranked.name = msg.reader().readUTF();
                            ranked.id = msg.reader().readInt();
                            ranked.avatar.index = msg.reader().readShort();
                            ranked.guild.avatar.index = msg.reader().readShort();
                            ranked.guild.avatar.type = msg.reader().readByte();
                            ranked.coins = msg.reader().readInt();
                            rankMembers.addElement(ranked);
                        }
                        NetworkHandler.updateMembers(rankMembers);
                        return;
                    }
                    String notice = msg.reader().readUTF();
                    byte noticeFirst = msg.reader().readByte();
                    byte noticeSecond = msg.reader().readByte();
                    MessageDialog.showTimedNotice(notice, noticeFirst, noticeSecond);
                    return;
                case 90:
                    String tickerText = msg.reader().readUTF();
                    PersistentScreen.getInstance().setText(tickerText);
                    return;
                case 92:
                    String address = msg.reader().readUTF();
                    NetworkHandler.onRedirect(address);
                    int colon = address.indexOf(":");
                    GameMidlet.serverHost = address.substring(0, colon);
                    GameMidlet.serverPort = Integer.parseInt(address.substring(colon + 1));
                    return;
                case 93:
                    boolean removed = msg.reader().readBoolean();
                    String removeText = msg.reader().readUTF();
                    if (!removed) {
                        MemberInfoScreen.getInstance().showMessage(removeText);
                        return;
                    }
                    short removeCount = msg.reader().readShort();
                    int[] removedIds = new int[removeCount];
                    for (short i1 = 0; i1 < removeCount; ++i1) {
                        removedIds[i1] = msg.reader().readShort();
                    }
                    int removeValue = msg.reader().readInt();
                    MemberInfoScreen.getInstance().removeItems(removedIds, removeValue, removeText);
                    return;
                case 94:
                    Vector giftList = new Vector();
                    short giftCount = msg.reader().readShort();
                    for (int i = 0; i < giftCount; ++i) {
                        MemberInfo2 gift = new MemberInfo2();
                        gift.profile.col = 3;
                        gift.profile.index = msg.reader().readShort();
                        gift.name = msg.reader().readUTF();
                        gift.tag = msg.reader().readUTF();
                        gift.note = msg.reader().readUTF();
                        gift.gold = msg.reader().readShort();
                        gift.profile.type = msg.reader().readByte();
                        giftList.addElement(gift);
                        if (gift.gold > 0) {
                            for (int j = 0; j < gift.gold - 1; ++j) {
                                MemberInfo2 info = new MemberInfo2();
                                info.profile = gift.profile;
                                info.name = gift.name;
                                info.note = gift.note;
                                info.tag = gift.tag;
                                giftList.addElement(info);
                            }
                        }
                    }
                    NetworkHandler.updateFriends(giftList);
                    return;
                case 95:
                    byte sex = msg.reader().readByte();
                    String avatarText = msg.reader().readUTF();
                    String name = msg.reader().readUTF();
                    String extra = msg.reader().readUTF();
                    NetworkHandler.showProfile(sex, avatarText, name, extra);
                    return;
                case 98:
                    int index3 = msg.reader().readInt();
                    int maxPlayers = msg.reader().readInt();
                    NetworkHandler.setMoney(index3, maxPlayers);
                    return;
                case 101:
                    String url = msg.reader().readUTF();
                    byte name0 = msg.reader().readByte();
                    String right = msg.reader().readUTF();
                    String userName = msg.reader().readUTF();
                    String icon = msg.reader().readUTF();
                    NetworkHandler.fetchUrl(url, name0, right, userName, icon);
                    return;
                case 105:
                    String clanTitle = msg.reader().readUTF();
                    int clanId = msg.reader().readInt();
                    int clanValue = msg.reader().readInt();
                    new Vector();
                    ClanMember stats = new ClanMember();
                    try {
                        stats.description = msg.reader().readUTF();
                        stats.avatar.index = msg.reader().readShort();
                        stats.name = msg.reader().readUTF();
                        stats.price = msg.reader().readInt();
                        new StringBuffer().append("clan money= ").append(stats.price).toString();
                        stats.seller = msg.reader().readUTF();
                    } catch (Exception ignored) {
                    }

                    NetworkHandler.showClanInfo(stats, -1, -1, clanId, clanTitle, clanValue);
                    GameCore.closeDialog();
                    return;
                case 106:
                    Vector rankList = new Vector();
                    int totalMoney = msg.reader().readInt();
                    new StringBuffer().append("total money= ").append(totalMoney).toString();
                    int j = 0;
                    // read entries until the stream runs out
                    while (j < 10000) {
                        try {
                            GuildMember guildMember = new GuildMember();
                            guildMember.id = -1;
                            guildMember.name = msg.reader().readUTF();
                            guildMember.avatar.index = msg.reader().readShort();
                            guildMember.totalDonated = msg.reader().readInt();
                            guildMember.lastDonateDate = msg.reader().readUTF();
                            guildMember.setMoney(msg.reader().readInt());
                            rankList.addElement(guildMember);
                            j++;
                            continue;
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    NetworkHandler.updateTournament(rankList, "", totalMoney);
                    GameCore.closeDialog();
                    return;
                case 108: // get event
                    byte index4 = msg.reader().readByte();
                    GridMenuScreen.saveEventIndex(index4);
                    GridMenuScreen.menuActive = true;
                    short iconSize = msg.reader().readShort();
                    byte buff[] = new byte[iconSize];
                    msg.reader().read(buff);
                    Image img = Image.createImage(buff, 0, buff.length);
                    GridMenuScreen.saveEventIcon(buff);
                    GridMenuScreen.eventIconImage = img;
                    return;
                default:
                    this.nextHandler.onEvent(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}


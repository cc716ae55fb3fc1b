/*
 * Routes decoded server data to the screen that shows it. Most methods are static callbacks. They
 * fill a screen singleton (room list, table list, social tabs, shop, profile, guild) or the table
 * scene held in room, and then show it. room is set when a table is joined and cleared on login,
 * disconnect or a kick of this player. The table callbacks that use room check it for null first,
 * so packets that arrive outside a table are dropped. Many list callbacks close the open dialog
 * before showing their list. Actions that need a NetworkHandler get the instance held by
 * PacketDispatcher through handler().
 */
import java.util.Vector;

/** Hands the data of each incoming packet to the screen that shows it. */
public final class NetworkHandler {
    // The table scene the player sits at; null outside a table.
    public static BaseScene room;

    /**
     * Returns the instance stored in PacketDispatcher's screens field; the actions built below
     * take it as their owner.
     */
    static NetworkHandler handler() {
        return PacketDispatcher.getInstance().screens;
    }

    public static String loadSavedAddress() {
        // An address saved under the key "server" takes precedence; only when none is stored does
        // the Server-Address application property apply.
        String address = Utils.loadString("server");
        return address != null ? address : GameMidlet.instance.getAppProperty("Server-Address");
    }

    public static void onRedirect(String address) {
        // Writes the same key that loadSavedAddress reads, so the next load uses the redirect
        // address.
        Utils.saveString("server", address);
    }

    public final void onConnectFailed() {
        // The same action also serves as the second choice of the disconnect prompt.
        new ConnectionFailedAction(this).execute();
    }

    public final void onDisconnected() {
        // Cleared first, so table packets still in flight are ignored while the relogin prompt is
        // up.
        room = null;
        GameCore.showConfirm("Mất kết nối với máy chủ. Đăng nhập lại?", new ReloginAction(this), new ConnectionFailedAction(this));
    }

    // Logged in: the main menu.
    public static void onLoggedIn() {
        room = null;
        // The account name comes from what was typed on the login screen; setName then rebuilds
        // displayName and moneyText.
        GameMidlet.account.username = GameCore.loginScreen.account;
        GameMidlet.account.setName(GameMidlet.account.username);
        GameCore.showMainMenu();
    }

    public static void showMessage(String text) {
        GameCore.showMessage(text);
    }

    public static void showError(String text) {
        GameCore.showMessage(text);
    }

    public static void showNotice(String text) {
        GameCore.showMessage(text);
    }

    public static void onServerError(String text) {
        GameCore.showMessage(text);
    }

    public static void onSystemMessage(String text) {
        InboxDialog.getInstance().receiveMessage(0, "Hệ thống", text);
    }

    public static void onPlayerMessage(byte receiverType, byte senderPos, String text, int senderId) {
        // receiverType and senderPos are not used; only the sender id picks the name.
        InboxDialog.getInstance().receiveMessage(senderId, playerName(senderId), text);
    }

    // A sender away from the table is named from the list SocialScreen holds (friends, waiting room).
    static String playerName(int id) {
        // This is a linear scan of whatever list the social screen last opened. Entries that are
        // not Player, such as guilds, are skipped.
        Vector list = SocialScreen.getInstance().items;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.elementAt(i) instanceof Player && ((Player) list.elementAt(i)).id == id) {
                return ((Player) list.elementAt(i)).name;
            }
        }
        // Used when the list is null or has no match.
        return GameCore.getPlayerName(id);
    }

    public static void checkVersion(String version, boolean update, String text, String url) {
        // A prompt appears only when update is true; otherwise the version data is ignored.
        if (update) {
            GameCore.showConfirm(text, new ExitPromptAction(handler(), (byte) 0, url));
        }
    }

    public static void onOpenUrl(String url, byte actionType, String text, String userName, String icon) {
        // actionType is passed to the prompt action, while userName and icon are not used.
        GameCore.showConfirm(text, new ExitPromptAction(handler(), actionType, url));
    }

    // Rooms (levels) of the chosen game.
    public static void showRooms(Vector rooms) {
        GameCore.closeDialog();
        RoomListScreen.getInstance().setRooms(rooms);
        RoomListScreen.getInstance().onShow();
    }

    // Tables of a room.
    public static void showTables(byte roomId, int ownerId, Vector tables) {
        GameCore.closeDialog();
        TableListScreen service = TableListScreen.getInstance();
        // The fields are set before onShow so that the first draw already has this room's data.
        service.roomId = roomId;
        service.ownerId = ownerId;
        service.items = tables;
        service.onShow();
    }

    // Seated at a table of game info.level: its scene is shown, the snapshot (cmd 8) fills it.
    public static void onRoomJoined(RoomJoinInfo info) {
        GameCore.closeDialog();
        // The scene type comes from the game id. Seats stay empty until onTableSnapshot calls
        // setupRoom on it.
        room = BaseScene.forGame(info.gameId);
        room.onShow();
    }

    public static void onTableSnapshot(byte roomId, byte tableId, int ownerId, int bet, Vector seats) {
        if (room != null) {
            room.setupRoom(roomId, tableId, ownerId, bet, seats);
        }
    }

    public static void addPlayer(byte seat, Player player) {
        if (room != null) {
            room.replaceSeat(seat, player);
        }
    }

    public static void onPlayerLeft(int playerId, boolean resigned) {
        if (room != null) {
            room.clearSeat(playerId);
        }
    }

    public static void onPlayerKicked(byte kickerSeat, byte kickedSeat, int playerId) {
        // If the kicked player is this account, the scene is dropped and the message leads back to
        // a room through JoinRoomAction; any other player's seat is simply cleared.
        if (playerId == GameMidlet.account.id) {
            room = null;
            GameCore.showMessage("Bạn đã bị mời ra khỏi bàn.", new JoinRoomAction(handler()));
        } else if (room != null) {
            room.clearSeat(playerId);
        }
    }

    public static void onChatMessage(int playerId, String text) {
        if (room != null) {
            room.showChatBubble(playerId, text);
        }
    }

    public static void onScoreChanged(int playerId, int delta) {
        if (room != null) {
            room.showScoreChange(playerId, delta);
        }
    }

    public static void onReadyChanged(byte roomId, byte tableId, int playerId, byte ready) {
        // This checks the room and table ids through BaseScene rather than the room field.
        if (BaseScene.isSameRoom(roomId, tableId)) {
            BaseScene.setSeatReady(playerId, ready != 0);
        }
    }

    public static void setOwnerAndBet(int ownerId, int bet) {
        if (room != null) {
            // The owner is set before the bet, and setBetAndReset also resets the table for the
            // new bet.
            room.setOwner(ownerId);
            room.setBetAndReset(bet);
        }
    }

    public static void onMoneyChanged(byte kind, byte moneyType, int change, int total, String text) {
        // Money type 0 goes through setMoney, which refreshes moneyText; any other type overwrites
        // coins directly. kind and change are not used.
        if (moneyType == 0) {
            GameMidlet.account.setMoney(total);
        } else {
            GameMidlet.account.coins = total;
        }
        // An empty text updates the balance silently.
        if (!text.equals("")) {
            GameCore.showMessage(text);
        }
    }

    // Friends (SocialScreen tab 2).
    public static void showFriends(Vector friends) {
        GameCore.closeDialog();
        SocialScreen.getInstance().open(2, friends, "", (byte) 0, -1);
    }

    // Top players of a game (tab 1), titled with its name (game ids 1, 5, 13, 15 in GameLabels.boardGameNames' order).
    public static void showTopPlayers(byte page, Vector players, byte gameId) {
        GameCore.closeDialog();
        // This finds the game id's position in the id list. For example, gameId 13 gives index 2,
        // so the title is a space plus boardGameNames[2]. An unlisted id gives -1 and an empty
        // title.
        int game = new String(new char[] {1, 5, 13, 15}).indexOf(gameId);
        SocialScreen.getInstance().open(1, players, game < 0 ? "" : " " + GameLabels.boardGameNames[game], gameId, page);
    }

    // Top rich (tab 0).
    public static void showTopRich(byte page, Vector players) {
        GameCore.closeDialog();
        SocialScreen.getInstance().open(0, players, "", (byte) 0, page);
    }

    // Waiting room (tab 5).
    public static void showWaitingList(Vector players) {
        GameCore.closeDialog();
        BaseScene.showWaitingRoom(players);
    }

    // Players found by name: the first is added as a friend.
    public static void addFriendFromList(Vector found) {
        // With no match, no friend request is sent. With several matches, only the first is added.
        if (found.size() == 0) {
            GameCore.showMessage("Không tìm thấy người chơi này.");
            return;
        }
        NetClient.getInstance().addFriend(((Player) found.elementAt(0)).id);
    }

    public static void onAddFriendResult(byte code) {
        // Only code 1 counts as success, and every other value shows the failure text;
        // onRemoveFriendResult below uses the same rule.
        GameCore.showMessage(code == 1 ? "Đã thêm bạn." : "Không thể thêm bạn.");
    }

    public static void onRemoveFriendResult(byte code) {
        GameCore.showMessage(code == 1 ? "Đã xóa bạn." : "Không thể xóa bạn.");
    }

    public static void onAvatarImage(Picture avatar, byte[] data) {
        // Avatars are stored under column 1, the same column Player uses for its avatar Picture.
        ImageCache.getInstance().saveImage((byte) 1, avatar, data);
    }

    public static void onImage(byte col, Picture image, byte[] data) {
        ImageCache.getInstance().saveImage(col, image, data);
    }

    public static void openProfile(ProfileInfo profile, String caption) {
        ProfileScreen.getInstance().open(profile, caption);
    }

    public static void showProfile(byte sex, String text, String header, String footer) {
        ProfileScreen.getInstance().setText(text, header, footer);
    }

    public static void showItems(Vector items) {
        ProfileScreen.getInstance().setItems(items);
    }

    public static void onAvatarBought(short avatarId, byte status) {
        // Only status 1 changes the account's avatar; any other status shows the not-enough-money
        // message.
        if (status == 1) {
            GameMidlet.account.setAvatarId(avatarId);
            GameCore.showMessage("Mua avatar thành công.");
        } else {
            GameCore.showMessage("Bạn không đủ tiền mua avatar này.");
        }
    }

    public static void sendAvatarData(short itemId, byte type, String text, int price, String detail) {
        GameCore.showMessage(text);
    }

    // Shop tabs: top-up entries, items, avatars.
    public static void refreshShop(Vector entries) {
        // Tab indexes: 0 top-up entries, 1 items, 2 avatars.
        ShopScreen.getInstance().setList(0, entries);
    }

    public static void showShopItems(Vector items) {
        ShopScreen.getInstance().setList(1, items);
    }

    public static void showShopAvatars(Vector avatars) {
        ShopScreen.getInstance().setList(2, avatars);
    }

    // A guild is known by its icon id (cmd 81 carries no other id).
    public static void showGuildInfo(GuildInfo guild, byte kind, byte status) {
        GameCore.closeDialog();
        // The icon index doubles as the guild id, and the description is copied into clanLink.
        guild.id = guild.avatar.index;
        guild.clanLink = guild.description;
        // kind and status are kept on the screen as joinAllowed and joinPending.
        GuildScreen.getInstance().joinAllowed = kind;
        GuildScreen.getInstance().joinPending = status;
        GuildScreen.setGuildInfo(guild);
        // The current screen is passed along when the guild screen is shown.
        GuildScreen.getInstance().show(GameCore.currentScreen);
    }

    // Guild members (tab 3).
    public static void showGuildMembers(Vector members, String guildName, byte page) {
        // Each member's guild id is taken from its icon index, the same as in showGuildInfo.
        for (int i = 0; i < members.size(); i++) {
            ((Player) members.elementAt(i)).guild.id = ((Player) members.elementAt(i)).guild.avatar.index;
        }
        SocialScreen.getInstance().open(3, members, guildName, (byte) 0, page);
    }

    // Top guilds (tab 4) or the guild list (tab 8).
    public static void showGuildList(Vector guilds, byte kind, byte filter, byte page, byte pageCount) {
        GameCore.closeDialog();
        // filter and pageCount are stored as joinAllowed and joinPending. A kind of 0 opens tab 4
        // and any other kind opens tab 8.
        SocialScreen.getInstance().joinAllowed = filter;
        SocialScreen.getInstance().joinPending = pageCount;
        SocialScreen.getInstance().open(kind == 0 ? 4 : 8, guilds, "", filter, page);
    }

    // Guild budget and its donors (tab 6).
    public static void showGuildFund(Vector donors, String title, int budget) {
        SocialScreen.getInstance().guildBudget = budget;
        // For each donor, the money field is copied into lastDonation.
        for (int i = 0; i < donors.size(); i++) {
            ((Player) donors.elementAt(i)).lastDonation = ((Player) donors.elementAt(i)).money;
        }
        SocialScreen.getInstance().open(6, donors, title, (byte) 0, -1);
    }

    // The guild auction (tab 7): item, time left, budget and the best bid.
    public static void showGuildAuction(GuildInfo bid, int a, int b, int secondsLeft, String itemName, int budget) {
        SocialScreen screen = SocialScreen.getInstance();
        screen.itemName = itemName;
        screen.secondsLeft = secondsLeft;
        screen.guildBudget = budget;
        Vector bids = new Vector();
        // A bid with an empty name means there is none, so tab 7 opens with an empty list. a and b
        // are not used.
        if (!bid.name.equals("")) {
            bids.addElement(bid);
        }
        screen.open(7, bids, "", (byte) 0, -1);
    }
}

/*
 * Shared logic for a card table screen with several seats. It holds the room's identity, bet and
 * owner, plus a static seats vector of Player entries in which id -1 marks an empty
 * seat. setupRoom must run first: it stores the seats, records the local player's seat in
 * localSeat and calls updateSeatLayout. Every painter and bubble method then reaches the Slot
 * arrays through seatLayout. update runs each frame to choose the soft-key commands, requests go
 * out through NetClient, and seat changes arrive through replaceSeat, clearSeat and setSeatReady.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScene extends BaseScreen implements StringListener {

    /**
     * Set by onShow to the scene being shown; endGame writes through this reference rather than
     * through this.
     */
    public static BaseScene instance;
    /**
     * Together with roomIndex, identifies the room in every NetClient request and in isSameRoom.
     */
    public static byte roomLevel;
    public static byte roomIndex;
    public int bet;
    public int ownerId;
    /**
     * Local player's seat index, set by setupRoom; it keeps its previous value when the local
     * player is not found. It is where the layout rotation starts, and sendReady and update read
     * the local ready flag through it.
     */
    private static int localSeat = 0;
    /**
     * Shared by all scenes and replaced wholesale by setupRoom; cleared seats stay in place with
     * id -1, so indices stay stable.
     */
    public static Vector seats = new Vector();
    /**
     * One vector per seat, always four; clearQueues empties them all.
     */
    private Vector[] seatQueues;
    /**
     * Maps a seat index to a screen slot index into the Slot arrays; updateSeatLayout replaces it
     * with an array of length seats.size().
     */
    protected static int[] seatLayout = new int[4];
    /**
     * Read together with currentTime to build the turn time text; 0 disables that text.
     */
    public static long turnEndTime;
    public static long currentTime;
    /**
     * Set from winType by setEnded and reset to 0 by endGame.
     */
    public static int lastWinType;
    public boolean dirty;
    public boolean inProgress;
    public boolean ended;
    public MenuItem continueButton;
    public MenuItem menuButton;
    private MenuItem featureButton;
    public MenuItem startButton;
    public MenuItem readyButton;
    public MenuItem attackButton;
    protected MenuItem waitButton;
    private MenuItem messageButton;
    public MenuItem okButton;
    public MenuItem cameraButton;
    public MenuItem closeButton;
    public MenuItem backButton;
    public static int turnSeconds;
    protected static Image backBuffer;
    private static MenuItem emotionButton;
    private static MenuItem vipEmotionButton;
    protected static Slot[] avatarSlots;
    protected static Slot[] cardPositions;
    private static Slot[] chatSlots;
    /**
     * Counts down by one per update call; while it is above 0, non-owners get no middle command,
     * so the ready toggle cannot be pressed again at once.
     */
    public int countdown;
    /**
     * Compared against id values, not seat indices; the matching player's name and gold
     * blink.
     */
    protected int activePlayerId;
    /**
     * Also holds a id; -1 means no seat shows the turn time text.
     */
    public int timerPlayerId;
    private static Image chatIcon;
    /**
     * Only entries 5 (ready badge) and 6 (owner badge) are filled by the static block.
     */
    public static Image[] statusIcons = new Image[7];
    public static Image[] caroIcons;
    /**
     * The index of each label is the action code that handlePlayerAction switches on, so both must
     * keep the same order.
     */
    private static String[] playerActions;
    /**
     * Rows are picked by the room rank found in showBetMenu, and each row lists the preset bet
     * amounts.
     */
    private static int[][] betOptions;
    /**
     * Indexed by seatLayout values in paintSeats; each Slot's third value is passed on to draw.
     */
    private Slot[] seatPositions;
    /**
     * Used only for two-seat tables in showChatBubble: entry 0 for the opponent, entry 1 for the
     * local player.
     */
    private Slot[] twoSeatPositions;

    public void onShow() {
        instance = this;
        super.onShow();
    }

    /**
     * Builds all slot tables from the GameCore screen size and binds each soft-key MenuItem to its
     * action object. The width thresholds 200 and 150 pick the slot sets for larger or smaller
     * screens.
     */
    public BaseScene() {
        new Vector();
        timerPlayerId = -1;
        backBuffer = GameCore.overlay.image;
        seatPositions = new Slot[]{
            new Slot(GameCore.centerX, 5, 0), new Slot(18, GameCore.screenHeight - 20, 0), new Slot(GameCore.centerX, GameCore.centerY - 40, 0), new Slot(GameCore.screenWidth - 5, GameCore.screenHeight - 20, 1)};
        twoSeatPositions = new Slot[]{
            new Slot(GameCore.centerX - 15, 10), new Slot(GameCore.centerX - 15, GameCore.centerY - 75)};
        featureButton = new MenuItem("Chức năng", new FeatureMenuAction(this));
        messageButton = new MenuItem("Tin nhắn", new ShowMessagesAction(this));
        menuButton = new MenuItem("Menu", new TableMenuAction(this));
        startButton = new MenuItem("Bắt đầu", new StartAction(this));
        waitButton = new MenuItem("Xin chờ", new NullCommand(this));
        readyButton = new MenuItem("Sẵn sàng", new ReadyCommand(this));
        attackButton = new MenuItem("Đánh", new PlayCommand(this));
        continueButton = new MenuItem("Tiếp tục", new ContinueCommand(this));
        new MenuItem("Tiếp tục", new NoOpCommand(this));
        new MenuItem("Chọn", new SelectAction(this));
        backButton = new MenuItem("Trở lại", new BackAction(this));
        okButton = new MenuItem("OK", new OkAction(this));
        new MenuItem("Bỏ lượt", new SkipTurnAction(this));
        cameraButton = new MenuItem("Camera", new CameraAction(this));
        closeButton = new MenuItem("Đóng", new TableCloseAction(this));
        emotionButton = new MenuItem("Cảm xúc", new EmotionAction(this));
        vipEmotionButton = new MenuItem("Cảm xúc VIP", new VipEmotionAction(this));
        new MenuItem("Luật chơi", new GuideAction(this));

        avatarSlots = new Slot[]{
            new Slot(GameCore.centerX - 10, 18, 3), new Slot(20, GameCore.screenHeight - 35, 6), new Slot(GameCore.centerX - 10, GameCore.centerY - 65, 40), new Slot(GameCore.screenWidth - 20, GameCore.screenHeight - 35, 10)};

        if (GameCore.screenWidth > 200) {
            cardPositions = new Slot[]{
                new Slot(GameCore.centerX + 18, 25, 0), new Slot(18, GameCore.screenHeight, 0), new Slot(GameCore.centerX + 18, GameCore.centerY - 55, 0), new Slot(GameCore.screenWidth - 5, GameCore.screenHeight, 1)};
            Slot[] chatSlotsA = new Slot[]{
                new Slot(GameCore.centerX, 32, 0), new Slot(27, GameCore.screenHeight - 20, 0), new Slot(GameCore.centerX, GameCore.centerY - 65, 0), new Slot(GameCore.screenWidth - 10, GameCore.screenHeight - 20, 0)};

        } else {
            cardPositions = new Slot[]{
                new Slot(GameCore.centerX + 18, 25, 0), new Slot(18, GameCore.screenHeight, 0), new Slot(GameCore.centerX + 18, GameCore.centerY - 55, 0), new Slot(GameCore.screenWidth - 5, GameCore.screenHeight, 1)};
            Slot[] chatSlotsB = new Slot[]{
                new Slot(GameCore.centerX, 32, 0), new Slot(14, GameCore.screenHeight, 0), new Slot(GameCore.centerX, GameCore.centerY - 35, 0), new Slot(GameCore.screenWidth, GameCore.screenHeight, 0)};

        }
        // chatSlots has five entries, so it can serve five-seat layouts where seatLayout values
        // reach 4.
        if (GameCore.screenWidth > 150) {
            chatSlots = new Slot[]{
                new Slot(20, 33, 6), new Slot(20, GameCore.screenHeight + 17, 6), new Slot(GameCore.centerX, GameCore.centerY - 85, 33), new Slot(GameCore.screenWidth - 14, GameCore.screenHeight + 17, 10), new Slot(GameCore.screenWidth - 14, 33, 10)};
            Slot[] chatSlotsC = new Slot[]{
                new Slot(18, 80, 0), new Slot(18, GameCore.screenHeight + 60, 0), new Slot(GameCore.centerX, GameCore.centerY - 52, 2), new Slot(GameCore.screenWidth - 5, GameCore.screenHeight + 60, 1), new Slot(GameCore.screenWidth - 5, 80, 1)};

        } else {
            chatSlots = new Slot[]{
                new Slot(20, 13, 6), new Slot(20, GameCore.screenHeight - 5, 6), new Slot(GameCore.centerX, GameCore.centerY - 70, 33), new Slot(GameCore.screenWidth - 14, GameCore.screenHeight - 5, 10), new Slot(GameCore.screenWidth - 14, 13, 10)};
            Slot[] chatSlotsD = new Slot[]{
                new Slot(18, 48, 0), new Slot(18, GameCore.screenHeight + 33, 0), new Slot(GameCore.centerX, GameCore.centerY - 38, 2), new Slot(GameCore.screenWidth - 5, GameCore.screenHeight + 33, 1), new Slot(GameCore.screenWidth - 5, 48, 1)};

        }

        GameCanvas.instance.hasPointerEvents();
        // Exactly four queues are created, which matches the fixed loop bound in clearQueues.
        seatQueues = new Vector[4];
        for (int q = 0; q < 4; q++) {
            seatQueues[q] = new Vector();
        }
    }

    /**
     * Builds a popup from playerActions, and each item passes its index to handlePlayerAction
     * through PlayerActionMenuAction. Example: a non-owner without canInviteGuild gets indices 0,
     * 3 and 5; an owner before the game also gets 1 and 2, and only 2 once inProgress is true.
     */
    protected final void showPlayerActionMenu() {
        Vector items = new Vector();
        for (int i = 0; i < playerActions.length; i++) {
            // Kick and chat ban are owner-only (kick only before the game starts); guild invite needs permission
            if ((i != 4 || GameMidlet.account.canInviteGuild) && ((i == 1 && !inProgress || i == 2) && GameMidlet.account.id == ownerId || i != 1 && i != 2)) {
                items.addElement(new MenuItem(playerActions[i], new PlayerActionMenuAction(this, i)));
            }
        }
        GameCore.popupMenu.show(items, 0);
    }

    protected static void requestWaitingList() {
        NetClient.getInstance().requestWaitingList(7, -1);
    }

    /**
     * Offers every occupied seat except the local player. Each item carries the action code and
     * that player for TargetPlayerAction.
     */
    protected final void showTargetMenu(int action) {
        Vector items = new Vector();
        for (int i = 0; i < seats.size(); i++) {
            Player p;
            if ((p = (Player) seats.elementAt(i)).id != -1 && p.id != GameMidlet.account.id) {
                items.addElement(new MenuItem(p.name, new TargetPlayerAction(this, action, p)));
            }
        }
        GameCore.popupMenu.show(items, 0);
    }

    /**
     * Action codes follow the playerActions order; any code outside 0 to 5 does nothing. Kick and
     * chat ban target the current roomLevel and roomIndex. Guild invite is refused when the
     * player's guildInfo.id is already set (not -1), and guild info needs one to be set.
     */
    public static void handlePlayerAction(int action, Player player) {
        if (player.guild.avatar.index > 0) player.guild.id = player.guild.avatar.index; // a seat's guild is known by its icon id
        switch (action) {
            case 0:
                NetClient.getInstance().addFriend(player.id);
                GameCore.showMessage("Đang thêm " + player.name);
                return;
            case 1:
                NetClient.getInstance().kickPlayer(roomLevel, roomIndex, player.id);
                return;
            case 2:
                NetClient.getInstance().banChat(roomLevel, roomIndex, player.id);
                return;
            case 3:
                SocialScreen.getInstance();
                SocialScreen.showPlayerInfo(player);
                return;
            case 4:
                if (player.guild.id != -1) {
                    GameCore.showMessage(player.name + " đã gia nhập bang hội.");
                    return;
                }
                GuildScreen.getInstance().confirmInvite(player.name);
                return;
            case 5:
                if (player.guild.id == -1) {
                    GameCore.showMessage(player.name + " Chưa gia nhập bang hội.");
                    return;
                }
                GuildScreen.getInstance();
                GuildScreen.requestGuildInfo(player.guild.id);
                return;
        }

    }

    protected final void showEmotionMenu() {
        Vector items = new Vector();
        for (int i = 0; i < GameLabels.moodNames.length; i++) {
            items.addElement(new MenuItem(GameLabels.moodNames[i], new EmotionPickAction(this, i)));
        }
        GameCore.popupMenu.show(items, 0);
    }

    /**
     * Emotion index must be within GameLabels.moodNames. The label is sent through the chat bubble
     * path with a leading "~".
     */
    public final void showEmotion(int id, int emotionIndex) {
        showChatBubble(id, "~" + GameLabels.moodNames[emotionIndex]);
    }

    protected void onPrepare() {
    }

    protected void showChatInput() {
        GameCore.activeDialog = ChatInput.getInstance();
    }

    /**
     * Everything is changed on the shown scene through instance. Clearing timerPlayerId stops the turn
     * time text, and the left and middle keys become menu and OK.
     */
    public final void endGame(String message) {
        instance.leftCommand = menuButton;
        instance.middleCommand = okButton;
        GameCore.showMessage(message, false);
        instance.inProgress = false;
        instance.timerPlayerId = -1;
        lastWinType = 0;
    }

    /** The scene of a table of game (GridMenuScreen ids: 13 Domino, 15 chess, else Caro), made once; its listener gets the game's packets. */
    public static BaseScene forGame(int game) {
        if (game == 13) {
            if (DominoScene.instance == null) {
                DominoScene.instance = new DominoScene();
                DominoListener.init();
            }
            PacketDispatcher.getInstance().nextHandler = DominoListener.instance;
            return DominoScene.instance;
        }
        if (game == 15) {
            if (ChessBoardScreen.instance == null) {
                ChessBoardScreen.instance = new ChessBoardScreen();
                ChessListener.init();
            }
            PacketDispatcher.getInstance().nextHandler = ChessListener.instance;
            return ChessBoardScreen.instance;
        }
        if (CaroTableScene.instance == null) {
            CaroTableScene.instance = new CaroTableScene();
            CaroUpdater.scene = CaroBoardScreen.instance = new CaroBoardScreen();
            CaroListener.init();
        }
        PacketDispatcher.getInstance().nextHandler = CaroListener.instance;
        return CaroTableScene.instance;
    }

    public void playMove() {
        confirmLeave();
    }

    protected final void clearTarget() {
        middleCommand = null;
        rightCommand = null;
    }

    /**
     * update leaves waitButton in place for the owner before the game, so the start key stays
     * replaced until something else sets middleCommand.
     */
    private void setWaitAction() {
        instance.middleCommand = waitButton;
        instance.rightCommand = null;
    }

    /**
     * Stores whole seconds since the epoch.
     */
    protected static void updateClock() {
        currentTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Resets the round flags, empties the seat queues and clears the screen stack through
     * Screen.clearScreens.
     */
    protected void resetRound() {
        dirty = false;
        inProgress = false;
        ended = false;
        clearQueues();
        Screen.clearScreens();
    }

    protected void onAfterRound() {
    }

    protected void onTick() {
    }

    protected void onEnterState() {
    }

    /**
     * Gold below the bet refuses the request. The new value is the opposite of the local seat's
     * current ready flag, and that flag is not changed here; only the request is sent. Becoming
     * ready starts a 100-update countdown that hides the ready key.
     */
    protected final void sendReady() {

        if (GameMidlet.account.money < bet) {
            GameCore.showMessage("bạn không đủ tiền cược.");
            return;
        }
        boolean ready = !((Player) seats.elementAt(localSeat)).ready;
        if (ready) {
            countdown = 100;
        }
        GameCore.showMessage("Đang sẵn sàng");
        setWaitAction();
        NetClient.getInstance().sendReady(roomLevel, roomIndex, ready);
    }

    /**
     * Only other occupied seats are counted, so the owner's own flag is ignored. Start needs at
     * least one ready opponent and none unready. Example: three opponents with two ready gives rc
     * 2 and nrc 1, so the start is refused.
     */
    protected final void sendStart() {
        int rc = 0;
        int nrc = 0;
        if (GameMidlet.account.money < bet) {
            GameCore.showMessage("bạn không đủ tiền cược.");
            return;
        }
        for (int c = 0; c < seats.size(); c++) {
            Player p;
            if ((p = (Player) seats.elementAt(c)).id != GameMidlet.account.id && p.id != -1) {
                if (p.ready) {
                    rc++;
                } else {
                    nrc++;
                }
            }
        }
        if (rc == 0 || nrc > 0) {
            GameCore.showMessage("Đối thủ chưa sẵn sàng");
            return;
        }
        GameCore.showMessage("Đang bắt đầu");
        setWaitAction();
        NetClient.getInstance().sendStart(roomLevel, roomIndex);
    }

    /**
     * Settings and player search are offered only to the owner before the game starts. The feature
     * item needs more than one occupied seat, and the friends item appears only when a
     * RoomListScreen instance exists.
     */
    protected final void showMainMenu() {
        MenuItem leaveItem = new MenuItem("Rời bàn", new AskLeaveTableAction(this));
        MenuItem findItem = new MenuItem("Tìm người chơi", new RequestRoomListAction(this));
        MenuItem optionsItem = new MenuItem("Cài đặt", new SettingsMenu(this));
        Vector menuItems = new Vector();
        int playerCount = countOccupied();
        if (ownerId == GameMidlet.account.id && !inProgress) {
            menuItems.addElement(optionsItem);
        }
        if (playerCount > 1) {
            menuItems.addElement(featureButton);
        }
        menuItems.addElement(messageButton);
        menuItems.addElement(emotionButton);
        menuItems.addElement(vipEmotionButton);
        if (RoomListScreen.getInstance() != null) {
            menuItems.addElement(RoomListScreen.friendsCommand);
        }
        if (GameMidlet.account.id == ownerId && !inProgress) {
            menuItems.addElement(findItem);
        }
        menuItems.addElement(GameCore.mainScreen.feedbackButton);
        menuItems.addElement(leaveItem);
        GameCore.popupMenu.show(menuItems, 0);
    }

    /**
     * During an unfinished game the leave action is attached to a confirmation notice. Otherwise
     * it runs at once.
     */
    protected void confirmLeave() {
        Action leaveConfirm = new LeaveTableAction(this);
        if (inProgress && !ended) {
            GameCore.showConfirm("Nếu thoát bạn sẽ bị xử thua. Bạn có muốn thoát không?", leaveConfirm);
        } else {
            leaveConfirm.execute();
        }
    }

    /**
     * Uses the shared input dialog with TablePasswordAction as its callback and makes it the
     * active dialog, so it receives the next input.
     */
    public final void promptPassword() {
        GameCore.inputDialog.show("Đặt mật khẩu", new TablePasswordAction(this), 3);
        GameCore.activeDialog = GameCore.inputDialog;
    }

    public final void showRoomDialog() {
        InboxDialog.getInstance().show(this);
        InboxDialog.getInstance().findUnread();
    }

    /**
     * Rank is the level of the first room entry whose kind equals roomLevel, or 0 when none
     * matches; it must stay within the four rows of betOptions. Example: rank 1 lists 1000, 5000
     * and 10000, then an item for another amount that goes to ConfirmIntAction.
     */
    protected final void showBetMenu() {
        int rank = 0;
        for (int i = 0; i < RoomListScreen.getInstance().rooms.size(); i++) {
            RoomInfo e;
            if ((e = (RoomInfo) RoomListScreen.getInstance().rooms.elementAt(i)).id == roomLevel) {
                rank = e.level;
                break;
            }
        }
        Vector items = new Vector();
        for (int m = 0; m < betOptions[rank].length; m++) {
            int amount = betOptions[rank][m];
            items.addElement(new MenuItem(GameCore.formatMoney(amount) + GameLabels.coinUnit, new BetOptionAction(this, amount)));
        }
        items.addElement(new MenuItem("Số khác", new BetInputAction(this)));
        GameCore.popupMenu.show(items, 0);
    }

    protected final void promptBet() {
        GameCore.inputDialog.show("Số tiền cược", new BetAction(this), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }

    /**
     * Lists seat indices from seats.size() - 2 down to 0, so the last index is never offered; with
     * four seats the items are 2, 1, 0.
     */
    protected final void showSeatListMenu() {
        Vector items = new Vector();
        for (int i = seats.size() - 2; i >= 0; i--) {
            items.addElement(new MenuItem(GameLabels.playerCountOptions[i], new SeatCountAction(this, i)));
        }
        GameCore.popupMenu.show(items, 0);
    }

    /**
     * Runs once per frame. Middle-key handling applies only before the game. The owner gets start
     * unless the wait key is showing; others get one shared ready MenuItem whose title is
     * rewritten each frame from the local seat's flag.
     */
    public void update() {
        if (countdown > 0) {
            countdown--;
        }
        leftCommand = menuButton;
        if (!inProgress) {
            if (GameMidlet.account.id == ownerId) {
                if (middleCommand != waitButton) {
                    middleCommand = startButton;
                }
            } else if (countdown == 0) {
                middleCommand = readyButton;
                if (!((Player) seats.elementAt(localSeat)).ready) {
                    middleCommand.text = "Sẵn sàng";
                } else {
                    middleCommand.text = "Không s.sàng";
                }
            } else {
                middleCommand = null;
            }
        }
    }

    /**
     * The chat menu gets the key first, then normal screen handling runs.
     */
    public void onKey(int keyCode) {
        ChatMenu.getInstance().open(keyCode, this);
        super.onKey(keyCode);
    }

    /**
     * A tap in the 15x15 box at the top right opens the chat menu if it is hidden. The pointer
     * position is cleared before super.handleInput runs, so that call does not see the same tap.
     */
    public void handleInput() {
        if (GameCore.isPointerIn(GameCore.screenWidth - 20, 5, 15, 15) && !ChatMenu.getInstance().visible) {
            GameCore.pointerX = -1;
            GameCore.pointerY = -1;
            ChatMenu.getInstance().visible = true;
            ChatMenu.getInstance().callback = this;
            ChatMenu.getInstance().chatLine.show();
        }
        super.handleInput();
    }

    public void paint(Graphics g) {
        GameCore.overlay.paint(g);
    }

    /**
     * Blinks the active player's name: with frame % 20 it is drawn only for values 11 to 19, so
     * frame 25 (remainder 5) hides it while other seats are always drawn.
     */
    public void paintSeats(Graphics painter) {
        for (int i = 0; i < seats.size(); i++) {
            Player m;
            if ((m = (Player) seats.elementAt(i)).id != -1) {
                if (GameCore.frameCount % 20 > 10 || m.id != activePlayerId) {
                    m.drawText(painter, m.displayName, seatPositions[seatLayout[i]].x, seatPositions[seatLayout[i]].y, seatPositions[seatLayout[i]].anchor, m.id == ownerId);
                }
            }
        }
    }

    /**
     * Anchor 3 is HCENTER | VCENTER, and the icon is drawn only on devices that report pointer
     * events.
     */
    public final void paintChatIcon(Graphics painter) {
        if (GameCanvas.instance.hasPointerEvents()) {
            painter.drawImage(chatIcon, GameCore.screenWidth - 9, 9, 3);
        }
        super.paint(painter);
    }

    /**
     * The local player's label sits near the middle of the screen and opponents' labels at the
     * top. The time text is added only for the seat whose id equals timerPlayerId while
     * turnEndTime is non-zero.
     */
    public final void paintNames(Graphics painter) {
        for (int i = 0; i < seats.size(); i++) {
            Player m;
            String infoText = (m = (Player) seats.elementAt(i)).displayName;
            String timeText = "";
            if (GameMidlet.account.id == m.id) {
                if (m.id != -1) {
                    if (m.id == timerPlayerId && turnEndTime != 0) {
                        long tol = (currentTime - turnEndTime) / 1000;
                        timeText = "(" + (-tol) + ") ";
                    }
                    m.drawText(painter, infoText + " " + timeText, GameCore.centerX - 10, GameCore.centerY - 45 + 6, 0, true);
                }
            } else if (m.id != -1) {
                if (m.id == timerPlayerId && turnEndTime != 0) {
                    long tol = (currentTime - turnEndTime) / 1000;
                    timeText = "(" + (-tol) + ") ";
                }
                m.drawText(painter, infoText + " " + timeText, GameCore.centerX - 10, 4, 0, false);
            }
        }
    }

    /**
     * For each occupied seat this draws the avatar, then the badges before the game (owner badge
     * wins over ready badge, anchor 33 is HCENTER | BOTTOM), then the name and gold. Gold shifts
     * 12 px left when the slot's third value is 0, and it blinks like paintSeats.
     */
    public final void paintSeatCards(Graphics painter) {
        int offsetX = 0;
        for (int i = 0; i < seats.size(); i++) {
            Player m;
            if ((m = (Player) seats.elementAt(i)).id != -1) {
                m.drawAvatar(painter, avatarSlots[seatLayout[i]].x, avatarSlots[seatLayout[i]].y);
                // Before the game starts, mark the owner and the ready players
                if (!inProgress) {
                    if (m.id == ownerId) {
                        painter.drawImage(statusIcons[6], avatarSlots[seatLayout[i]].x, avatarSlots[seatLayout[i]].y, 33);
                    } else if (m.ready) {
                        painter.drawImage(statusIcons[5], avatarSlots[seatLayout[i]].x, avatarSlots[seatLayout[i]].y, 33);
                    }
                }
                m.drawText(painter, m.displayName, cardPositions[seatLayout[i]].x, cardPositions[seatLayout[i]].y, cardPositions[seatLayout[i]].anchor, m.id == ownerId);
                offsetX = 0;
                if (cardPositions[seatLayout[i]].anchor == 0) {
                    offsetX = 12;
                }
                if (GameCore.frameCount % 20 > 10 || m.id != activePlayerId) {
                    BitmapFont.numberFont.drawString(painter, m.money + "$", cardPositions[seatLayout[i]].x - offsetX, cardPositions[seatLayout[i]].y + 12, cardPositions[seatLayout[i]].anchor);
                }
            }
        }
    }

    /**
     * Clears the overlay and writes the room label and bet into the back buffer; on screens 150 px
     * wide or less nothing is drawn.
     */
    public final void paintTitle() {
        GameCore.overlay.clear();
        Graphics g = backBuffer.getGraphics();
        if (GameCore.screenWidth > 150) {
            BitmapFont.normalFont.drawString(g, "P " + roomLevel + " - B " + roomIndex, GameCore.centerX, GameCore.screenHeight - 32, 2);
            BitmapFont.numberFont.drawString(g, GameCore.formatMoney(bet) + "$", GameCore.centerX, GameCore.screenHeight - 19, 2);
        }
    }

    public static void showAlert(String message) {
        SpeechBubble bubble = new SpeechBubble();
        bubble.setLines(message);
        bubble.show(50, -1, GameCore.centerX, GameCore.centerX);
    }

    public void onEvent(int room, byte action, byte w, int playerId) {
    }

    /**
     * Blank input is dropped. Otherwise the message is sent and shown in the local player's bubble
     * at once, without waiting for any reply.
     */
    public void onString(String s) {
        if (s.trim().equals("")) {
            return;
        }
        NetClient.getInstance().sendChat(roomLevel, roomIndex, s);
        showChatBubble(GameMidlet.account.id, s);
    }

    /**
     * Must run before any painting, since it sets seats and, through updateSeatLayout, seatLayout.
     * The given vector itself becomes seats. setOwner then marks the owner's seat ready, and the
     * local account's ready flag is cleared.
     */
    public void setupRoom(byte level, byte idx, int owner, int poolBet, Vector playerList) {
        inProgress = false;
        ended = false;
        dirty = false;
        roomLevel = level;
        roomIndex = idx;
        bet = poolBet;
        ownerId = owner;
        seats = playerList;
        GameMidlet.account.ready = false;
        setOwner(ownerId);
        int mySeat;
        if ((mySeat = indexOfSeat(GameMidlet.account.id)) != -1) {
            localSeat = mySeat;
        }
        updateSeatLayout();
        paintTitle();
    }

    /**
     * seatIndex must already exist in seats, since setElementAt only replaces an element.
     */
    public void replaceSeat(int seatIndex, Player newPlayer) {
        seats.setElementAt(newPlayer, seatIndex);
        updateSeatLayout();
    }

    /**
     * The entry stays in the vector but is blanked to the empty-seat marker, so seat count and
     * indices do not change.
     */
    public void clearSeat(int pid) {
        Player p;
        if ((p = findSeat(pid)) != null) {
            p.id = -1;
            p.setName("");
            p.rank = 0;
            p.ready = false;
        }
        updateSeatLayout();
    }

    /**
     * The local account's ready flag is kept in step when the seat is the local player's.
     */
    public static void setSeatReady(int pid, boolean rdy) {
        Player p;
        if ((p = findSeat(pid)) != null) {
            p.ready = rdy;
            if (pid == GameMidlet.account.id) {
                GameMidlet.account.ready = rdy;
            }
        }
    }

    /**
     * The owner's seat is cleared as well; only setOwner marks it ready again.
     */
    public static void clearReadyFlags() {
        for (int i = 0; i < seats.size(); i++) {
            ((Player) seats.elementAt(i)).ready = false;
        }
        GameMidlet.account.ready = false;
    }

    /**
     * The new bet clears everyone's ready flags, so players must confirm again, and the title is
     * redrawn with the new amount.
     */
    public final void setBetAndReset(int newBet) {
        bet = newBet;
        clearReadyFlags();
        paintTitle();
    }

    /**
     * An empty list only shows a notice; otherwise the list opens in SocialScreen with
     * GameMidlet.groupId.
     */
    public static void showWaitingRoom(Vector players) {
        if (players.size() == 0) {
            GameCore.showMessage("Không có ai trong phòng chờ.");
            return;
        }
        SocialScreen.getInstance().open(5, players, "", (byte) GameMidlet.groupId, -1);
    }

    public void clearQueues() {
        for (int i = 0; i < 4; i++) {
            seatQueues[i].removeAllElements();
        }
    }

    /**
     * If the owner is not seated, only ownerId changes.
     */
    public final void setOwner(int ownerId) {
        this.ownerId = ownerId;
        Player p;
        if ((p = findSeat(ownerId)) != null) {
            p.ready = true;
        }
    }

    // Maps each seat index to a screen position, starting from the local player's seat
    protected static void updateSeatLayout() {
        // With exactly two occupied seats, the local seat gets slot 2 and the last occupied
        // opponent gets slot 0, whatever their indices. Otherwise slots count up from 2, starting
        // at localSeat and wrapping. Example with four seats and localSeat 1: seat 1 gets 2, seat
        // 2 gets 3, seat 3 gets 0 and seat 0 gets 1.
        int seatsTaken = 0;
        int opponentSlot = 0;
        for (int i = 0; i < seats.size(); i++) {
            Player p;
            if ((p = (Player) seats.elementAt(i)).id != -1) {
                seatsTaken++;
                if (p.id != GameMidlet.account.id) {
                    opponentSlot = i;
                }
            }
        }
        int[] newLayout = new int[seats.size()];
        int slot = 2;
        if (seatsTaken != 2) {
            for (int m = localSeat; m < localSeat + seats.size(); m++) {
                int idx;
                if ((idx = m) > seats.size() - 1) {
                    idx = m - seats.size();
                }
                newLayout[idx] = slot;
                slot++;
                if (slot >= seats.size()) {
                    slot = 0;
                }
            }
        } else {
            newLayout[localSeat] = 2;
            newLayout[opponentSlot] = 0;
        }
        seatLayout = newLayout;
    }

    /**
     * An unseated player is ignored. The message is also copied into InboxDialog's incoming
     * window. The bubble position depends on seat count: two seats use twoSeatPositions, four use
     * avatarSlots, five use chatSlots 15 px lower, and other counts call no show.
     */
    public final void showChatBubble(int id, String msg) {
        int idx;
        if ((idx = indexOfSeat(id)) == -1) {
            return;
        }
        Player p = findSeat(id);
        InboxDialog.getInstance().addIncomingWindow();
        InboxDialog.getInstance().incomingWindow.addEntry(p.name, msg);
        SpeechBubble bubble;
        (bubble = new SpeechBubble()).setLines(msg);
        switch (seats.size()) {
            case 2:
                if (id == GameMidlet.account.id) {
                    bubble.show(100, 1, twoSeatPositions[1].x, twoSeatPositions[1].y + 20);
                } else {
                    bubble.show(100, 0, twoSeatPositions[0].x, twoSeatPositions[0].y);
                }
                break;
            case 3:
            default:
                break;
            case 4:
                bubble.show(100, seatLayout[idx], avatarSlots[seatLayout[idx]].x, avatarSlots[seatLayout[idx]].y);
                break;
            case 5:
                bubble.show(100, seatLayout[idx], chatSlots[seatLayout[idx]].x, chatSlots[seatLayout[idx]].y + 15);
        }
    }

    /**
     * A zero delta is ignored, and the text gets a "+" only when positive, so 300 shows "+300" and
     * -300 shows "-300". When TableListScreen state is 0 an extra text is shown, placed by whether the
     * player is local. id must be seated, since its index reaches seatLayout directly. frame
     * % 4 * 5 adds 0 to 15 px vertically so texts close in time do not overlap exactly.
     */
    public final void showScoreChange(int id, int delta) {
        if (delta == 0) {
            return;
        }

        if (TableListScreen.getInstance().state == 0) {
            if (delta == 0) {
                return;
            }
            String t = "";
            if (delta > 0) {
                t = t + "+";
            }
            t = t + delta;
            int dir = 0;
            int x;
            int y;
            if ((x = id) == GameMidlet.account.id) {
                dir = -1;
                y = GameCore.centerY - 100 + (GameCore.frameCount % 4) * 5;
                x = GameCore.centerX - 30 + (GameCore.frameCount % 6) * 10;
            } else {
                dir = 1;
                y = 20 + (GameCore.frameCount % 4) * 5;
                x = GameCore.centerX;
            }
            GameCore.showFloatingText(t, x, y, dir);
        }
        String txt = "";
        if (delta > 0) {
            txt = txt + "+";
        }
        txt = txt + delta;
        int i = indexOfSeat(id);
        int posX=0,posY=0;
        int direction = 0;
        switch (seatLayout[i]) {
            case 0:
                direction = 1;
                posY = 20 + (GameCore.frameCount % 4) * 5;
                posX = GameCore.centerX;
                break;
            case 1:
                direction = -1;
                posY = GameCore.screenHeight - 50 + (GameCore.frameCount % 4) * 5;
                posX = 30;
                break;
            case 2:
                direction = -1;
                posY = GameCore.centerY - 100 + (GameCore.frameCount % 4) * 5;
                posX = GameCore.centerX - 30 + (GameCore.frameCount % 6) * 10;                
                break;
            case 3:
                direction = -1;
                posY = GameCore.screenHeight - 50 + (GameCore.frameCount % 4) * 5;
                posX = GameCore.screenWidth - 30;
                break;
            default:
                posY = GameCore.screenHeight - 60;
                posX = GameCore.centerX;
        }
        GameCore.showFloatingText(txt, posX, posY, direction);
    }

    /**
     * Returns the first match; passing -1 finds the first empty seat.
     */
    public static int indexOfSeat(int pid) {
        for (int i = 0; i < seats.size(); i++) {
            Player p;
            if ((p = (Player) seats.elementAt(i)).id == pid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as indexOfSeat but returns the entry, or null when no seat matches.
     */
    public static Player findSeat(int pid) {
        for (int i = 0; i < seats.size(); i++) {
            Player p;
            if ((p = (Player) seats.elementAt(i)).id == pid) {
                return p;
            }
        }
        return null;
    }

    private static int countOccupied() {
        int count = 0;
        for (int i = 0; i < seats.size(); i++) {
            if (((Player) seats.elementAt(i)).id != -1) {
                count++;
            }
        }
        return count;
    }

    public static boolean isSameRoom(int level, int idx) {
        return roomLevel == level && roomIndex == idx;
    }

    /**
     * winnerId is not read here; winType is kept in lastWinType until endGame clears it.
     */
    public void setEnded(int winnerId, byte winType) {
        ended = true;
        lastWinType = winType;
    }

    static {
        // Each group of getImage calls comes right after the load of the pack it reads from, and
        // ResourcePack.instance is cleared after each group.
        ResourcePack.load("/main");
        statusIcons[5] = ResourcePack.getImage("ready");
        statusIcons[6] = ResourcePack.getImage("owner");
        ResourcePack.getImage("arrowup");
        chatIcon = ResourcePack.getImage("iconChat");
        ResourcePack.instance = null;
        try {
            Image.createImage("/star.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ResourcePack.load("/img.on");
        caroIcons = new Image[3];
        caroIcons[0] = ResourcePack.getImage("cr0");
        caroIcons[1] = ResourcePack.getImage("cr1");
        caroIcons[2] = ResourcePack.getImage("crlast");
        ResourcePack.instance = null;
        // Order must match the case numbers in handlePlayerAction.
        playerActions = new String[]{"Kết bạn", "Kick", "Cấm chat", "Xem thông tin", "Mời vào bang hội", "Thông tin bang hội"};
        // One row per room rank; showBetMenu needs the rank within these four rows.
        betOptions = new int[][]{{50, 100, 500, 1000}, {1000, 5000, 10000}, {10000, 50000, 100000}, {1000}};
    }
}

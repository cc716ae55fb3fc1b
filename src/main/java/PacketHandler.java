import java.util.Vector;

public final class PacketHandler implements GameListener {

    private static RoomManager handler;
    public static PacketHandler instance;

    public static void init() {
        instance = new PacketHandler();
        handler = new RoomManager();
    }

    public final void onEvent(Message2 message) {
        try {
            int playerId = 0;
            int text = 0;
            if (message.id == 37 ||
                    BaseScene.validate(message.getInput().readByte(), message.getInput().readByte())) {


                switch (message.id) {
                    case 20:
                        byte readDuration = message.getInput().readByte();
                        text = message.getInput().readInt();
                        byte turnDuration = readDuration;
                        int firstPlayerId = text;
                        GameCore.clearBoard();
                        Screen.clearScreens();
                        RoomManager.room.startGame(firstPlayerId, turnDuration);
                        RoomManager.room.onShow();
                        break;
                    case 21:
                        playerId = message.getInput().readInt();
                        byte row = message.getInput().readByte();
                        byte col = message.getInput().readByte();
                        text = message.getInput().readInt();
                        byte moveCol = col;
                        byte moveRow = row;
                        int moverId = playerId;
                        GameCore.boardScreen.register();
                        RoomManager.room.onOpponentMove(moverId, moveRow, moveCol, text);
                        break;
                    case 22:
                        playerId = message.getInput().readInt();
                        row = message.getInput().readByte();
                        col = message.getInput().readByte();
                        byte winRow = row;
                        int winnerId = playerId;
                        GameCore.boardScreen.register();
                        RoomManager.room.onOpponentMove(winnerId, winRow, col, -1);
                        GuildMember winner = BaseScene.findPlayer(winnerId);
                        RoomManager.room.showResult((new StringBuffer())
                                .append(winner.name).append(" đã chiến thắng").toString());
                        BaseScene.endGame();
                        break;
                    case 23:
                        playerId = message.getInput().readInt();
                        text = playerId;
                        String resultText;
                        if (playerId == GameMidlet.account.playerId) {
                            resultText = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            resultText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }

                        RoomManager.room.showResult(resultText);
                        BaseScene.endGame();
                        break;
                    case 24:
                        RoomManager manager = handler;
                        GameCore.boardScreen.register();
                        GameCore.dialog.show("Đối thủ xin hòa. bạn đồng ý không?",
                                new MenuItem("OK", new AcceptDrawAction(manager)), null,
                                new MenuItem("Không", new LobbyAction(manager)));
                        GameCore.activeDialog = GameCore.dialog;
                        break;
                    case 25:
                        RoomManager.room.showResult("Ván hòa.");
                        BaseScene.endGame();
                        break;
                    case 26:
                        BaseScene.showNotice("Đối thủ không đồng ý");
                        break;
                    case 27:
                        playerId = message.getInput().readInt();
                        text = playerId;
                        if (playerId == GameMidlet.account.playerId) {
                            resultText = "Bạn thua";
                        } else {
                            resultText = "Bạn thắng";
                        }

                        RoomManager.room.showResult(resultText);
                        BaseScene.endGame();
                        // falls through to read the table state
                    case 37:
                        Vector players = new Vector();

                        while (message.getInput().available() > 0) {
                            PlayerInfo info;
                            (info = new PlayerInfo()).kind =
                                    message.getInput().readByte();
                            info.level = message.getInput().readInt();
                            info.rank = message.getInput().readInt();
                            info.score = message.getInput().readInt();
                            players.addElement(info);
                        }

                        RoomManager.updateFromList(players);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

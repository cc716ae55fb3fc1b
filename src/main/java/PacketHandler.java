import java.util.Vector;

public final class PacketHandler implements GameListener {

    private static RoomUpdater handler;
    public static PacketHandler instance;

    public static void init() {
        instance = new PacketHandler();
        handler = new RoomUpdater();
    }

    public final void onEvent(Message2 message) {
        try {
            int id = 0;
            int text = 0;
            if (message.command == 37 ||
                    BaseScene.isSameRoom(message.reader().readByte(), message.reader().readByte())) {


                switch (message.command) {
                    case 20:
                        byte readDuration = message.reader().readByte();
                        text = message.reader().readInt();
                        byte turnDuration = readDuration;
                        int firstPlayerId = text;
                        GameCore.closeDialog();
                        Screen.clearScreens();
                        RoomUpdater.scene.startGame(firstPlayerId, turnDuration);
                        RoomUpdater.scene.onShow();
                        break;
                    case 21:
                        id = message.reader().readInt();
                        byte row = message.reader().readByte();
                        byte col = message.reader().readByte();
                        text = message.reader().readInt();
                        byte moveCol = col;
                        byte moveRow = row;
                        int moverId = id;
                        GameCore.vibrate();
                        RoomUpdater.scene.onOpponentMove(moverId, moveRow, moveCol, text);
                        break;
                    case 22:
                        id = message.reader().readInt();
                        row = message.reader().readByte();
                        col = message.reader().readByte();
                        byte winRow = row;
                        int winnerId = id;
                        GameCore.vibrate();
                        RoomUpdater.scene.onOpponentMove(winnerId, winRow, col, -1);
                        GuildMember winner = BaseScene.findSeat(winnerId);
                        RoomUpdater.scene.endGame((new StringBuffer())
                                .append(winner.name).append(" đã chiến thắng").toString());
                        break;
                    case 23:
                        id = message.reader().readInt();
                        text = id;
                        String resultText;
                        if (id == GameMidlet.account.id) {
                            resultText = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            resultText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }

                        RoomUpdater.scene.endGame(resultText);
                        break;
                    case 24:
                        RoomUpdater manager = handler;
                        GameCore.vibrate();
                        GameCore.confirmDialog.show("Đối thủ xin hòa. bạn đồng ý không?",
                                new MenuItem("OK", new ProceedAction(manager)), null,
                                new MenuItem("Không", new LobbyAction(manager)));
                        GameCore.activeDialog = GameCore.confirmDialog;
                        break;
                    case 25:
                        RoomUpdater.scene.endGame("Ván hòa.");
                        break;
                    case 26:
                        BaseScene.showAlert("Đối thủ không đồng ý");
                        break;
                    case 27:
                        id = message.reader().readInt();
                        text = id;
                        if (id == GameMidlet.account.id) {
                            resultText = "Bạn thua";
                        } else {
                            resultText = "Bạn thắng";
                        }

                        RoomUpdater.scene.endGame(resultText);
                        // falls through to read the table state
                    case 37:
                        Vector players = new Vector();

                        while (message.reader().available() > 0) {
                            PlayerInfo info;
                            (info = new PlayerInfo()).kind =
                                    message.reader().readByte();
                            info.level = message.reader().readInt();
                            info.rank = message.reader().readInt();
                            info.score = message.reader().readInt();
                            players.addElement(info);
                        }

                        RoomUpdater.updateFromList(players);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

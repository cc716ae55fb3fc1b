import java.util.Vector;

public final class PacketHandler implements GameListener {

    private static RoomUpdater updater;
    public static PacketHandler instance;

    public static void init() {
        instance = new PacketHandler();
        updater = new RoomUpdater();
    }

    public final void onEvent(Message2 message) {
        try {
            int id = 0;
            if (message.command == 37 ||
                    BaseScene.isSameRoom(message.reader().readByte(), message.reader().readByte())) {


                switch (message.command) {
                    case 20:
                        byte turnDuration = message.reader().readByte();
                        int firstPlayerId = message.reader().readInt();
                        GameCore.closeDialog();
                        Screen.clearScreens();
                        RoomUpdater.scene.startGame(firstPlayerId, turnDuration);
                        RoomUpdater.scene.onShow();
                        break;
                    case 21:
                        id = message.reader().readInt();
                        byte col = message.reader().readByte();
                        byte row = message.reader().readByte();
                        int nextPlayerId = message.reader().readInt();
                        GameCore.vibrate();
                        RoomUpdater.scene.onOpponentMove(id, col, row, nextPlayerId);
                        break;
                    case 22:
                        id = message.reader().readInt();
                        col = message.reader().readByte();
                        row = message.reader().readByte();
                        int winnerId = id;
                        GameCore.vibrate();
                        RoomUpdater.scene.onOpponentMove(winnerId, col, row, -1);
                        GuildMember winner = BaseScene.findSeat(winnerId);
                        RoomUpdater.scene.endGame((new StringBuffer())
                                .append(winner.name).append(" đã chiến thắng").toString());
                        break;
                    case 23:
                        id = message.reader().readInt();
                        String resultText;
                        if (id == GameMidlet.account.id) {
                            resultText = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            resultText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }

                        RoomUpdater.scene.endGame(resultText);
                        break;
                    case 24:
                        GameCore.vibrate();
                        GameCore.confirmDialog.show("Đối thủ xin hòa. bạn đồng ý không?",
                                new MenuItem("OK", new ProceedAction(updater)), null,
                                new MenuItem("Không", new LobbyAction(updater)));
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

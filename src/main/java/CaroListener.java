/*
 * Reads Caro packets from the server and routes them to CaroUpdater.scene, dialogs and alerts.
 * Each command except 37 starts with a room level byte and an index byte, and packets for another
 * room are dropped. Results that close a round are parsed into PlayerInfo records and handed to
 * CaroUpdater.updateFromList. Any exception while reading, such as from a short packet, is printed
 * and the rest of that packet is ignored.
 */
import java.util.Vector;

public final class CaroListener implements GameListener {

    private static CaroUpdater updater;
    public static CaroListener instance;

    public static void init() {
        instance = new CaroListener();
        updater = new CaroUpdater();
    }

    public final void onEvent(Packet message) {
        try {
            int id = 0;
            // The || short-circuits, so the two room bytes are read only for commands other than
            // 37.
            if (message.command == 37 ||
                    BaseScene.isSameRoom(message.reader().readByte(), message.reader().readByte())) {


                switch (message.command) {
                    case 20:
                        // Game start: the turn length in seconds, then the first player's id.
                        byte turnDuration = message.reader().readByte();
                        int firstPlayerId = message.reader().readInt();
                        GameCore.closeDialog();
                        Screen.clearScreens();
                        CaroUpdater.scene.startGame(firstPlayerId, turnDuration);
                        CaroUpdater.scene.onShow();
                        break;
                    case 21:
                        // A move: the mover's id, column, row, then the next player's id.
                        id = message.reader().readInt();
                        byte col = message.reader().readByte();
                        byte row = message.reader().readByte();
                        int nextPlayerId = message.reader().readInt();
                        GameCore.vibrate();
                        CaroUpdater.scene.onOpponentMove(id, col, row, nextPlayerId);
                        break;
                    case 22:
                        id = message.reader().readInt();
                        col = message.reader().readByte();
                        row = message.reader().readByte();
                        // A winning move is applied like any other move with no next player, then
                        // the game ends naming the winner.
                        int winnerId = id;
                        GameCore.vibrate();
                        CaroUpdater.scene.onOpponentMove(winnerId, col, row, -1);
                        Player winner = BaseScene.findSeat(winnerId);
                        CaroUpdater.scene.endGame((new StringBuffer())
                                .append(winner.name).append(" đã chiến thắng").toString());
                        break;
                    case 23:
                        // The id here is the player who let the clock run out without moving.
                        id = message.reader().readInt();
                        String resultText;
                        if (id == GameMidlet.account.id) {
                            resultText = "Bạn thua do hết giờ mà ko đánh";
                        } else {
                            resultText = "Bạn thắng do đối phương hết giờ mà ko đánh.";
                        }

                        CaroUpdater.scene.endGame(resultText);
                        break;
                    case 24:
                        GameCore.vibrate();
                        // A draw offer; the answer goes back through AcceptDrawAction or
                        // DeclineDrawAction.
                        GameCore.confirmDialog.show("Đối thủ xin hòa. bạn đồng ý không?",
                                new MenuItem("OK", new AcceptDrawAction(updater)), null,
                                new MenuItem("Không", new DeclineDrawAction(updater)));
                        GameCore.activeDialog = GameCore.confirmDialog;
                        break;
                    case 25:
                        CaroUpdater.scene.endGame("Ván hòa.");
                        break;
                    case 26:
                        BaseScene.showAlert("Đối thủ không đồng ý");
                        break;
                    case 27:
                        // The id here is the losing player; the results that follow are read in
                        // the next case.
                        id = message.reader().readInt();
                        if (id == GameMidlet.account.id) {
                            resultText = "Bạn thua";
                        } else {
                            resultText = "Bạn thắng";
                        }

                        CaroUpdater.scene.endGame(resultText);
                        // falls through to read the table state
                    case 37:
                        // Only commands 27 and 37 reach this list; the other cases break before
                        // it.
                        Vector players = new Vector();

                        // Each record is one result byte and three ints (player id, points change,
                        // money change), read until the stream is empty.
                        while (message.reader().available() > 0) {
                            PlayerInfo info;
                            (info = new PlayerInfo()).result =
                                    message.reader().readByte();
                            info.playerId = message.reader().readInt();
                            info.pointsChange = message.reader().readInt();
                            info.moneyChange = message.reader().readInt();
                            players.addElement(info);
                        }

                        CaroUpdater.updateFromList(players);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

import java.io.IOException;
import java.util.Vector;

public final class GameMessageHandler implements GameListener {
    public static GameMessageHandler instance;
    private static ElementUpdater playerAccount;

    public static void init() {
        instance = new GameMessageHandler();
        playerAccount = new ElementUpdater();
    }

    public final void onEvent(Message2 message) {
        try {
            byte roomId = message.getStream().readByte();
            byte seatId = message.getStream().readByte();
            if (!BaseScene.isValid(roomId, seatId)) {
                return;
            }

            switch (message.type) {
                case 20: {
                    byte time = message.getStream().readByte();
                    Vector cards = new Vector();

                    for (int i = 0; i < 7; ++i) {
                        byte number = message.getStream().readByte();
                        new StringBuffer("numb=").append(number).toString();
                        cards.addElement(new Card(number, 0));
                    }
                    int firstPlayer = message.getStream().readInt();
                    new StringBuffer("time= ").append(time).toString();
                    GameCore.ui.hide();
                    GameCore.clearPopup();
                    if (BaseScene.isValid(roomId, seatId)) {
                        BaseScene.startTurnTimer();
                        DominoScene.instance.startGame(firstPlayer, cards, time);
                    }
                    return;
                }
                case 21: {
                    byte first = message.getStream().readByte();
                    byte second = message.getStream().readByte();
                    int player = message.getStream().readInt();
                    int nextPlayer = message.getStream().readInt();
                    DominoScene.instance.placeTile(player, nextPlayer, first, second);
                    new StringBuffer("Player ").append(player).append(" MOVE").append(" Next Player= ").append(nextPlayer).toString();
                    return;
                }
                case 49: {
                    int player = message.getStream().readInt();
                    int nextPlayer = message.getStream().readInt();
                    DominoScene.instance.passTurn(player, nextPlayer);
                    new StringBuffer("SKIP WHO NEXT= ").append(nextPlayer).toString();
                    return;
                }
                case 50:
                    return;
                case 51: {
                    byte count = message.getStream().readByte();

                    for (int i = 0; i < count; ++i) {
                        int playerId = message.getStream().readInt();
                        byte state = message.getStream().readByte();
                        int value = message.getStream().readInt();
                        byte extra = message.getStream().readByte();
                        if (count == 2) {
                            if (state == 1) {
                                ElementUpdater.update(playerId, state, value, extra);
                                return;
                            }
                        } else {
                            ElementUpdater.update(playerId, state, value, extra);
                        }
                    }
                    return;
                }
                case 60: {
                    int winner = message.getStream().readInt();
                    byte position = message.getStream().readByte();
                    int value = message.getStream().readInt();
                    byte extra = message.getStream().readByte();
                    new StringBuffer("who win= ").append(winner).append("win postition= ").append(position).toString();
                    DominoScene.instance.onPlayerArrived(winner, position, value, extra);
                    return;
                }
                case 63: {
                    int player = message.getStream().readInt();
                    byte status = message.getStream().readByte();
                    DominoScene.instance.updatePlayerStatus(player, status);
                    return;
                }
                default:
                    break;
            }
        } catch (IOException e) {
            IOException error = e;
            e.printStackTrace();
        }

    }
}

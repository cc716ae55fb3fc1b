/*
 * Filters incoming domino messages to the current room and turns each known command into a call on
 * DominoScene.instance or DominoUpdater. Every message starts with two bytes checked by
 * BaseScene.isSameRoom. Each command's fields are then read in a fixed order that must match the
 * sender. init must run before instance is used. An IOException, such as a message shorter than
 * its command expects, is printed and the rest of that message is dropped.
 */
import java.io.IOException;
import java.util.Vector;

public final class DominoListener implements GameListener {
    public static DominoListener instance;
    private static DominoUpdater resultUpdater;

    public static void init() {
        instance = new DominoListener();
        resultUpdater = new DominoUpdater();
    }

    public final void onEvent(Packet message) {
        try {
            byte roomId = message.reader().readByte();
            byte seatId = message.reader().readByte();
            if (!BaseScene.isSameRoom(roomId, seatId)) {
                return;
            }

            switch (message.command) {
                // Layout: a time byte, seven tile number bytes, then the first player's int id;
                // each tile becomes a Card with 0 as its second value.
                case 20: {
                    byte time = message.reader().readByte();
                    Vector cards = new Vector();

                    for (int i = 0; i < 7; ++i) {
                        byte number = message.reader().readByte();
                        new StringBuffer("numb=").append(number).toString();
                        cards.addElement(new Card(number, 0));
                    }
                    int firstPlayer = message.reader().readInt();
                    new StringBuffer("time= ").append(time).toString();
                    Screen.clearScreens();
                    GameCore.closeDialog();
                    if (BaseScene.isSameRoom(roomId, seatId)) {
                        BaseScene.clearReadyFlags();
                        DominoScene.instance.startGame(firstPlayer, cards, time);
                    }
                    return;
                }
                case 21: {
                    // Layout: tile byte, side byte, mover int, next player int; placeTile takes
                    // the players before the tile and side.
                    byte tile = message.reader().readByte();
                    byte side = message.reader().readByte();
                    int player = message.reader().readInt();
                    int nextPlayer = message.reader().readInt();
                    DominoScene.instance.placeTile(player, nextPlayer, tile, side);
                    new StringBuffer("Player ").append(player).append(" MOVE").append(" Next Player= ").append(nextPlayer).toString();
                    return;
                }
                case 49: {
                    int player = message.reader().readInt();
                    int nextPlayer = message.reader().readInt();
                    DominoScene.instance.passTurn(player, nextPlayer);
                    new StringBuffer("SKIP WHO NEXT= ").append(nextPlayer).toString();
                    return;
                }
                // Command 50 is read no further and has no effect.
                case 50:
                    return;
                case 51: {
                    // Layout: a count byte, then count entries of int player, byte rank, int value
                    // and byte extra, 10 bytes each.
                    byte count = message.reader().readByte();

                    for (int i = 0; i < count; ++i) {
                        int playerId = message.reader().readInt();
                        byte rank = message.reader().readByte();
                        int value = message.reader().readInt();
                        byte extra = message.reader().readByte();
                        // With exactly two entries, only the rank 1 entry is applied and the
                        // method returns there, so any entry after it is left unread. With any
                        // other count every entry is passed on. For example, count 2 with ranks 2
                        // then 1 skips the first entry and updates the second.
                        if (count == 2) {
                            if (rank == 1) {
                                DominoUpdater.update(playerId, rank, value, extra);
                                return;
                            }
                        } else {
                            DominoUpdater.update(playerId, rank, value, extra);
                        }
                    }
                    return;
                }
                case 60: {
                    // Layout: winner int, position byte, value int, extra byte, 10 bytes in all.
                    int winner = message.reader().readInt();
                    byte position = message.reader().readByte();
                    int value = message.reader().readInt();
                    byte extra = message.reader().readByte();
                    new StringBuffer("who win= ").append(winner).append("win postition= ").append(position).toString();
                    DominoScene.instance.onPlayerArrived(winner, position, value, extra);
                    return;
                }
                case 63: {
                    // Layout: player int, then the drawn tile byte.
                    int player = message.reader().readInt();
                    byte tile = message.reader().readByte();
                    DominoScene.instance.addDrawnTile(player, tile);
                    return;
                }
                // Unknown commands are ignored.
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

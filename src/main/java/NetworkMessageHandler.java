/**
 * Filters incoming game messages to the current room and turns each known command into a call on
 * BoardScreen.instance. Every message starts with two bytes checked by BaseScene.isSameRoom. The
 * command's fields follow and are read in a fixed order, which must match the sender's layout.
 * init must run before instance is used. Any exception, such as a message shorter than its command
 * expects, is printed and the rest of that message is dropped.
 */
public final class NetworkMessageHandler implements GameListener {
    public static NetworkMessageHandler instance;
    private static PacketHandler2 handler;

    public static void init() {
        instance = new NetworkMessageHandler();
        handler = new PacketHandler2();
    }

    public final void onEvent(Message2 msg) {
    	try {
    	// The room check runs before the switch, so a message for another room is ignored whatever
    	// its command.
    	if(!BaseScene.isSameRoom(msg.reader().readByte(), msg.reader().readByte()))
    		return;
        switch (msg.command) {
            case 20:
                // Layout: a time byte, then the inviting player's int id; the painter, dialog and
                // ready flags are cleared before the game starts.
                byte msgTime = msg.reader().readByte();
                new StringBuffer("time= ").append(msgTime).toString();
                byte time = msgTime;
                int invitePlayerId = msg.reader().readInt();
                Screen.clearScreens();
                GameCore.closeDialog();
                BaseScene.clearReadyFlags();
                BoardScreen.instance.startGame(invitePlayerId, time);
                return;
            case 21:
                int pos_type = msg.reader().readInt();
                byte pos_x = msg.reader().readByte();
                byte pos_y = msg.reader().readByte();
                int moveValue = msg.reader().readInt();
                BoardScreen.instance.movePiece(pos_type, pos_x, pos_y, moveValue);
                return;
            case 63:
                // All four bytes are read, but only code 1 updates a piece; other codes leave the
                // switch with no effect.
                byte msgCode = msg.reader().readByte();
                byte grid = msg.reader().readByte();
                byte money = msg.reader().readByte();
                byte x = msg.reader().readByte();
                if (msgCode == (byte) 1) {
                    BoardScreen.instance.setPieceState(grid, money, x);
                    return;
                }
                break;
            case 64:
                byte pos = msg.reader().readByte();
                BoardScreen.instance.capturePiece(pos);
                return;
            case 51:
                // The payload repeats byte result, int player, int coin and int exp, 13 bytes
                // each, until the reader is empty. A result of -1 is passed on as 0, and coin and
                // exp are read only to reach the next entry.
                while (msg.reader().available() > 0) {
                    byte result = msg.reader().readByte();
                    if (result == (byte) -1) {
                        result = (byte) 0;
                    }
                    int bowl = msg.reader().readInt();
                    new StringBuffer("result= ").append(result).append("Player= ").append(bowl).toString();
                    int coin = msg.reader().readInt();
                    int exp = msg.reader().readInt();
                    BoardScreen.instance.finishTurn(bowl, result);
                }
                return;
            case 100:
                byte displayTime = msg.reader().readByte();
                // The middle int is read only to reach the turn value.
                int nextmumNext = msg.reader().readInt();
                int turn = msg.reader().readInt();
                new StringBuffer("NEXT TURN ").append(turn).toString();
                byte turn1 = displayTime;
                BoardScreen.instance.setTurn(turn, turn1);
                return;
            case 109:
            	  byte high = msg.reader().readByte();
                  byte wait = msg.reader().readByte();
                  new StringBuffer("near=").append(high).append(" far=").append(wait).toString();
                  BoardScreen.instance.setHighlight(high, wait);
                  return;
            default:
                return;
        }
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
}

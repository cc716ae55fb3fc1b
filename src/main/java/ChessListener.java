/**
 * Filters incoming game messages to the current room and turns each known command into a call on
 * ChessBoardScreen.instance. Every message starts with two bytes checked by BaseScene.isSameRoom. The
 * command's fields follow and are read in a fixed order, which must match the sender's layout.
 * init must run before instance is used. Any exception, such as a message shorter than its command
 * expects, is printed and the rest of that message is dropped.
 */
public final class ChessListener implements GameListener {
    public static ChessListener instance;
    private static ChessUpdater handler;

    public static void init() {
        instance = new ChessListener();
        handler = new ChessUpdater();
    }

    public final void onEvent(Packet msg) {
    	try {
    	// The room check runs before the switch, so a message for another room is ignored whatever
    	// its command.
    	if(!BaseScene.isSameRoom(msg.reader().readByte(), msg.reader().readByte()))
    		return;
        switch (msg.command) {
            case 20:
                // Layout: a time byte, then the first player's int id; the painter, dialog and
                // ready flags are cleared before the game starts.
                byte time = msg.reader().readByte();
                new StringBuffer("time= ").append(time).toString();
                int firstPlayerId = msg.reader().readInt();
                Screen.clearScreens();
                GameCore.closeDialog();
                BaseScene.clearReadyFlags();
                ChessBoardScreen.instance.startGame(firstPlayerId, time);
                return;
            case 21:
                int moverId = msg.reader().readInt();
                byte from = msg.reader().readByte();
                byte to = msg.reader().readByte();
                int nextPlayerId = msg.reader().readInt();
                ChessBoardScreen.instance.movePiece(moverId, from, to, nextPlayerId);
                return;
            case 63:
                // All four bytes are read, but only code 1 updates a piece; other codes leave the
                // switch with no effect.
                byte msgCode = msg.reader().readByte();
                byte square = msg.reader().readByte();
                byte piece = msg.reader().readByte();
                byte seat = msg.reader().readByte();
                if (msgCode == 1) {
                    ChessBoardScreen.instance.setPieceState(square, piece, seat);
                    return;
                }
                break;
            case 64:
                byte pos = msg.reader().readByte();
                ChessBoardScreen.instance.capturePiece(pos);
                return;
            case 51:
                // The payload repeats byte result, int player, int coin and int exp, 13 bytes
                // each, until the reader is empty. A result of -1 is passed on as 0, and coin and
                // exp are read only to reach the next entry.
                while (msg.reader().available() > 0) {
                    byte result = msg.reader().readByte();
                    if (result == -1) {
                        result = 0;
                    }
                    int playerId = msg.reader().readInt();
                    new StringBuffer("result= ").append(result).append("Player= ").append(playerId).toString();
                    int coin = msg.reader().readInt();
                    int exp = msg.reader().readInt();
                    ChessBoardScreen.instance.setResult(playerId, result);
                }
                return;
            case 100:
                byte displayTime = msg.reader().readByte();
                // The middle int is read only to reach the turn value.
                int ignored = msg.reader().readInt();
                int turn = msg.reader().readInt();
                new StringBuffer("NEXT TURN ").append(turn).toString();
                ChessBoardScreen.instance.setTurn(turn, displayTime);
                return;
            case 109:
            	  byte near = msg.reader().readByte();
                  byte far = msg.reader().readByte();
                  new StringBuffer("near=").append(near).append(" far=").append(far).toString();
                  ChessBoardScreen.instance.setHighlight(near, far);
                  return;
            default:
                return;
        }
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
}

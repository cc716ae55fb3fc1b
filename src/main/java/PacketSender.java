/**
 * Builds and sends game-table packets through the shared ConnectionManager. Each method writes its
 * fields into a new Packet, sends it and then closes it, so a receiver must read the fields in the
 * written order.
 */
public final class PacketSender {

    private ConnectionManager manager = ConnectionManager.getInstance();
    public static PacketSender instance = new PacketSender();

    public final void sendMove(byte roomId, byte tableId, byte col, byte row) {
        Packet message = new Packet(NetClient.MOVE);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            message.getOutput().writeByte(col);
            message.getOutput().writeByte(row);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.manager.send(message);
        message.close();
    }

    public final void sendWinMove(byte roomId, byte tableId, int winCol, int winRow, int winDirX, int winDirY,int col,int row) {
        Packet message = new Packet(NetClient.WIN_MOVE);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            // The move's own column and row follow room and table, before the four winning-line
            // values.
            message.getOutput().writeByte(col);
            message.getOutput().writeByte(row);
            
            message.getOutput().writeByte(winCol);
            message.getOutput().writeByte(winRow);
            message.getOutput().writeByte(winDirX);
            message.getOutput().writeByte(winDirY);
            
        } catch (Exception ex) {
        }

        // Write failures above are ignored and the packet is sent regardless.
        manager.send(message);
        message.close();
    }

    public final void sendDrawAnswer(byte roomId, byte tableId, boolean accept) {
        Packet message = new Packet(NetClient.DRAW_OFFER);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            // The answer is a single boolean after the room and table ids, sent under the
            // DRAW_OFFER code.
            message.getOutput().writeBoolean(accept);
        } catch (Exception ex) {
        }
        manager.send(message);
        message.close();
    }
}

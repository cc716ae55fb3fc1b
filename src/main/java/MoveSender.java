/**
 * Singleton that builds move and draw-tile packets, each starting with room and table bytes, and
 * sends them through ConnectionManager.
 */
public final class MoveSender {

    private ConnectionManager connection = ConnectionManager.getInstance();

    public static MoveSender instance = new MoveSender();

    public final void sendMove(byte roomId, byte tableId, byte piece, byte target) {
        Packet msg = new Packet(NetClient.MOVE);

        // Wire order is room, table, piece, target. Write exceptions are ignored and the packet is
        // sent anyway.
        try {
            msg.getOutput().writeByte(roomId);
            msg.getOutput().writeByte(tableId);
            msg.getOutput().writeByte(piece);
            msg.getOutput().writeByte(target);
        } catch (Exception e) {
        }
        (new StringBuffer()).append("SEND MOVE HEAD= ").append(target)
                .toString();
        this.connection.send(msg);
        // The packet is closed only after send has returned.
        msg.close();
    }

    public final void sendDrawTile(byte roomId, byte tableId) {
        Packet msg = new Packet(NetClient.DRAW_TILE);

        try {
            msg.getOutput().writeByte(roomId);
            msg.getOutput().writeByte(tableId);
        } catch (Exception e) {
        }

        this.connection.send(msg);
        msg.close();
    }

}

public final class PacketSender {

    private ConnectionManager manager = ConnectionManager.getInstance();
    public static PacketSender instance = new PacketSender();

    public final void sendFourBytes(byte roomId, byte tableId, byte col, byte row) {
        Message2 message = new Message2(NetClient.MOVE);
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

    public final void sendByteAndInts(byte roomId, byte tableId, int winCol, int winRow, int winDirX, int winDirY,int col,int row) {
        Message2 message = new Message2(NetClient.WIN_MOVE);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            message.getOutput().writeByte(col);
            message.getOutput().writeByte(row);
            
            message.getOutput().writeByte(winCol);
            message.getOutput().writeByte(winRow);
            message.getOutput().writeByte(winDirX);
            message.getOutput().writeByte(winDirY);
            
        } catch (Exception ex) {
        }

        manager.send(message);
        message.close();
    }

    public final void sendByteAndFlag(byte roomId, byte tableId, boolean accept) {
        Message2 message = new Message2(NetClient.DRAW_OFFER);
        try {
            message.getOutput().writeByte(roomId);
            message.getOutput().writeByte(tableId);
            message.getOutput().writeBoolean(accept);
        } catch (Exception ex) {
        }
        manager.send(message);
        message.close();
    }
}

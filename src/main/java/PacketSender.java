public final class PacketSender {

    private ConnectionManager manager = ConnectionManager.getInstance();
    public static PacketSender instance = new PacketSender();

    public final void sendFourBytes(byte byte0, byte byte1, byte byte2, byte byte3) {
        Message2 message2 = new Message2((byte) 21);
        try {
            message2.getOutput().writeByte(byte0);
            message2.getOutput().writeByte(byte1);
            message2.getOutput().writeByte(byte2);
            message2.getOutput().writeByte(byte3);
        } catch (Exception ex) {
            Exception exception = ex;
            ex.printStackTrace();
        }
        this.manager.send(message2);
        message2.close();
    }

    public final void sendByteAndInts(byte byte0, byte byte1, int i, int j, int k, int l,int m,int n) {
        Message2 message2 = new Message2((byte) 22);
        try {
            message2.getOutput().writeByte(byte0);
            message2.getOutput().writeByte(byte1);
            message2.getOutput().writeByte(m);
            message2.getOutput().writeByte(n);
            
            message2.getOutput().writeByte(i);
            message2.getOutput().writeByte(j);
            message2.getOutput().writeByte(k);
            message2.getOutput().writeByte(l);
            
        } catch (Exception ex) {
        }

        manager.send(message2);
        message2.close();
    }

    public final void sendByteAndFlag(byte b, byte b1, boolean flag) {
        Message2 message2 = new Message2((byte) 24);
        try {
            message2.getOutput().writeByte(b);
            message2.getOutput().writeByte(b1);
            message2.getOutput().writeBoolean(flag);
        } catch (Exception ex) {
        }
        manager.send(message2);
        message2.close();
    }
}

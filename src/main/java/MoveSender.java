public final class MoveSender {

    private ConnectionManager connection = ConnectionManager.getInstance();

    public static MoveSender instance = new MoveSender();

    public final void sendMove(byte x, byte y, byte targetId, byte buddyId) {
        Message2 msg = new Message2((byte) 21);

        try {
            msg.getOutput().writeByte(x);
            msg.getOutput().writeByte(y);
            msg.getOutput().writeByte(targetId);
            msg.getOutput().writeByte(buddyId);
        } catch (Exception e) {
        }
        (new StringBuffer()).append("SEND MOVE HEAD= ").append(buddyId)
                .toString();
        this.connection.send(msg);
        msg.close();
    }

    public final void sendAction(byte actionId, byte param) {
        Message2 msg = new Message2((byte) 49);

        try {
            msg.getOutput().writeByte(actionId);
            msg.getOutput().writeByte(param);
        } catch (Exception e) {
        }

        this.connection.send(msg);
        msg.close();
    }

}

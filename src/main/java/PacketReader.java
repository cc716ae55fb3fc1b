final class PacketReader implements Runnable {
    private ConnectionManager connection;

    PacketReader(ConnectionManager connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (connection.isConnected()) {
                PacketReader reader = this;
                byte type = reader.connection.input.readByte();
                if (reader.connection.encrypted) {
                    type = ConnectionManager.decryptByte(reader.connection, type);
                }

                int length;
                if (reader.connection.encrypted) {
                    byte high = reader.connection.input.readByte();
                    byte low = reader.connection.input.readByte();
                    length = (ConnectionManager.decryptByte(reader.connection, high) & 255) << 8 | ConnectionManager.decryptByte(reader.connection, low) & 255;
                } else {
                    length = reader.connection.input.readUnsignedShort();
                }

                byte[] payload = new byte[length];
                int n = 0;
                int offset = 0;

                while (n != -1 && offset < length) {
                    n = reader.connection.input.read(payload, offset, length - offset);
                    if (n > 0) {
                        offset += n;
                    }
                }

                reader.connection.receivedCount += offset + 5;
                if (reader.connection.encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = ConnectionManager.decryptByte(reader.connection, payload[i]);
                    }
                }

                Message2 packet = new Message2(type, payload);
                try {
                    if (packet.command == -27) {
                        Message2 msg = packet;
                        PacketReader reader2 = this;
                        byte n2 = msg.reader().readByte();
                        reader2.connection.key = new byte[n2];

                        for (int i = 0; i < n2; i++) {
                            reader2.connection.key[i] = msg.reader().readByte();
                        }

                        for (int i = 0; i < reader2.connection.key.length - 1; i++) {
                            reader2.connection.key[i + 1] ^= reader2.connection.key[i];
                        }

                        reader2.connection.encrypted = true;
                    } else {
                        connection.handler.handlePacket(packet);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
        }

        if (connection.connected) {
            if (connection.handler != null) {
                if (System.currentTimeMillis() - connection.lastActivity > 500L) {
                    PacketDispatcher handler;
                    (handler = connection.handler).screens.onDisconnected();
                } else {
                    PacketDispatcher handler;
                    (handler = connection.handler).screens.onConnectFailed();
                }
            }

            if (ConnectionManager.getSocket(connection) != null) {
                ConnectionManager.disconnectFor(connection);
            }
        }
    }
}

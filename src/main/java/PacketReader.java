/**
 * Runs as a thread that reads framed packets until the connection drops. Each frame is a type
 * byte, a two-byte big-endian length and that many payload bytes, all passed through decryptByte
 * once encryption is on. A packet with command -27 carries a key whose bytes, after the first, are
 * each XORed with the already-chained previous byte, and it switches encryption on. Any other
 * packet goes to the handler, and handler exceptions are printed without ending the loop. If a
 * read failure ends the loop while still connected, the reader reports a drop, or a failed connect
 * if it is within 500 ms of the last activity, and then disconnects.
 */
final class PacketReader implements Runnable {
    private ConnectionManager connection;

    PacketReader(ConnectionManager connection) {
        this.connection = connection;
    }

    public final void run() {
        try {
            while (connection.isConnected()) {
                byte type = connection.input.readByte();
                if (connection.encrypted) {
                    type = ConnectionManager.decryptByte(connection, type);
                }

                int length;
                if (connection.encrypted) {
                    byte high = connection.input.readByte();
                    byte low = connection.input.readByte();
                    length = (ConnectionManager.decryptByte(connection, high) & 255) << 8 | ConnectionManager.decryptByte(connection, low) & 255;
                } else {
                    length = connection.input.readUnsignedShort();
                }

                byte[] payload = new byte[length];
                int n = 0;
                int offset = 0;

                while (n != -1 && offset < length) {
                    n = connection.input.read(payload, offset, length - offset);
                    if (n > 0) {
                        offset += n;
                    }
                }

                connection.receivedCount += offset + 5;
                if (connection.encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] = ConnectionManager.decryptByte(connection, payload[i]);
                    }
                }

                Packet packet = new Packet(type, payload);
                try {
                    if (packet.command == -27) {
                        byte keyLength = packet.reader().readByte();
                        connection.key = new byte[keyLength];

                        for (int i = 0; i < keyLength; i++) {
                            connection.key[i] = packet.reader().readByte();
                        }

                        for (int i = 0; i < connection.key.length - 1; i++) {
                            connection.key[i + 1] ^= connection.key[i];
                        }

                        connection.encrypted = true;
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
                    connection.handler.screens.onDisconnected();
                } else {
                    connection.handler.screens.onConnectFailed();
                }
            }

            if (ConnectionManager.getSocket(connection) != null) {
                ConnectionManager.disconnectFor(connection);
            }
        }
    }
}

/*
 * Opens a socket to the given "host:port" address and, on success, runs the packet reader on the
 * same thread. The constructor sets connecting, so a pending attempt is visible before run starts.
 * run stores the socket and its output and input streams on the ConnectionManager, stamps
 * lastActivity and sets connected. On failure it clears connecting and, if a handler is set,
 * reports onConnectFailed through the handler's screens.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/** Opens the socket to "host:port" and then reads packets on this thread. */
final class ConnectTask implements Runnable {
    private final ConnectionManager connection;
    private final String address;

    ConnectTask(ConnectionManager connection, String address) {
        this.connection = connection;
        this.address = address;
        connection.connecting = true;
    }

    public final void run() {
        try {
            SocketConnection socket = (SocketConnection) Connector.open("socket://" + this.address);
            ConnectionManager.setSocket(this.connection, socket);
            ConnectionManager.setOutput(this.connection, new DataOutputStream(socket.openOutputStream()));
            this.connection.input = new DataInputStream(socket.openInputStream());
            this.connection.lastActivity = System.currentTimeMillis();
            this.connection.connected = true;
            this.connection.connecting = false;
        } catch (Exception e) {
            this.connection.connecting = false;
            if (this.connection.handler != null) {
                this.connection.handler.screens.onConnectFailed();
            }
            return;
        }
        new PacketReader(this.connection).run();
    }
}

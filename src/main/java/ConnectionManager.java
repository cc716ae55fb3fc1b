/*
 * Holds the single socket connection to the game server and its framed, optionally XOR-ciphered,
 * byte streams. connect does nothing while a connection is up or being made; otherwise it runs a
 * ConnectTask on a new thread. send only queues a packet on the MessageQueue, while sendPacket
 * writes one frame under a lock. Static package helpers give other classes access to the socket,
 * the output stream, the queue, frame writing, teardown and byte decryption. Outbound and inbound
 * bytes each have their own key cursor. disconnect clears the key and both cursors, so every
 * session starts unciphered at cursor 0.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class ConnectionManager {
    private static ConnectionManager instance = new ConnectionManager();
    private SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    private final MessageQueue writer = new MessageQueue(this);
    private Thread readThread;
    public PacketDispatcher handler;
    public Thread workerThread;
    private int bytesSent;
    public int receivedCount;
    public boolean connecting;
    public boolean connected;
    boolean encrypted;
    /**
     * Session key; encryptByte and decryptByte index into it, so it must be non-null whenever
     * encrypted is true.
     */
    public byte[] key = null;
    /**
     * The read and write cursors advance separately, so each direction steps through the key at
     * its own pace.
     */
    private byte readKeyIndex;
    private byte writeKeyIndex;
    long lastActivity;
    public static boolean keepAlive;

    public static ConnectionManager getInstance() {
        return ConnectionManager.instance;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setHandler(final PacketDispatcher handler) {
        this.handler = handler;
    }

    public final void connect(final String address) {
        if (this.connected || this.connecting) {
            return;
        }
        // Each new connection starts in plaintext, and the socket is cleared before the connect
        // thread replaces it.
        this.encrypted = false;
        this.socket = null;
        (this.readThread = new Thread(new ConnectTask(this, address))).start();
    }

    public final void send(final Packet message) {
    	
        System.out.println("Mess send= " + message.command);
        // Queues the packet rather than writing it here, so a caller does not block on socket I/O.
        this.writer.add(message);
    }

    /**
     * Writes one frame: the command byte, a two-byte big-endian length, then the payload, with a
     * length of 0 when there is no data. It is synchronized so frames from different threads
     * cannot interleave. Write errors are printed and not passed to the caller.
     */
    private synchronized void sendPacket(final Packet message) {
        final byte[] data = message.getData();
        try {
            if (this.encrypted) {
                this.output.writeByte(this.encryptByte(message.command));
            } else {
                this.output.writeByte(message.command);
            }
            if (data != null) {
                final int length = data.length;
                if (this.encrypted) {
                    // The high byte and then the low byte, the same order writeShort uses, each
                    // sent through the cipher so the key cursor advances once per byte.
                    this.output.writeByte(this.encryptByte((byte) (length >> 8)));
                    this.output.writeByte(this.encryptByte((byte)length));
                }
                else {
                    this.output.writeShort(length);
                }
                if (this.encrypted) {
                    // The payload is ciphered in place, which overwrites the elements of the array
                    // that getData returned.
                    for (int i = 0; i < data.length; ++i) {
                        data[i] = this.encryptByte(data[i]);
                    }
                }
                this.output.write(data);
                this.bytesSent += 5 + data.length;
            }
            else {
                this.output.writeShort(0);
                this.bytesSent += 5;
            }
            this.output.flush();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // XOR with the session key, cycling through it
    private byte encryptByte(final byte b) {
        byte encryptedByte;
        // Example: with a 4-byte key and the cursor at 3, key[3] is used and the cursor moves to
        // 4, which the modulo wraps back to 0.
        encryptedByte = (byte) ((b & 0xFF) ^ (this.key[this.writeKeyIndex++] & 0xFF));
        if (this.writeKeyIndex >= this.key.length) {
            this.writeKeyIndex %= this.key.length;
        }
        return encryptedByte;
    }

    public final void close() {
        this.disconnect();
    }

    /**
     * Clears the key and both cursors before closing anything, so a later connection begins
     * unciphered at position 0. It then closes the socket, the output stream and the input stream,
     * nulling each one, and any exception is printed.
     */
    private void disconnect() {
        this.key = null;
        this.readKeyIndex =  0;
        this.writeKeyIndex =  0;
        try {
            this.connected = false;
            this.connecting = false;
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
            if (this.output != null) {
                this.output.close();
                this.output = null;
            }
            if (this.input != null) {
                this.input.close();
                this.input = null;
            }
            this.workerThread = null;
            System.gc();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	static SocketConnection getSocket(ConnectionManager cm) {
        return cm.socket;
    }

	static void setSocket(ConnectionManager cm, SocketConnection socket) {
        cm.socket = socket;
    }

	static void setOutput(ConnectionManager cm, DataOutputStream output) {
        cm.output = output;
    }

	static MessageQueue getWriter(ConnectionManager cm) {
        return cm.writer;
    }

	static void dispatchPacket(ConnectionManager cm, Packet message) {
        cm.sendPacket(message);
    }

	static void disconnectFor(ConnectionManager cm) {
        cm.disconnect();
    }

	/**
	 * Mirrors encryptByte but uses the read cursor. XOR with the same key byte undoes itself, so a
	 * byte goes back to its plain value when both sides stay in step.
	 */
	static byte decryptByte(ConnectionManager cm, byte b) {
        byte decryptedByte;
        decryptedByte = (byte) ((b & 0xFF) ^ (cm.key[cm.readKeyIndex++] & 0xFF));
        if (cm.readKeyIndex >= cm.key.length) {
        	cm.readKeyIndex %= cm.key.length;
        }
        return decryptedByte;
    }
}

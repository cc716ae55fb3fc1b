/*
 * Any thread can add packets; the first add starts a single writer thread. run takes them in FIFO
 * order under the lock, waits while the connection is still opening, then dispatches each one only
 * if the connection is up, so a packet taken while disconnected is dropped.
 */
import java.util.Vector;

/** The writer thread: queued packets are written to the socket in order. */
public final class MessageQueue implements Runnable {
    private final ConnectionManager connection;
    private final Vector queue = new Vector();
    private Thread thread;

    MessageQueue(ConnectionManager connection) {
        this.connection = connection;
    }

    public final synchronized void add(Packet message) {
        this.queue.addElement(message);
        // The thread is created once, on the first add; later adds only queue and notify.
        if (this.thread == null) {
            this.thread = new Thread(this);
            this.thread.start();
        }
        this.notify();
    }

    public final void run() {
        while (true) {
            Packet message;
            synchronized (this) {
                // The loop rechecks emptiness after each wake-up, so a wake with nothing queued
                // goes back to waiting.
                while (this.queue.isEmpty()) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // The packet is removed inside the lock but sent outside it, so add is not blocked
                // while a packet is being written.
                message = (Packet) this.queue.elementAt(0);
                this.queue.removeElementAt(0);
            }
            // A request made while the socket is still opening waits for it.
            while (this.connection.connecting) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (this.connection.isConnected()) {
                ConnectionManager.dispatchPacket(this.connection, message);
            }
        }
    }
}

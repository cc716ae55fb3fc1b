/*
 * Holds a command byte with one of two streams. The constructor without a payload builds a writer
 * for outgoing data, and the constructor with a payload builds a reader over received bytes. So
 * reader() is null on an outgoing packet, while getOutput() and getData() are null on a received
 * one. getData copies the bytes written so far.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One packet: a command byte and its payload. Incoming packets are read through reader(),
 * outgoing ones written through getOutput().
 */
public final class Packet {
    public byte command;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private DataInputStream input;

    public Packet(byte command) {
        this.command = command;
        this.buffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.buffer);
    }

    public Packet(byte command, byte[] payload) {
        this.command = command;
        this.input = new DataInputStream(new ByteArrayInputStream(payload));
    }

    public final DataInputStream reader() {
        return this.input;
    }

    public final DataOutputStream getOutput() {
        return this.output;
    }

    public final byte[] getData() {
        return this.buffer == null ? null : this.buffer.toByteArray();
    }

    /**
     * Closes whichever stream exists; a failure is printed, not thrown.
     */
    public final void close() {
        try {
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

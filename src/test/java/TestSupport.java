import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;

/**
 * Shared by the tests: the stand-in server in-process, one headless MicroEmulator running GameMidlet
 * pointed at it (the emulator can start once per JVM), key presses, waiting, and a raw second player.
 */
public final class TestSupport {
    public static final int PORT = freePort();
    private static GameServer server;
    private static boolean started;
    private static int accounts;

    private static int freePort() {
        try {
            java.net.ServerSocket s = new java.net.ServerSocket(0);
            int port = s.getLocalPort();
            s.close();
            return port;
        } catch (java.io.IOException e) {
            return 17777;
        }
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            server = new GameServer();
            server.start(PORT);
        }
        return server;
    }

    /** Starts the server and the MIDlet once; returns when the login screen is current. */
    public static synchronized void startClient() throws Exception {
        server();
        if (!started) {
            File jad = File.createTempFile("client", ".jad");
            FileWriter w = new FileWriter(jad);
            w.write("MIDlet-1: Game, , GameMidlet\nMIDlet-Name: Game\nMIDlet-Vendor: test\nMIDlet-Version: 1.0\n"
                    + "Server-Address: 127.0.0.1:" + PORT + "\n");
            w.close();
            System.setProperty("java.awt.headless", "true");
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                    "--propertiesjad", jad.getAbsolutePath(), "GameMidlet"});
            started = true;
        }
        waitFor(new Check() {
            public boolean ok() {
                return GameCore.currentScreen instanceof LoginScreen || GameMidlet.account != null;
            }
        });
    }

    /** A name no other test uses. */
    public static synchronized String newName() {
        return "user" + (System.nanoTime() % 100000) + "x" + (++accounts);
    }

    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Presses and releases a key as the phone's keypad would (Canvas key codes; -6/-7 soft keys). */
    public static void press(int keyCode) throws Exception {
        GameMidlet.gameCore.onKeyPressed(keyCode);
        Thread.sleep(120);
        GameMidlet.gameCore.onKeyReleased(keyCode);
        Thread.sleep(120);
    }

    public static void fire() throws Exception {
        press(Canvas.KEY_NUM5);
    }

    public static void tap(int x, int y) throws Exception {
        GameMidlet.gameCore.onPointerPressed(x, y);
        Thread.sleep(120);
        GameMidlet.gameCore.onPointerReleased(x, y);
        Thread.sleep(120);
    }

    /** Registers (if new) and logs in through the login screen's own code; waits for the main menu. */
    public static void login(final String name, String password) throws Exception {
        startClient();
        LoginScreen screen = GameCore.loginScreen;
        screen.usernameField.setText(name);
        screen.passwordField.setText(password);
        screen.login();
        waitFor(new Check() {
            public boolean ok() {
                return GameMidlet.account != null && name.equals(GameMidlet.account.username)
                        && GameCore.currentScreen instanceof GridMenuScreen;
            }
        });
    }

    /** Back at the login screen (disconnecting any session), a new account registered and logged in. */
    public static String freshAccount() throws Exception {
        startClient();
        if (ConnectionManager.getInstance().connected) {
            ConnectionManager.getInstance().close();
            Thread.sleep(300);
        }
        GameCore.closeDialog();
        GameCore.loginScreen.onShow();
        String name = newName();
        LoginScreen screen = GameCore.loginScreen;
        screen.usernameField.setText(name);
        screen.passwordField.setText("secret1");
        screen.confirmPasswordField.setText("secret1");
        new ConfirmRegisterAction(screen).execute();
        waitFor(new Check() {
            public boolean ok() {
                return ConnectionManager.getInstance().connected;
            }
        });
        Thread.sleep(300);
        login(name, "secret1");
        return name;
    }

    /** A second player speaking the wire protocol directly, as another phone would. */
    public static final class Peer {
        final Socket socket;
        final DataOutputStream out;
        final DataInputStream in;

        public Peer() throws Exception {
            server();
            socket = new Socket("127.0.0.1", PORT);
            socket.setSoTimeout(30000);
            out = new DataOutputStream(socket.getOutputStream());
            in = new DataInputStream(socket.getInputStream());
        }

        public void send(int cmd, byte[] payload) throws Exception {
            out.writeByte(cmd);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        }

        /** Reads frames until one with this command arrives; returns its payload. */
        public DataInputStream expect(int cmd) throws Exception {
            while (true) {
                int c = in.readByte();
                byte[] p = new byte[in.readUnsignedShort()];
                in.readFully(p);
                if (c == cmd) {
                    return new DataInputStream(new ByteArrayInputStream(p));
                }
            }
        }

        public void close() throws Exception {
            socket.close();
        }
    }

    /** Builds a payload: Integer int, Short short, Byte byte, Boolean, String UTF. */
    public static byte[] payload(Object[] fields) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        for (int i = 0; i < fields.length; i++) {
            Object f = fields[i];
            if (f instanceof Integer) o.writeInt(((Integer) f).intValue());
            else if (f instanceof Short) o.writeShort(((Short) f).shortValue());
            else if (f instanceof Byte) o.writeByte(((Byte) f).byteValue());
            else if (f instanceof Boolean) o.writeBoolean(((Boolean) f).booleanValue());
            else o.writeUTF((String) f);
        }
        return b.toByteArray();
    }
}

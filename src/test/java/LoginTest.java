/*
 * Tests the login screen and start-up paths in three ways: against the shared test server, against
 * a throwaway local socket, or with packets handed straight to PacketDispatcher. Reflection
 * helpers read private fields of dialogs and menus, and waitText polls until the message box shows
 * a phrase. loginScreen puts the client back on an empty, disconnected login screen, and several
 * tests end with it so the next one starts there. onPhone wraps one action in a recording proxy of
 * the emulator, so phone requests and quitting land in host instead of ending the test run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

/** The start, the login screen and its menu: register, log in, status, FAQ, hotline, update, exit, lost connection. */
public class LoginTest {
    /** What the phone was asked (platformRequest urls, "destroyed"), the host's own answer withheld. */
    static final Vector host = new Vector();

    /**
     * Reads a private field declared on the object's own class; a field inherited from a
     * superclass is not found, and the lookup throws.
     */
    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Joins the message box's wrapped lines, each followed by one space, into the text that
     * waitText searches.
     */
    static String dialogText() throws Exception {
        String[] lines = (String[]) get(GameCore.confirmDialog, "lines");
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < lines.length; i++) b.append(lines[i]).append(' ');
        return b.toString();
    }

    static void waitText(final String part) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                // Spaces are dropped from both sides before the search, so a phrase still matches
                // however the dialog split it into lines.
                return GameCore.activeDialog == GameCore.confirmDialog
                        && dialogText().replace(" ", "").indexOf(part.replace(" ", "")) >= 0;
            }
        });
    }

    static MenuItem menuItem(String text) throws Exception {
        Vector items = (Vector) get(GameCore.popupMenu, "items");
        for (int i = 0; i < items.size(); i++) {
            // Returns the first entry whose text matches exactly; with no match the AssertionError
            // fails the test.
            if (((MenuItem) items.elementAt(i)).text.equals(text)) return (MenuItem) items.elementAt(i);
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The login screen, disconnected, nothing typed. */
    static LoginScreen loginScreen() throws Exception {
        TestSupport.startClient();
        // The connection is closed and given a moment to take effect, then any dialog is closed,
        // so the screen starts disconnected with nothing open over it.
        ConnectionManager.getInstance().close();
        Thread.sleep(200);
        GameCore.closeDialog();
        LoginScreen screen = GameCore.loginScreen;
        new ShowLoginAction(screen).execute();
        screen.usernameField.setText("");
        screen.passwordField.setText("");
        screen.onShow();
        return screen;
    }

    /** Runs an action with the phone's platformRequest / notifyDestroyed recorded instead of served. */
    static void onPhone(Action action) throws Exception {
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        host.removeAllElements();
        // The proxy implements only the MicroEmulator interface; every method other than the two
        // handled below goes to the real emulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(LoginTest.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("platformRequest")) {
                            host.addElement(a[0]);
                            // The url is recorded and false is returned, which tells the MIDlet it
                            // need not exit; nothing is opened.
                            return Boolean.FALSE;
                        }
                        if (m.getName().equals("notifyDestroyed")) {
                            host.addElement("destroyed");
                            // Throwing ends the action at the point where it quits, so the test
                            // process keeps running.
                            throw new IllegalStateException("destroyed");
                        }
                        return m.invoke(real, a);
                    }
                }));
        try {
            action.execute();
        } catch (IllegalStateException ended) {
            // The MIDlet's private destroyed flag is cleared, so GameMidlet.instance stays usable
            // by the tests that follow.
            Field f = MIDlet.class.getDeclaredField("destroyed");
            f.setAccessible(true);
            f.setBoolean(GameMidlet.instance, false);
        } finally {
            // The real emulator is put back even when the action fails.
            MIDletBridge.setMicroEmulator(real);
        }
    }

    @Test
    public void loginResultBuildsTheAccountAndAsksForTheEventIcon() throws Exception {
        TestSupport.startClient();
        // Port 0 lets the system pick a free port; the client connects to it, and accept gives the
        // server end of that socket.
        ServerSocket fake = new ServerSocket(0);
        ConnectionManager.getInstance().close();
        ConnectionManager.getInstance().connect("127.0.0.1:" + fake.getLocalPort());
        Socket s = fake.accept();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return ConnectionManager.getInstance().connected;
            }
        });
        // The login result is fed straight to the dispatcher: 42 becomes the account id, 5000 its
        // money, and the fourth field, 2, the stats level, as the asserts below check.
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) 3, TestSupport.payload(new Object[] {
                new Integer(42), new Integer(5000), new Short((short) 3), new Byte((byte) 2), new Byte((byte) 50),
                new Short((short) 0), new Byte((byte) 0), Boolean.FALSE, new Integer(-1)})));
        DataInputStream in = new DataInputStream(s.getInputStream());
        // The five-second timeout makes a missing request fail the read instead of hanging the
        // test.
        s.setSoTimeout(5000);
        // The request that the result triggers is read from the raw socket: the byte 108, then the
        // unsigned short 1.
        assertEquals(108, in.readByte());
        assertEquals(1, in.readUnsignedShort());
        assertEquals(42, GameMidlet.account.id);
        assertEquals(5000, GameMidlet.account.money);
        assertEquals(2, GameMidlet.account.stats.level);
        ConnectionManager.getInstance().close();
        s.close();
        fake.close();
    }

    @Test
    public void loginScreenTypesOnPhoneKeysAndItsMenuExits() throws Exception {
        LoginScreen screen = loginScreen();
        assertTrue(GameCore.currentScreen == screen);
        assertEquals("Menu", screen.leftCommand.text);
        assertEquals("Đăng nhập", screen.rightCommand.text);
        // Multi-tap typing: two presses of 2 give b, then 3 starts the new letter d, so the name
        // reads bd. onKey(-2) moves to the password field, where 7 gives p.
        TestSupport.press(Canvas.KEY_NUM2);
        TestSupport.press(Canvas.KEY_NUM2);
        TestSupport.press(Canvas.KEY_NUM3);
        screen.onKey(-2);
        TestSupport.press(Canvas.KEY_NUM7);
        assertEquals("bd", screen.usernameField.getText());
        assertEquals("p", screen.passwordField.getText());
        TestSupport.press(-6);
        Vector items = (Vector) get(GameCore.popupMenu, "items");
        // The Menu list must hold exactly these seven entries, in this order.
        String[] texts = {"Đăng ký", "Trạng thái kết nối", "Nhập lại", "Câu hỏi thường gặp", "Gọi Hotline", "Cập nhật game", "Thoát"};
        assertEquals(texts.length, items.size());
        for (int i = 0; i < texts.length; i++) assertEquals(texts[i], ((MenuItem) items.elementAt(i)).text);
        // Connection status opens a sub-list whose Wifi and GPRS entries set and clear
        // GameCore.useWifi.
        menuItem("Trạng thái kết nối").action.execute();
        menuItem("Wifi").action.execute();
        assertTrue(GameCore.useWifi);
        menuItem("GPRS").action.execute();
        assertFalse(GameCore.useWifi);
        GameCore.closeDialog();
        TestSupport.press(-6);
        menuItem("Thoát").action.execute();
        waitText("Bạn có muốn thoát không?");
        // Confirming exit calls notifyDestroyed, which the proxy records as destroyed.
        onPhone(GameCore.confirmDialog.leftCommand.action);
        assertEquals("[destroyed]", host.toString());
        GameCore.closeDialog();
    }

    @Test
    public void registerChecksTheFormThenRegistersAndRefusesATakenName() throws Exception {
        LoginScreen screen = loginScreen();
        TestSupport.press(-6);
        menuItem("Đăng ký").action.execute();
        assertTrue(screen.registering);
        // Each row holds a name, a password, a confirmation and a fragment of the refusal. The
        // rows cover an empty name, a name with a hyphen, an empty first or second password, a
        // four-letter name and passwords that differ.
        String[][] cases = {{"", "a", "a", "chưa nhập tên"}, {"ab-cd", "a", "a", "ký tự đặt biệt"},
                {"abcdef", "", "a", "lần một"}, {"abcdef", "a", "", "lần hai"}, {"abcd", "a", "a", "nhiều hơn 5"},
                {"abcdef", "a", "b", "Mật khẩu không chính xác"}};
        for (int i = 0; i < cases.length; i++) {
            screen.usernameField.setText(cases[i][0]);
            screen.passwordField.setText(cases[i][1]);
            screen.confirmPasswordField.setText(cases[i][2]);
            screen.rightCommand.action.execute();
            waitText(cases[i][3]);
        }
        String name = TestSupport.newName();
        // The same new name is registered twice: the first pass agrees to the terms and succeeds,
        // and the second is refused as taken.
        for (int i = 0; i < 2; i++) {
            screen.usernameField.setText(name);
            screen.passwordField.setText("secret1");
            screen.confirmPasswordField.setText("secret1");
            screen.rightCommand.action.execute();
            waitText("điều khoản");
            assertEquals("Xem Đồng ý Không", GameCore.confirmDialog.leftCommand.text + " "
                    + GameCore.confirmDialog.centerCommand.text + " " + GameCore.confirmDialog.rightCommand.text);
            // The centre command, the middle of the three, agrees to the terms and goes on.
            GameCore.confirmDialog.centerCommand.action.execute();
            waitText(i == 0 ? "Đăng ký thành công tài khoản " + name : "đã có người dùng");
        }
        // Leaves the client on an empty login screen for the next test.
        loginScreen();
    }

    @Test
    public void logInByNameRefusesAWrongPasswordThenReachesTheMainMenu() throws Exception {
        final String name = TestSupport.freshAccount();
        LoginScreen screen = loginScreen();
        // With no account set, AccountNameAction asks for the name in the input dialog, and
        // confirming it logs in with the password field's text.
        GameMidlet.account = null;
        AccountNameAction ask = new AccountNameAction(screen);
        for (int i = 0; i < 2; i++) {
            screen.passwordField.setText(i == 0 ? "wrong" : "secret1");
            ask.execute();
            assertTrue(GameCore.activeDialog == GameCore.inputDialog);
            GameCore.inputDialog.bodyPanel.setText(name);
            GameCore.inputDialog.centerCommand.action.execute();
            // The first pass uses a wrong password and must be refused; the second logs in.
            if (i == 0) waitText("Sai tên tài khoản hoặc mật khẩu");
        }
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen instanceof GridMenuScreen && GameMidlet.account != null
                        && name.equals(GameMidlet.account.username) && GameMidlet.account.money == 10000;
            }
        });
    }

    @Test
    public void faqHotlineAndUpdateGoToThePhone() throws Exception {
        LoginScreen screen = loginScreen();
        // Run while phoneNumber is still unset, the call action shows the hotline and stores it in
        // phoneNumber. Run again with it set, it requests tel: plus the number.
        new CallPhoneAction(screen).execute();
        waitText("Hotline: " + GameServer.HOTLINE);
        assertEquals(GameServer.HOTLINE, screen.phoneNumber);
        onPhone(new CallPhoneAction(screen));
        assertEquals("[tel:" + GameServer.HOTLINE + "]", host.toString());
        screen.phoneNumber = "";
        // The FAQ action and the update action each request their address and then quit, in that
        // order.
        onPhone(new OpenFaqAction(screen));
        assertEquals("[http://wap.game.example/faqs.php?provider=" + GameMidlet.providerId + ", destroyed]", host.toString());
        onPhone(new UpdateGameAction(screen));
        assertEquals("[" + GameCore.renderer.getUpdateUrl() + ", destroyed]", host.toString());
        loginScreen();
    }

    /** The server side of the session of account name drops; the client asks to log in again. */
    static void dropSession(String name) throws Exception {
        // Pauses, then walks the server's clients while holding the server's monitor and closes
        // every connection whose account has this name.
        Thread.sleep(600);
        synchronized (TestSupport.server()) {
            for (int i = 0; i < TestSupport.server().clients.size(); i++) {
                GameServer.Client c = (GameServer.Client) TestSupport.server().clients.get(i);
                if (c.account != null && c.account.name.equals(name)) c.close();
            }
        }
        waitText("Mất kết nối");
    }

    @Test
    public void aLostOrFailedConnectionAlertsAndReturnsToTheLoginScreen() throws Exception {
        final String name = TestSupport.freshAccount();
        dropSession(name);
        // The right command of the lost-connection box leads to a failed-connection message and
        // back to the login screen.
        GameCore.confirmDialog.rightCommand.action.execute();
        waitText("Kết nối thất bại");
        assertTrue(GameCore.currentScreen == GameCore.loginScreen);
        LoginScreen screen = loginScreen();
        int port = GameMidlet.serverPort;
        // Binding port 0 and closing it leaves a port nothing listens on, so the login below must
        // fail to connect; the real port is restored afterwards.
        ServerSocket closed = new ServerSocket(0);
        GameMidlet.serverPort = closed.getLocalPort();
        closed.close();
        screen.usernameField.setText(name);
        screen.passwordField.setText("secret1");
        screen.login();
        waitText("Kết nối thất bại");
        assertTrue(GameCore.currentScreen == screen);
        GameMidlet.serverPort = port;
        GameCore.closeDialog();
    }

    @Test
    public void loggingInAgainAfterALostConnectionAsksForTheUnsavedPasswordOnTheLoginScreen() throws Exception {
        TestSupport.startClient();
        // With the password not saved, logging in again from the lost-connection box has none to
        // send. It stops on the login screen with the name filled in.
        GameCore.loginScreen.savePassword = false;
        final String name = TestSupport.freshAccount();
        dropSession(name);
        // The left command is the one that logs in again.
        GameCore.confirmDialog.leftCommand.action.execute();
        waitText("Bạn chưa nhập tài khoản hoặc mật khẩu");
        LoginScreen screen = GameCore.loginScreen;
        assertTrue(GameCore.currentScreen == screen);
        assertEquals(name, screen.usernameField.getText());
        GameCore.closeDialog();
        screen.passwordField.setText("secret1");
        screen.rightCommand.action.execute();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen instanceof GridMenuScreen && name.equals(GameMidlet.account.username);
            }
        });
    }

    @Test
    public void theTermsPageShowsBeforeLoginAndClosesBackToTheRegisterForm() throws Exception {
        LoginScreen screen = loginScreen();
        TestSupport.press(-6);
        menuItem("Đăng ký").action.execute();
        screen.usernameField.setText(TestSupport.newName());
        screen.passwordField.setText("secret1");
        screen.confirmPasswordField.setText("secret1");
        screen.rightCommand.action.execute();
        waitText("điều khoản");
        // The left command, Xem, opens the terms text.
        GameCore.confirmDialog.leftCommand.action.execute();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen == TextScrollScreen.getInstance();
            }
        });
        assertTrue(((String[]) get(TextScrollScreen.getInstance(), "lines"))[0].startsWith("Điều khoản"));
        // Its right command returns to the login screen, still in register mode.
        TextScrollScreen.getInstance().rightCommand.action.execute();
        assertTrue(GameCore.currentScreen == screen && screen.registering);
        loginScreen();
    }

    @Test
    public void aRedirectSavesTheAddressTheNextStartReads() throws Exception {
        TestSupport.startClient();
        String address = GameMidlet.serverHost + ":" + GameMidlet.serverPort;
        // A redirect packet saves its address where loadSavedAddress reads it and switches the
        // port at once: localhost:7001 gives port 7001.
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) 92, TestSupport.payload(new Object[] {"localhost:7001"})));
        assertEquals("localhost:7001", NetworkHandler.loadSavedAddress());
        assertEquals(7001, GameMidlet.serverPort);
        // Redirecting back to the address read above puts the client where it started, for the
        // other tests.
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) 92, TestSupport.payload(new Object[] {address})));
    }
}

/*
 * Runs the shop screen end to end: tab lists and images from the server, scratch-card and SMS
 * top-ups, and buying items and avatars. It also holds helpers that other tests reuse. get reads
 * any declared field through reflection. shows and waitShown match the shared confirm dialog's
 * text with all whitespace removed, so line wrapping does not matter, and waitShown closes the
 * dialog once the text matches. select moves ShopScreen.level to the tab with KEY_NUM6 or KEY_NUM4
 * and writes the row straight into the selected array.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class ShopTest {
    static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The message box shows this text (wrapping ignored). */
    static boolean shows(String text) throws Exception {
        // Only the confirm dialog counts. Any other active dialog gives false.
        if (GameCore.activeDialog != GameCore.confirmDialog) return false;
        StringBuffer b = new StringBuffer();
        String[] lines = (String[]) get(GameCore.confirmDialog, "lines");
        for (int i = 0; lines != null && i < lines.length; i++) b.append(lines[i]);
        // Whitespace is removed from both sides, so "Đã nạp" also matches "Đãnạp" split across
        // lines.
        return b.toString().replaceAll("\\s", "").contains(text.replaceAll("\\s", ""));
    }

    static void waitShown(final String text) throws Exception {
        try {
            TestSupport.waitFor(new TestSupport.Check() {
                public boolean ok() throws Exception {
                    return shows(text);
                }
            });
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the lines that were actually shown.
            throw new AssertionError("not shown: " + text + " / " + java.util.Arrays.toString((String[]) get(GameCore.confirmDialog, "lines")));
        }
        // The dialog is closed so the next step starts with none active.
        GameCore.closeDialog();
    }

    /** A new account opens "Cửa hàng" from the main menu. */
    static ShopScreen openShop() throws Exception {
        TestSupport.freshAccount();
        GameCore.mainScreen.selectedIndex = 1;
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // The tests treat static state 1 as the point where the lists have arrived.
                return GameCore.currentScreen instanceof ShopScreen && ShopScreen.state == 1;
            }
        });
        return ShopScreen.getInstance();
    }

    static void select(ShopScreen shop, int tab, int row) throws Exception {
        while (ShopScreen.level < tab) TestSupport.press(javax.microedition.lcdui.Canvas.KEY_NUM6);
        while (ShopScreen.level > tab) TestSupport.press(javax.microedition.lcdui.Canvas.KEY_NUM4);
        ((int[]) get(shop, "selected"))[tab] = row;
    }

    @Test
    public void tabsListsAndImagesFromTheServer() throws Exception {
        ShopScreen shop = openShop();
        Vector[] lists = (Vector[]) get(shop, "lists");
        assertEquals(4, lists[0].size());
        assertEquals("Áo đỏ", ((ShopItem) lists[1].elementAt(1)).name);
        assertEquals("Chiến binh", ((ShopItem) lists[2].elementAt(0)).name);
        select(shop, 2, 0);
        // KEY_NUM6 on the last tab leaves level at 2, so the tabs do not wrap.
        TestSupport.press(javax.microedition.lcdui.Canvas.KEY_NUM6);
        assertEquals(2, ShopScreen.level);
        // Key -6 opens the popup menu, and firing its first entry goes back to tab 0.
        TestSupport.press(-6);
        assertTrue(GameCore.activeDialog == GameCore.popupMenu);
        TestSupport.fire();
        assertEquals(0, ShopScreen.level);
        new ItemsTabAction(shop).execute();
        assertEquals(1, ShopScreen.level);
        final Picture image = ((ShopItem) lists[1].elementAt(0)).icon;
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // This waits until the first item's picture has its image and a record named
                // "3on1va0" exists.
                return image.image != null && Utils.loadRecord("3on1va0") != null;
            }
        });
        byte[] stored = Utils.loadRecord("3on1va0"); // an image nothing asked for is stored too
        // The stored record's bytes from offset 5 onward are re-sent under id 99, behind a header
        // of byte 3, short 99, byte 0 and the data length. For a 105-byte record, that length is
        // 100.
        byte[] head = TestSupport.payload(new Object[] {(byte) 3, (short) 99, (byte) 0, (short) (stored.length - 5)});
        byte[] packet = java.util.Arrays.copyOf(head, head.length + stored.length - 5);
        System.arraycopy(stored, 5, packet, head.length, stored.length - 5);
        // The packet is handed straight to the dispatcher with type 77, bypassing the network.
        PacketDispatcher.getInstance().handlePacket(new Packet((byte) 77, packet));
        assertTrue(Utils.loadRecord("3on99va0") != null);
        new CloseShopAction(shop).execute();
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }

    @Test
    public void scratchCardIsCheckedSentAndRefusedCreditingNothing() throws Exception {
        ShopScreen shop = openShop();
        select(shop, 0, 0);
        TestSupport.fire();
        InputField[] fields = (InputField[]) get(SelectionDialog.getInstance(), "items");
        SelectionDialog.getInstance().middleCommand.action.execute();
        // Submitting with both fields empty reports the missing serial first. With only the serial
        // filled, it reports the missing card code.
        waitShown("Bạn phải nhập số seri.");
        fields[0].setText("123456789");
        SelectionDialog.getInstance().middleCommand.action.execute();
        waitShown("Bạn phải nhập mã số thẻ.");
        fields[1].setText("987654321");
        SelectionDialog.getInstance().middleCommand.action.execute();
        waitShown("Nạp thẻ không thành công");
        // A fresh account holds 10000, and the refused card leaves that unchanged.
        assertEquals(10000, GameMidlet.account.money);
    }

    @Test
    public void smsTopUpGoesThroughThePhoneAndCreditsNothing() throws Exception {
        ShopScreen shop = openShop();
        select(shop, 0, 2);
        shop.middleCommand.action.execute();
        waitShown("Đã nạp tiền xong.");
        MoneyEntry entry = (MoneyEntry) ((Vector[]) get(shop, "lists"))[0].elementAt(2);
        // The task is run directly on a URL that the send fails on, so SendFailAction shows the
        // manual instructions. These are built from the upper-cased username and the number 8755.
        new SmsSendTask("nosms://" + entry.number, "NAP", null, new SendFailAction(shop, entry)).run();
        waitShown("Không thể gửi tin nhắn. Xin soạn tin: NAP" + GameMidlet.account.username.toUpperCase() + " gửi đến 8755");
        assertEquals(10000, GameMidlet.account.money);
    }

    @Test
    public void smsTopUpChosenWithFireLeavesItsMessageOpen() throws Exception {
        ShopScreen shop = openShop();
        select(shop, 0, 2);
        TestSupport.fire();
        TestSupport.waitFor(() -> shows("Đã nạp tiền xong."));
        // After the message first appears, the half-second pause checks that it is still open
        // rather than replaced or closed.
        Thread.sleep(500);
        assertTrue(shows("Đã nạp tiền xong."));
        GameCore.closeDialog();
    }

    @Test
    public void itemsAndAvatarsAreBoughtWithCoinsAndRefusedWhenShort() throws Exception {
        ShopScreen shop = openShop();
        select(shop, 1, 1);
        TestSupport.fire();
        assertTrue(GameCore.activeDialog == ShopItemDialog.getInstance());
        TestSupport.press(-6);
        waitShown("Bạn đã mua Áo đỏ.");
        // Buying Áo đỏ takes 800 (10000 → 9200), and the avatar in row 0 takes 1000 (→ 8200).
        assertEquals(9200, GameMidlet.account.money);
        select(shop, 2, 0);
        TestSupport.fire();
        TestSupport.press(-6);
        waitShown("Mua avatar thành công.");
        assertEquals(8200, GameMidlet.account.money);
        assertEquals(1, GameMidlet.account.avatar.index);
        ((int[]) get(shop, "selected"))[2] = 2;
        TestSupport.fire();
        TestSupport.press(-6);
        waitShown("Bạn không đủ tiền mua avatar này.");
        // Only the server's money is lowered to 100, so the next purchase is refused there. The
        // client's value still reads 8200 at the end.
        TestSupport.server().accounts.get(GameMidlet.account.username.toLowerCase()).money = 100;
        select(shop, 1, 1);
        TestSupport.fire();
        TestSupport.press(-6);
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return shows("Bạn không đủ tiền mua Áo đỏ.");
            }
        });
        // Key -6 on the refusal goes on to the top-up path, whose confirmation is awaited next.
        TestSupport.press(-6);
        waitShown("Đã nạp tiền xong.");
        assertEquals(8200, GameMidlet.account.money);
    }
}

/*
 * Drives the profile screen of the running client with simulated key presses, screen taps and the
 * phone's text box, against the test server, and checks what each edit or item action leaves in
 * the screen's fields and in the account. openProfile opens the screen from the main menu and
 * waits until both the profile info and the item list have arrived. edit and type move the
 * selection and feed characters through the game core's key handlers, and textBox completes a
 * native TextBox by calling its listener through reflection. Private fields are read with
 * ShopTest.get, so the tests depend on field names such as selectedIndex, popup, editing and mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class ProfileTest {
    /** A new account opens "Bản thân" (a new phone session: no items loaded yet). */
    static ProfileScreen openProfile(boolean fresh) throws Exception {
        // With fresh set, a new account is made and items is cleared, so the wait below only ends
        // once the list is loaded again. Without it, the current account and its items stay.
        if (fresh) {
            TestSupport.freshAccount();
            ProfileScreen.getInstance().items = null;
        }
        // info is cleared every time so that the wait cannot pass on data from an earlier visit.
        // The reopening test relies on this to see what the server saved.
        ProfileScreen.getInstance().info = null;
        // Entry 3 of the main menu grid opens this screen when fired.
        GameCore.mainScreen.selectedIndex = 3;
        TestSupport.fire();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return GameCore.currentScreen instanceof ProfileScreen && ProfileScreen.getInstance().info != null
                        && ProfileScreen.getInstance().items != null;
            }
        });
        return ProfileScreen.getInstance();
    }

    /** Types text into the open row, as the phone's keys deliver characters. */
    static void type(String text) throws Exception {
        // Each character is sent as a press followed by a release, with its char value as the key
        // code.
        for (int i = 0; i < text.length(); i++) {
            GameMidlet.gameCore.onKeyPressed(text.charAt(i));
            GameMidlet.gameCore.onKeyReleased(text.charAt(i));
        }
    }

    /** Moves to a row, "Sửa đổi", types, "Chọn". */
    static void edit(ProfileScreen screen, int row, String text) throws Exception {
        // Only KEY_NUM8 is pressed, at most 10 times, so a row that is never reached ends in the
        // assertion below rather than in an endless loop.
        for (int i = 0; i < 10 && ((Integer) ShopTest.get(screen, "selectedIndex")).intValue() != row; i++) {
            TestSupport.press(Canvas.KEY_NUM8);
        }
        assertEquals(row, ((Integer) ShopTest.get(screen, "selectedIndex")).intValue());
        // Key -6 opens the row's editor. With null text the caller carries on from the open editor
        // itself.
        TestSupport.press(-6);
        if (text != null) {
            type(text);
            // The middle command commits the typed text into the profile info.
            screen.middleCommand.action.execute();
        }
    }

    /** The phone's text box a tapped field opened: text typed into it, then its OK. */
    static void textBox(String text) throws Exception {
        TestSupport.waitFor(() -> Display.getDisplay(GameMidlet.instance).getCurrent() instanceof TextBox);
        TextBox box = (TextBox) Display.getDisplay(GameMidlet.instance).getCurrent();
        box.setString(text);
        // Displayable's private listener field is read so that the OK command can be delivered as
        // if chosen on the phone. This ties the helper to that field name in the MIDP classes in
        // use.
        java.lang.reflect.Field listener = Displayable.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((CommandListener) listener.get(box)).commandAction(new Command("OK", Command.OK, 1), box);
    }

    @Test
    public void tappedFieldsOpenTheirTextBox() throws Exception {
        ProfileScreen screen = openProfile(true);
        edit(screen, 1, null);
        InputField field = (InputField) ShopTest.get(screen, "popup");
        // The point is 5 pixels inside the popup's left edge and 25 + lineHeight + 5 below its
        // top, which the inline note places on the field under the tabs.
        TestSupport.tap(field.x + 5, field.y + 25 + BaseScreen.lineHeight + 5); // the row's field, drawn below the tabs
        textBox("Nguyen An");
        screen.middleCommand.action.execute();
        assertEquals("Nguyen An", screen.info.fullName);
        // Row 7 opens a SelectionDialog of input fields rather than an inline popup. Tapping its
        // third field must move the focus there away from the first.
        edit(screen, 7, null);
        InputField[] fields = (InputField[]) ShopTest.get(SelectionDialog.getInstance(), "items");
        TestSupport.tap(fields[2].x + 5, fields[2].y + 5);
        textBox("newpass");
        assertTrue(fields[2].focused && !fields[0].focused);
        assertEquals("newpass", fields[2].getText());
        // The left command closes the dialog so the next test starts with none open.
        SelectionDialog.getInstance().leftCommand.action.execute();
    }

    @Test
    public void aTappedRowIsSelectedAndATapOnTheSelectedRowEditsIt() throws Exception {
        ProfileScreen screen = openProfile(true);
        // Taps below step 20 pixels per row. top + 3 * 20 lands three rows past row 1, on row 4.
        int top = 25 + BaseScreen.lineHeight + 55 + 5; // a row's text, drawn under the avatar row (paintProfile)
        TestSupport.tap(100, top);
        assertEquals(1, ((Integer) ShopTest.get(screen, "selectedIndex")).intValue());
        TestSupport.tap(100, top + 3 * 20);
        assertEquals(4, ((Integer) ShopTest.get(screen, "selectedIndex")).intValue());
        // A second tap on a row that is already selected opens its editor instead of selecting it
        // again.
        TestSupport.tap(100, top + 3 * 20);
        assertTrue((Boolean) ShopTest.get(screen, "editing"));
        // The popup of row 4 sits at 51 + 60 = 111, so row 1's popup would sit at 51.
        assertEquals(51 + 3 * 20, ((InputField) ShopTest.get(screen, "popup")).y);
        assertTrue(GameCore.currentScreen == screen);
        screen.leftCommand.action.execute();
    }

    @Test
    public void digitsTypedIntoAFieldAreOnlyText() throws Exception {
        ProfileScreen screen = openProfile(true);
        edit(screen, 6, null);
        // The digits arrive as key presses. mode stays 0, while KEY_NUM4 in the achievements test
        // switches it to 2, which shows the digits were not taken as navigation.
        for (char c : "123456".toCharArray()) TestSupport.press(c);
        screen.middleCommand.action.execute();
        assertEquals("123456", screen.info.idNumber);
        assertEquals(0, ((Integer) ShopTest.get(screen, "mode")).intValue());
    }

    @Test
    public void editsAreSavedOnCloseAndShownOnTheNextVisit() throws Exception {
        ProfileScreen screen = openProfile(true);
        // A fresh account starts with an empty full name.
        assertEquals("", screen.info.fullName);
        edit(screen, 0, "Vui ve");
        edit(screen, 1, "Nguyen An");
        // Row 2's list is moved down one entry and confirmed with -6, which leaves gender 2.
        edit(screen, 2, null);
        TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.press(-6);
        edit(screen, 3, "1990");
        // Row 5 is confirmed on the entry its list opens at, which gives the city asserted below.
        // Row 4 is left untouched.
        edit(screen, 5, null);
        TestSupport.press(-6);
        // Closing the screen with -7 saves the edits and returns to the main grid menu.
        TestSupport.press(-7);
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
        // The local caption is blanked so that the assertion below can only pass if reopening the
        // profile brings the caption back from the server.
        GameMidlet.account.caption = "";
        screen = openProfile(false);
        assertEquals("Nguyen An", screen.info.fullName);
        assertEquals(2, screen.info.gender);
        assertEquals(1990, screen.info.birthYear);
        assertEquals("Hải Phòng", screen.info.city);
        assertEquals("Vui ve", GameMidlet.account.caption);
    }

    @Test
    public void editLimits() throws Exception {
        ProfileScreen screen = openProfile(true);
        // Both 1929 and 2001 are refused, and the year stays 0.
        edit(screen, 3, "1929");
        assertEquals(0, screen.info.birthYear);
        edit(screen, 3, "2001");
        assertEquals(0, screen.info.birthYear);
        // A 90-character caption is cut to its first 80 characters.
        edit(screen, 0, "abcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghijabcdefghij");
        assertEquals(80, GameMidlet.account.caption.length());
        edit(screen, 7, null);
        assertTrue(GameCore.currentScreen instanceof SelectionDialog);
        SelectionDialog.getInstance().leftCommand.action.execute();
    }

    @Test
    public void markedItemsAreUsedOrRefused() throws Exception {
        ProfileScreen screen = openProfile(true);
        // A fresh account is given 3 items.
        assertEquals(3, screen.items.size());
        // Each KEY_NUM6 moves to the next item, and the middle command marks it. The left command
        // then uses the two marked items, leaving 1 in the list and setting avatar index 3.
        TestSupport.press(Canvas.KEY_NUM6);
        screen.middleCommand.action.execute();
        TestSupport.press(Canvas.KEY_NUM6);
        screen.middleCommand.action.execute();
        screen.leftCommand.action.execute();
        ShopTest.waitShown("Đã dùng 2 vật phẩm.");
        assertEquals(1, screen.items.size());
        assertEquals(3, GameMidlet.account.avatar.index);
        // The server's copy of this account's items is emptied, so the next use is refused and the
        // local list keeps its single item.
        ServerShop.profiles.get(TestSupport.server().accounts.get(GameMidlet.account.username.toLowerCase())).items.clear();
        screen.leftCommand.action.execute();
        ShopTest.waitShown("Vật phẩm không còn");
        assertEquals(1, screen.items.size());
    }

    @Test
    public void achievementsAreTheServersText() throws Exception {
        ProfileScreen screen = openProfile(true);
        // KEY_NUM4 switches to mode 2, where the server's achievement text is wrapped into
        // textLines. The first two lines are joined and stripped of whitespace, because the wrap
        // can fall inside the heading.
        TestSupport.press(Canvas.KEY_NUM4);
        String[] lines = (String[]) ShopTest.get(screen, "textLines");
        assertEquals(2, ((Integer) ShopTest.get(screen, "mode")).intValue());
        assertTrue((lines[0] + lines[1]).replaceAll("\\s", "").startsWith("Thànhtíchcủa" + GameMidlet.account.username));
    }
}

/*
 * Tests the main grid and the entries of its Menu list against the test server, each test starting
 * from a fresh account. shown reads the message box text only while it is the open dialog.
 * waitShown and waitScreen poll for a phrase, or for a screen with no dialog over it, so a test
 * can wait for server answers before asserting. menuEntry opens the Menu list and moves down to an
 * entry by its index.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu: the grid, the Menu soft key's entries (feedback, password, settings, other games) and events. */
public class MenuTest {
    static final GridMenuScreen menu() {
        return GameCore.mainScreen;
    }

    /** The text of the message box (GameCore.confirmDialog) when it is the open dialog. */
    static Object field(Object o, String name) throws Exception {
        // Reflection reaches private fields; only fields declared on the object's own class are
        // found.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String shown() throws Exception {
        // Returns null when the message box is not open, which waitShown treats as not yet shown.
        if (GameCore.activeDialog != GameCore.confirmDialog) return null;
        StringBuffer b = new StringBuffer();
        String[] lines = (String[]) field(GameCore.confirmDialog, "lines");
        for (int i = 0; i < lines.length; i++) b.append(i > 0 ? " " : "").append(lines[i].trim());
        return b.toString();
    }

    static void waitShown(final String text) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                String s = shown();
                return s != null && s.indexOf(text) >= 0;
            }
        });
    }

    static void waitScreen(final Class c) throws Exception {
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                return c.isInstance(GameCore.currentScreen) && GameCore.activeDialog == null;
            }
        });
    }

    /** Opens the Menu soft key's list and picks its n-th entry. */
    static void menuEntry(int n) throws Exception {
        TestSupport.press(-6);
        assertSame(GameCore.popupMenu, GameCore.activeDialog);
        // Each 8 moves one entry down, so n counts from the top: 0 feedback, 1 password, 2
        // gifting, 3 vibration, 4 other games, as the tests use them.
        for (int i = 0; i < n; i++) TestSupport.press(Canvas.KEY_NUM8);
        TestSupport.fire();
    }

    /** The joystick's centre (a text field takes the 5 key as a letter). */
    static void ok() throws Exception {
        TestSupport.press(-5);
    }

    @Test
    public void gridMovesWithKeysAndPointerOpensTheGamesAndCloses() throws Exception {
        TestSupport.freshAccount();
        GridMenuScreen m = menu();
        // Cells are 60 pixels wide, so a 240-pixel screen holds 4 per row, and 8 from cell 1 lands
        // on cell 5.
        int perRow = GameCore.screenWidth / 60;
        assertEquals(0, m.selectedIndex);
        TestSupport.press(Canvas.KEY_NUM6);
        assertEquals(1, m.selectedIndex);
        TestSupport.press(Canvas.KEY_NUM8);
        assertEquals(1 + perRow, m.selectedIndex);
        TestSupport.press(Canvas.KEY_NUM2);
        // Up to 1, then left twice: the first gives 0, and from 0 the selection wraps to the last
        // cell; 6 from the last wraps back to 0.
        TestSupport.press(Canvas.KEY_NUM4);
        TestSupport.press(Canvas.KEY_NUM4);
        assertEquals(GameLabels.menuNames.length - 1, m.selectedIndex);
        TestSupport.press(Canvas.KEY_NUM6);
        assertEquals(0, m.selectedIndex);
        // the pointer: a first touch selects a cell, a second one opens it
        int cell = GameCore.screenWidth / perRow, margin = GameCore.screenWidth - (perRow - 1) * cell;
        // The tap row depends on the screen height: 100 on screens taller than 220 pixels, 30
        // otherwise.
        int y = GameCore.screenHeight > 220 ? 100 : 30;
        TestSupport.tap(cell + margin / 2, y);
        assertEquals(1, m.selectedIndex);
        TestSupport.tap(margin / 2, y);
        assertEquals(0, m.selectedIndex);
        // Opening cell 0 swaps the grid's items for the board games, and the right soft key
        // becomes Đóng; -7 restores the main items and Thoát.
        TestSupport.fire();
        assertEquals(GameLabels.boardGameNames.length, m.itemCount);
        assertEquals("Đóng", m.rightCommand.text);
        TestSupport.press(-7);
        assertEquals(GameLabels.menuNames.length, m.itemCount);
        assertEquals("Thoát", m.rightCommand.text);
        // Two fires open the first game's rooms.
        TestSupport.fire();
        TestSupport.fire();
        waitScreen(RoomListScreen.class);
        GameCore.showMainMenu();
        // After showMainMenu, two presses of the right soft key reach the exit question, which the
        // tap then dismisses.
        TestSupport.press(-7);
        TestSupport.press(-7);
        waitShown("thoát");
        TestSupport.tap(BaseScreen.touchRegions[2].x + 5, BaseScreen.touchRegions[2].y + 5);
        assertEquals(null, GameCore.activeDialog);
    }

    @Test
    public void feedbackReachesTheServerWhichThanks() throws Exception {
        final String name = TestSupport.freshAccount();
        menuEntry(0);
        assertSame(GameCore.inputDialog, GameCore.activeDialog);
        GameCore.inputDialog.bodyPanel.setText("Game hay");
        ok();
        waitShown("Cảm ơn");
        // The server stores feedback as the name, a colon, then the text, and this check waits for
        // that entry.
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() throws Exception {
                return TestSupport.server().feedback.contains(name + ": Game hay");
            }
        });
        ok();
    }

    @Test
    public void changePasswordRefusesBadFieldsAndChangesTheServersPassword() throws Exception {
        String name = TestSupport.freshAccount();
        menuEntry(1);
        assertTrue(GameCore.currentScreen instanceof SelectionDialog);
        // The three fields are the old password, the new password and its confirmation.
        InputField[] fields = (InputField[]) field(GameCore.currentScreen, "items");
        // Confirming with every field empty is refused; each ok after a refusal closes the message
        // box.
        ok();
        waitShown("chưa nhập");
        ok();
        fields[0].setText("secret1");
        fields[1].setText("newpass");
        fields[2].setText("newpas");
        ok();
        waitShown("không chính xác");
        ok();
        fields[2].setText("newpass");
        ok();
        waitShown("thành công");
        // Server accounts are keyed by the lower-cased name.
        assertEquals("newpass", ((GameServer.Account) TestSupport.server().accounts.get(name.toLowerCase())).password);
        ok();
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }

    @Test
    public void vibrationLevelIsSavedAndReadBack() throws Exception {
        TestSupport.freshAccount();
        menuEntry(3);
        assertTrue(GameCore.currentScreen instanceof VibrationSettings);
        int level = VibrationSettings.getInstance().vibrateLevel;
        // One step down and two up from the saved level: level 0 goes to 0 and then 2, level 10 to
        // 9 and then 10, as the clamped expression below computes.
        TestSupport.press(Canvas.KEY_NUM4);
        TestSupport.press(Canvas.KEY_NUM6);
        TestSupport.press(Canvas.KEY_NUM6);
        ok();
        waitScreen(GridMenuScreen.class);
        assertEquals(Math.min(10, Math.max(0, level - 1) + 2), VibrationSettings.getInstance().vibrateLevel);
        assertTrue(level >= 0);
        // The level is saved as the first byte of the vibrate record.
        assertEquals(VibrationSettings.getInstance().vibrateLevel, Utils.loadFirstByte("vibrate"));
    }

    @Test
    public void otherGamesAskToOpenTheirAddressAndGiftingIsAnswered() throws Exception {
        TestSupport.freshAccount();
        menuEntry(4);
        waitShown("game khác");
        // Accepting the offer asks whether to quit the game first, with Không as the way out.
        TestSupport.press(-6);
        waitShown("cần thoát game");
        assertEquals("Không", GameCore.confirmDialog.rightCommand.text);
        GameCore.closeDialog();
        menuEntry(2);
        // Gifting sends a phone number, and the reply repeats it.
        GameCore.inputDialog.bodyPanel.setText("0912345678");
        ok();
        waitShown("Đã tặng game cho số 0912345678.");
        ok();
    }

    @Test
    public void eventsAreAskedForAndShownWithTheSavedIcon() throws Exception {
        TestSupport.freshAccount();
        TestSupport.waitFor(new TestSupport.Check() {
            public boolean ok() {
                // Waits until the event icon has arrived and been saved, so loadEventIcon finds
                // it.
                return GridMenuScreen.eventIconImage != null && GridMenuScreen.loadEventIcon() != null;
            }
        });
        // Seven steps right lead to the events cell, as the page title checked below confirms.
        for (int i = 0; i < 7; i++) TestSupport.press(Canvas.KEY_NUM6);
        ok();
        waitScreen(TextScrollScreen.class);
        assertEquals("Sự kiện", field(TextScrollScreen.getInstance(), "title"));
        TestSupport.press(-7);
        assertTrue(GameCore.currentScreen instanceof GridMenuScreen);
    }
}

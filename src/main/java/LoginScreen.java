/*
 * Shows a three-row form: username, password, and a third row that holds the confirm-password
 * field when registering or a save-password checkbox when logging in. focus keeps the row flags,
 * the field focus and the middle soft-key command in step, and refresh recomputes layout and the
 * right command, so it must run after registering changes. Keys move focus or go to the focused
 * field; taps pick rows. login checks the fields, stores the account through Utils, connects if
 * needed and sends the login through NetClient.
 */
import javax.microedition.lcdui.Graphics;

/** The login screen, and the register form when registering. */
public final class LoginScreen extends BaseScreen implements Action {
    public InputField usernameField = new InputField();
    public InputField passwordField = new InputField();
    public InputField confirmPasswordField = new InputField();
    public Row usernameRow = new Row(0);
    public Row passwordRow = new Row(1);
    public Row bottomRow = new Row(2);
    public int focusedRow;
    public boolean registering;
    public boolean loggingIn;
    public boolean savePassword;
    public String password = "";
    public String account = "";
    public String phoneNumber = "";
    public MenuItem reenterItem = new MenuItem("Nhập lại", new ReenterAction(this));
    private MenuItem checkCommand = new MenuItem("Chọn", new ToggleSavePasswordAction(this));

    /** A row of the form; index is its place, focused marks the focused one. */
    static final class Row {
        boolean focused;
        int index;

        Row(int index) {
            this.index = index;
        }
    }

    public LoginScreen() {
        // Mode 3 limits the username to letters, digits and '_'; mode 2 draws the passwords as
        // stars.
        usernameField.setInputMode(3);
        passwordField.setInputMode(2);
        confirmPasswordField.setInputMode(2);
        usernameField.setMaxLength(20);
        passwordField.setMaxLength(20);
        confirmPasswordField.setMaxLength(20);
        leftCommand = new MenuItem("Menu", new LoginMenuAction(this));
        usernameRow.focused = true;
        // The saved account is loaded before refresh, so the fields start with the stored values.
        loadAccount();
        refresh();
    }

    // The login screen shows when no account is logged in (none until the next login answer, cmd 3).
    public final void onShow() {
        GameMidlet.account = null;
        super.onShow();
        refresh();
    }

    public final void refresh() {
        // The screen is itself the login Action; registering swaps in a RegisterAction.
        rightCommand = registering ? new MenuItem("Đăng ký", new RegisterAction(this)) : new MenuItem("Đăng nhập", this);
        // Screens taller than 220 place the form near the centre, leaving room for the logo drawn
        // 45 pixels above it; smaller ones start at y 30. Rows are lineHeight + 6 apart, so a line
        // height of 14 puts them at y, y + 20 and y + 40.
        int y = GameCore.screenHeight > 220 ? GameCore.centerY - 50 : 30;
        InputField[] fields = {usernameField, passwordField, confirmPasswordField};
        for (int i = 0; i < 3; i++) {
            // Every field starts 14 pixels after the width of the "Tài khoản:" label, which keeps
            // the labels at x 10 clear.
            fields[i].x = BitmapFont.normalFont.stringWidth("Tài khoản:") + 14;
            fields[i].y = y + i * (lineHeight + 6);
            fields[i].width = GameCore.screenWidth - fields[i].x - 10;
            fields[i].height = lineHeight + 2;
        }
        // Re-applying the focus brings the confirm field's focus and the middle command in line
        // with the current mode.
        focus(focusedRow);
    }

    private void focus(int row) {
        focusedRow = row;
        usernameRow.focused = row == usernameRow.index;
        passwordRow.focused = row == passwordRow.index;
        bottomRow.focused = row == bottomRow.index;
        usernameField.focused = usernameRow.focused;
        passwordField.focused = passwordRow.focused;
        // The confirm field only takes focus while registering; while logging in, row 2 gets the
        // "Chọn" command that toggles saving the password.
        confirmPasswordField.focused = bottomRow.focused && registering;
        middleCommand = bottomRow.focused && !registering ? checkCommand : null;
    }

    private InputField focusedField() {
        // Returns null on row 2 when not registering, since that row is the checkbox, so keys and
        // updates skip it.
        return focusedRow == 0 ? usernameField : focusedRow == 1 ? passwordField : registering ? confirmPasswordField : null;
    }

    public final void execute() {
        login();
    }

    public final void login() {
        login(usernameField.getText());
    }

    public final void login(String user) {
        // An empty username or password only shows a message; nothing is stored or sent.
        if (user.equals("") || passwordField.getText().equals("")) {
            GameCore.showMessage("Bạn chưa nhập tài khoản hoặc mật khẩu");
            return;
        }
        loggingIn = true;
        account = user;
        password = passwordField.getText();
        Utils.saveString("account", user);
        // The account is always stored; the stored password is overwritten with "" unless
        // savePassword is set.
        Utils.saveString("password", savePassword ? password : "");
        // The login request is sent straight after starting the connection, and in either case
        // only the waiting text differs.
        if (!ConnectionManager.getInstance().connected) {
            GameCore.showWaiting("Đang kết nối");
            GameCore.connect();
        } else {
            GameCore.showWaiting("Đang đăng nhập");
        }
        NetClient.getInstance().login(user, password);
    }

    public final void loadAccount() {
        String saved = Utils.loadString("account");
        account = saved == null ? "" : saved;
        saved = Utils.loadString("password");
        // savePassword is inferred from a non-empty stored password.
        savePassword = saved != null && !saved.equals("");
        usernameField.setText(account);
        passwordField.setText(savePassword ? saved : "");
    }

    public final void reset() {
        GameCore.closeDialog();
        // Storage is cleared before loadAccount, so it reads back empty values, leaving both
        // fields empty and savePassword false.
        Utils.saveString("account", "");
        Utils.saveString("password", "");
        registering = false;
        usernameField.setText("");
        passwordField.setText("");
        confirmPasswordField.setText("");
        loadAccount();
        focusedRow = 0;
        refresh();
    }

    public final void openFaq() {
        GameMidlet.openUrl("http://wap.game.example/faqs.php?provider=" + GameMidlet.providerId);
    }

    public final void onKey(int keyCode) {
        int rows = 3;
        if (keyCode == -1) {
            // -1 moves up and -2 down, wrapping over the 3 rows: up from row 0 gives (0 + 2) % 3 =
            // 2.
            focus((focusedRow + rows - 1) % rows);
        } else if (keyCode == -2) {
            focus((focusedRow + 1) % rows);
        } else if (focusedField() != null) {
            // Other keys go to the focused field; on the checkbox row they are ignored.
            focusedField().onKey(keyCode);
        }
    }

    public final void handleInput() {
        if (GameCore.pointerPressed) {
            for (int i = 0; i < 3; i++) {
                // Each hit box spans from x 10 across the screen, so tapping a label counts too. A
                // tap on the checkbox row toggles it at once and consumes the press; on a field
                // row the press is left set, so InputField.update can still see it.
                if (GameCore.isPointerIn(10, usernameField.y + i * (lineHeight + 6), GameCore.screenWidth - 20, lineHeight + 2)) {
                    if (i == 2 && !registering) {
                        GameCore.pointerPressed = false;
                        checkCommand.action.execute();
                    }
                    focus(i);
                }
            }
        }
        super.handleInput();
    }

    public final void update() {
        if (focusedField() != null) {
            focusedField().update();
        }
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawBackground(g);
        if (GameCore.screenHeight > 220) {
            GameCore.renderer.drawLogo(g, GameCore.centerX, usernameField.y - 45);
        }
        if (registering) {
            BitmapFont.bigFont.drawString(g, "ĐĂNG KÝ", GameCore.centerX, usernameField.y - 22, 2);
        }
        String[] labels = {"Tài khoản:", "Mật khẩu:", registering ? "Nhập lại:" : "Lưu mật khẩu"};
        for (int i = 0; i < 3; i++) {
            int y = usernameField.y + i * (lineHeight + 6);
            if (i == 2 && !registering) {
                if (focusedRow == 2) {
                    GameCore.renderer.drawFilledRect(g, 6, y, GameCore.screenWidth - 12, lineHeight + 2);
                }
                // The checkbox sits at least 8 pixels past the field's start and 8 past the end of
                // its label; 1 draws it checked.
                GameCore.renderer.drawCheckbox(g, Math.max(usernameField.x + 8, 18 + BitmapFont.normalFont.stringWidth(labels[2])), y + lineHeight / 2 + 1, savePassword ? 1 : 0);
            }
            BitmapFont.normalFont.drawString(g, labels[i], 10, y + 3, 0);
        }
        usernameField.paint(g);
        passwordField.paint(g);
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        if (registering) {
            confirmPasswordField.paint(g);
        } else if (account.equals("")) {
            GameCore.renderer.drawNoAccountNotice(g, false);
        }
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        GameCore.renderer.drawHotline(g, phoneNumber);
        super.paint(g);
    }
}

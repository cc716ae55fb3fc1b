/*
 * Shows one shared overlay that lists chat conversations over a parent screen and lets the user
 * open one to read and type messages. Conversations live in the windows vector, newest first,
 * always followed by one placeholder, so real entries run from 0 to size minus 2 and a size of 1
 * means there are none. receiveMessage, openWindow and addIncomingWindow add entries. show,
 * enterChat, exitChat and the key and pointer handlers move the selection and call layout, which
 * rebuilds the soft commands and restores the draft text. update eases the list scroll each frame,
 * and paint draws the parent first and then the panel.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class InboxDialog extends BaseScreen {
    public Vector windows = new Vector();
    public BaseScreen parentScreen;
    public ChatPanel incomingWindow;
    public int selectedIndex;
    /**
     * Switches between list mode and the open conversation; it decides the commands, what paint
     * draws and whether a drag updates the conversation.
     */
    private boolean inChat;
    private static int panelX;
    private static int panelY;
    /**
     * Recomputed by layout from the selected title's width plus 8, never below 40.
     */
    private static int lineWidth = 20;
    public static int panelWidth;
    public static int panelHeight;
    private static int visibleCount;
    private static int padding = 15;
    private InputField inputField;
    private static InboxDialog instance;
    private int topIndex = 0;
    private MenuItem closeCommand;
    private MenuItem selectCommand;
    private MenuItem deleteCommand;
    /**
     * Scroll state is static and so shared by every use of the class; scrollOffset chases
     * scrollTarget in update, and maxScroll is recomputed on each paint.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    /**
     * Whole seconds since the epoch of the last accepted send, used to throttle sendMessage.
     */
    private int lastSendTime = 0;
    private boolean showInput = true;
    /**
     * Offset captured when a drag begins, held until a tap ends the drag.
     */
    private int savedScroll = 0;
    private boolean scrollSaved = false;
    /**
     * Set by openWindow so the next show goes straight into that conversation.
     */
    private boolean pendingOpen = false;

    public static InboxDialog getInstance() {
        if (instance == null) {
            instance = new InboxDialog();
        }

        return instance;
    }

    /**
     * With only the placeholder present there is nothing to list, so a notice is shown instead;
     * otherwise the selection resets to the first conversation and the score overlay is removed
     * and zeroed before the dialog appears.
     */
    public final void show(BaseScreen parent) {
        if (this.windows.size() == 1) {
            GameCore.showMessage("Bạn không có tin nhắn nào.");
        } else {
            if (!this.pendingOpen) this.selectedIndex = 0;
            this.parentScreen = parent;
            GameCore.overlays.removeElement(MessageCountOverlay.getInstance());
            MessageCountOverlay.getInstance().count = 0;
            this.layout();
            this.inChat = false;
            this.showInput = this.getWindow(this.selectedIndex).hasInput;
            lastSendTime = (int)(System.currentTimeMillis() / 1000L);
            if (pendingOpen) {
                pendingOpen = false;
                enterChat();
            }
            // Exactly one conversation plus the placeholder skips the list and opens it directly.
            if (this.windows.size() == 2) {
                enterChat();
            }
            super.onShow();
        }
    }

    /**
     * Scans real entries only, stopping before the placeholder, and selects the first one flagged
     * dirty; the selection is unchanged when none is.
     */
    public final void findUnread() {
        for (int i = 0; i < this.windows.size() - 1; i++) {
            if (((ChatPanel)this.windows.elementAt(i)).dirty) {
                this.selectedIndex = i;
                this.showInput = this.getWindow(i).hasInput;
                return;
            }
        }
    }

    public InboxDialog() {
        // The panel is inset 20 pixels on each side and centred in the height left above softKeyBarHeight;
        // a 240x320 screen with softKeyBarHeight 20 gives width 200, height 265 and y = 150 - 132 = 18.
        panelWidth = GameCore.screenWidth - 40;
        panelHeight = GameCore.screenHeight - softKeyBarHeight - 35;
        panelX = 20;
        panelY = (GameCore.screenHeight - softKeyBarHeight) / 2 - panelHeight / 2;
        this.inputField = new InputField();
        this.inputField.x = panelX + 3;
        this.inputField.width = GameCore.screenWidth - (panelX << 1) - 7;
        this.inputField.height = lineHeight + 2;
        // The input field sits 4 pixels above the panel's bottom edge and is 7 pixels narrower
        // than the panel.
        this.inputField.y = panelY + panelHeight - this.inputField.height - 4;
        this.inputField.focused = true;
        this.inputField.setMaxLength(40);
        this.closeCommand = new MenuItem("Đóng", new InboxCloseAction(this));
        this.deleteCommand = new MenuItem("Xóa", new InboxDeleteAction(this));
        // trailing placeholder entry: the list always holds one more element than the shown conversations
        ChatPanel placeholder = new ChatPanel("", -1, null, null, false);
        this.windows.addElement(placeholder);
        this.selectedIndex = 0;
        this.inChat = false;
        this.selectCommand = new MenuItem("Chọn", new InboxSelectAction(this));
        new MenuItem("Trở lại", new InboxReturnAction(this));
        this.layout();
    }

    /**
     * Resetting unreadCount clears the unread count shown beside the title in the list; both methods do
     * nothing when there are no conversations.
     */
    protected final void enterChat() {
        if (this.windows.size() > 1) {
            this.inChat = true;
            this.getWindow(this.selectedIndex).unreadCount = 0;
            this.layout();
        }
    }

    protected final void exitChat() {
        if (this.windows.size() > 1) {
            this.inChat = false;
            this.getWindow(this.selectedIndex).unreadCount = 0;
            this.layout();
        }
    }

    /**
     * With no conversations it only drops the right command. In chat mode the selected window
     * supplies the middle and right commands and its saved draft is loaded into the input field;
     * in list mode Chọn becomes the middle command and Xóa the right one, unless the selection is
     * the trailing placeholder.
     */
    private void layout() {
        if (this.windows.size() == 1) {
            this.rightCommand = null;
        } else {
            this.getWindow(this.selectedIndex).dirty = false;
            this.middleCommand = this.getWindow(this.selectedIndex).leftCommand;
            this.rightCommand = this.getWindow(this.selectedIndex).rightCommand;
            if (!this.inChat) {
                this.middleCommand = this.selectCommand;
                if (this.selectedIndex != this.windows.size() - 1) {
                    this.rightCommand = this.deleteCommand;
                }
            } else {
                this.inputField.setText(this.getWindow(this.selectedIndex).draft);
            }

            this.showInput = this.getWindow(this.selectedIndex).hasInput;
            this.getWindow(this.selectedIndex).dirty = false;
            int titleWidth = BitmapFont.normalFont.stringWidth(this.getWindow(this.selectedIndex).title);
            int width = titleWidth + 8;
            lineWidth = width;
            if (width < 40) {
                lineWidth = 40;
            }

            // Example: panelWidth 200, lineWidth 40 and padding 15 give (200 - 40 - 15) / 15 = 9;
            // with 12 conversations only 9 count as visible and topIndex trails the selection by
            // 9, clamped at 0.
            int capacity = (panelWidth - lineWidth - padding) / padding;
            if (this.windows.size() - 1 > capacity) {
                visibleCount = capacity;
                this.topIndex = this.selectedIndex - visibleCount;
                if (this.topIndex < 0) {
                    this.topIndex = 0;
                }
            } else {
                visibleCount = this.windows.size() - 1;
                this.topIndex = 0;
            }
        }
    }

    /**
     * Stores the typed draft on the selected window so layout can restore it later; it must run
     * before the selection changes.
     */
    private void saveInput() {
        this.getWindow(this.selectedIndex).draft = this.inputField.getText();
    }

    /**
     * Looks the conversation up by id and creates it at the front when missing; id 0 is built
     * without a Chat command and with the close command, other ids with a Chat command and the
     * input's command. Each message marks the conversation dirty and bumps unreadCount, which the list
     * shows as an unread count.
     */
    public final void receiveMessage(int playerId, String name, String text) {
        ChatPanel window;
        if ((window = this.findWindow(playerId)) == null) {
            if (playerId == 0) {
                window = new ChatPanel(name, playerId, null, this.closeCommand, false);
            } else {
                window = new ChatPanel(name, playerId, new MenuItem("Chat", new ChatSendAction(this)), this.inputField.deleteCommand, true);
            }

            this.insertWindow(window);
        } else {
            window.dirty = true;
        }

        window.addEntry(name, text);
        window.dirty = true;
        window.unreadCount++;
        // While the messages screen is closed, the icon in the corner counts what arrives.
        if (GameCore.currentScreen != this) {
            if (!GameCore.overlays.contains(MessageCountOverlay.getInstance())) MessageCountOverlay.getInstance().register();
            MessageCountOverlay.getInstance().count++;
        }
    }

    /**
     * Ignores empty input and any send within 3 seconds of the previous one, compared in whole
     * seconds. An accepted message goes to NetClient under the window's playerId, clears the field
     * and is echoed locally, prefixed with the account name.
     */
    protected final void sendMessage() {
        if (!this.inputField.getText().equals("") && System.currentTimeMillis() / 1000L - lastSendTime >= 3L) {
            lastSendTime = (int)(System.currentTimeMillis() / 1000L);
            ChatPanel window = this.getWindow(this.selectedIndex);
            String text = this.inputField.getText();
            NetClient.getInstance().sendPrivateMessage(window.playerId, text);
            this.inputField.setText("");
            window.addLine(GameMidlet.account.name + ": " + text);
        }
    }

    /**
     * Compares playerId against every element, including the trailing placeholder whose playerId is -1,
     * and returns the first match or null.
     */
    private ChatPanel findWindow(int playerId) {
        for (int i = 0; i < this.windows.size(); i++) {
            if (((ChatPanel)this.windows.elementAt(i)).playerId == playerId) {
                return (ChatPanel)this.windows.elementAt(i);
            }
        }

        return null;
    }

    /**
     * Returns null when only the placeholder exists, so callers check the size before using the
     * result.
     */
    public final ChatPanel getWindow(int index) {
        return this.windows.size() == 1 ? null : (ChatPanel)this.windows.elementAt(index);
    }

    /**
     * Draws the parent screen underneath, then resets the translation to absolute coordinates
     * before drawing the panel frame in theme colours.
     */
    public final void paint(Graphics g) {
        this.parentScreen.paint(g);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int[] colors = GameCore.renderer.getPalette();
        g.setClip(panelX, panelY, panelWidth, panelHeight);
        g.setColor(colors[0]);
        g.fillRect(panelX, panelY, panelWidth - 1, panelHeight - 1);
        g.setColor(colors[1]);
        g.drawRect(panelX, panelY, panelWidth - 1, panelHeight - 1);
        g.setColor(colors[2]);
        g.fillRect(panelX + panelWidth - 1, panelY + 1, 1, panelHeight - 1);
        g.fillRect(panelX + 1, panelY + panelHeight - 1, panelWidth - 1, 1);
        int textX = panelX + 8;
        int top = panelY + 1;
        g.setColor(colors[1]);
        // The list heading counts conversations without the placeholder.
        String heading = this.inChat ? ((ChatPanel)this.windows.elementAt(this.selectedIndex)).title : "Tin nhắn (" + (this.windows.size() - 1) + ")";
        BitmapFont.normalFont.drawString(g, heading, GameCore.screenWidth / 2, top + 4, 3);
        g.setColor(colors[5]);
        g.fillRect(panelX + 2, panelY + 22, panelWidth - 5, panelHeight - 25);
        g.setColor(colors[2]);
        g.drawRect(panelX + 2, panelY + 22, panelWidth - 5, panelHeight - 25);
        g.setColor(colors[1]);
        g.fillRect(panelX + 2 + panelWidth - 5, panelY + 23, 1, panelHeight - 25);
        g.fillRect(panelX + 3, panelY + 22 + panelHeight - 25, panelWidth - 6, 1);
        if (!this.inChat) {
            g.setClip(panelX, top + 20, panelWidth, panelHeight - 30);
            // List rows are 32 pixels apart (the index is shifted left by 5), and translating by
            // -scrollOffset scrolls them; row 3 is highlighted at top + 22 + 96.
            g.translate(0, -scrollOffset);
            if (this.windows.size() != 1) {
                g.setColor(7648660);
                g.fillRect(panelX + 3, top + 22 + (this.selectedIndex << 5), panelWidth - 7, 29);
            }

            // Limits drawing to the rows that can be on screen at the current offset.
            Slot range = GameCore.visibleRows(scrollOffset, 32, this.windows.size() - 1, GameCore.screenHeight);

            for (int row = range.x; row < range.y; row++) {
                ChatPanel entry;
                String countText = "";
                // A positive unreadCount is appended as " (n)".
                if ((entry = (ChatPanel)this.windows.elementAt(row)).unreadCount > 0) {
                    countText = " (" + entry.unreadCount + ")";
                }

                BitmapFont.normalFont.drawString(g, entry.title + countText + ": ", textX, top + 23 + (row << 5), 0);
                String preview = "";
                if (entry.lines.size() != 0) {
                    preview = entry.lastLine;
                }

                BitmapFont.arialFont.drawString(g, preview, textX + 3, top + 35 + (row << 5), 0);
            }
        }

        // Content height minus the panel bottom: 10 conversations with panelHeight 250 give 28 +
        // 320 - 250 = 98. It goes negative when the list fits, and because it is computed here,
        // onKey and handleInput use the value from the last paint.
        maxScroll = panelY + 28 + (this.windows.size() - 1 << 5) - (panelY + panelHeight);
        g.translate(0, -g.getTranslateY());
        // Conversation content is drawn relative to the inner area, 22 pixels below the panel top.
        g.translate(panelX, panelY + 22);
        if (this.inChat && this.windows.size() > 0) {
            // When hasInput is set, the clip stops 45 pixels short instead of 22,
            // leaving room for the input field.
            if (this.getWindow(this.selectedIndex).hasInput) {
                g.setClip(0, 0, panelWidth, panelHeight - 45);
            } else {
                g.setClip(0, 0, panelWidth, panelHeight - 22);
            }

            this.getWindow(this.selectedIndex).render(g);
            if (this.showInput) {
                // The input field is painted in the absolute coordinates set in the constructor.
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                this.inputField.paint(g);
            }
        }

        super.paint(g);
    }

    /**
     * Key code -1 moves the selection back and -2 moves it forward, wrapping between 0 and the
     * last real conversation at size minus 2; both act only in list mode. The draft is saved first
     * so it is not lost when layout loads another one.
     */
    public final void onKey(int keyCode) {
        if (this.windows.size() == 1) {
            return;
        }

        if (keyCode == -1) {
            this.saveInput();
            if (!this.inChat) {
                if (--this.selectedIndex < 0) {
                    this.selectedIndex = this.windows.size() - 2;
                }

                this.layout();
                this.getWindow(this.selectedIndex).updateLayout();
                // Aims the scroll so the selected row sits near mid-screen: panelY 18, index 5 and
                // screen height 320 give 18 + 25 + 160 - 160 = 43.
                scrollTarget = panelY + 25 + (this.selectedIndex << 5) - GameCore.screenHeight / 2;
            }
        }

        if (keyCode == -2) {
            this.saveInput();
            if (!this.inChat) {
                if (++this.selectedIndex >= this.windows.size() - 1) {
                    this.selectedIndex = 0;
                }

                this.layout();
                this.getWindow(this.selectedIndex).updateLayout();
                scrollTarget = panelY + 25 + (this.selectedIndex << 5) - GameCore.screenHeight / 2;
            }
        }

        // The clamp to maxScroll comes first and the clamp to 0 second, so a negative maxScroll
        // ends at 0.
        if (scrollTarget > maxScroll) {
            scrollTarget = maxScroll;
        }

        if (scrollTarget < 0) {
            scrollTarget = 0;
        }

        // Keys also reach the input field where it is drawn: in chat mode, when shown.
        if (this.inChat && this.showInput) {
            this.inputField.onKey(keyCode);
        }

        super.onKey(keyCode);
    }

    /**
     * In chat mode, keysDown 2, keysDown 8 or a drag each let the open conversation update.
     */
    public final void handleInput() {
        super.handleInput();
        if (this.windows.size() == 0) {
            return;
        }

        if (this.inChat) {
            if (GameCore.keyHeld[2]) {
                this.getWindow(this.selectedIndex).update();
            }

            if (GameCore.keyHeld[8]) {
                this.getWindow(this.selectedIndex).update();
            }

            if (GameCore.pointerDragged) {
                this.getWindow(this.selectedIndex).update();
            }
        }

        // Dragging scrolls relative to the offset at drag start; maxScroll is floored at 0 here so
        // a short list cannot scroll.
        if (GameCore.pointerDragged) {
            if (!scrollSaved) {
                savedScroll = scrollOffset;
                scrollSaved = true;
            }

            scrollTarget = savedScroll + (GameCore.pointerY - GameCore.pointerStartY);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            if (maxScroll < 0) {
                maxScroll = 0;
            }

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
        }

        // A release in list mode ends the drag, and it counts as a tap only if the pointer moved
        // less than 10 pixels.
        if (!this.inChat && GameCore.pointerReleased) {
            GameCore.pointerReleased = false;
            scrollSaved = false;
            if (Math.abs(GameCore.pointerY - GameCore.pointerStartY) < 10) {
                int row;
                // Finds the row under the press: panelY 18, a press at y 120 and offset 0 give
                // (120 - 43) / 32 = 2. Tapping the selected row runs the middle command, or the
                // left one if there is none; any other row becomes selected, clamped to 0 through
                // size minus 2.
                if ((row = (GameCore.pointerStartY - (panelY + 25) + scrollOffset) / 32) == this.selectedIndex) {
                    if (this.middleCommand != null) {
                        this.middleCommand.action.execute();
                    } else if (this.leftCommand != null) {
                        this.leftCommand.action.execute();
                    }
                } else {
                    if (this.windows.size() > 1) this.saveInput();
                    this.selectedIndex = row < 0 ? 0 : row;
                    if (this.selectedIndex >= this.windows.size() - 2) {
                        this.selectedIndex = this.windows.size() - 2;
                    }
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                    }
                    this.layout();
                }
            }
        }
    }

    public final void update() {
        // ease the list scroll toward its target
        if (scrollOffset != scrollTarget) {
            // Moves a quarter of the remaining distance each frame and keeps the low four bits of
            // velocity as a fractional carry: going from 0 toward 32 gives delta 128 and a step of
            // 8, then delta 96 and a step of 6.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 15;
        }

        // The left command is chosen every frame: a new Trở lại item in chat mode, the close
        // command in list mode.
        if (this.inChat) {
            this.leftCommand = new MenuItem("Trở lại", new InboxReturnAction(this));
            this.inputField.focused = true;
        } else {
            this.leftCommand = this.closeCommand;
        }

        if (this.showInput) {
            this.inputField.update();
        }

        // Keeps the parent screen animating beneath the dialog.
        this.parentScreen.update();
    }

    /**
     * Creates the incoming-messages window once, with a view 20 pixels taller, and puts it first
     * in the list.
     */
    public final void addIncomingWindow() {
        if (this.incomingWindow == null) {
            this.incomingWindow = new ChatPanel("Tin đến", -1, null, this.closeCommand, false);
            this.incomingWindow.viewHeight += 20;
            this.insertWindow(this.incomingWindow);
        }
    }

    /**
     * Ignores the call when there are no conversations; after removal the selection is clamped to
     * 0 through size minus 2. Example: with two conversations and index 1 selected, removing one
     * leaves size 2, so the selection becomes 0.
     */
    public final void removeWindow(ChatPanel window) {
        if (this.windows.size() == 1) {
            return;
        }

        this.windows.removeElement(window);
        if (this.selectedIndex > this.windows.size() - 2) {
            this.selectedIndex = this.windows.size() - 2;
        }

        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }

        this.layout();
    }

    /**
     * Reuses the conversation for this id, or creates one at the front with a starting line, then
     * selects it by identity among the real entries; pendingOpen makes the next show open it
     * directly.
     */
    public final void openWindow(int playerId, String name) {
        ChatPanel window = this.findWindow(playerId);
        if (window == null) {
            window = new ChatPanel(name, playerId, new MenuItem("Chat", new ChatSendAction(this)), this.inputField.deleteCommand, true);
            this.insertWindow(window);
            window.addLine("Bắt đầu chat với " + name);
        }

        for (int i = 0; i < this.windows.size() - 1; i++) {
            if (this.windows.elementAt(i) == window) {
                this.selectedIndex = i;
                break;
            }
        }

        this.layout();
        this.pendingOpen = true;
    }

    /**
     * Inserting at the front keeps the placeholder last; the selection index is shifted with it, so
     * the open conversation stays selected.
     */
    private void insertWindow(ChatPanel window) {
        if (this.inChat) this.saveInput();
        if (this.windows.size() > 1) this.selectedIndex++;
        this.windows.insertElementAt(window, 0);
        this.layout();
    }
}

/*
 * Singleton shop screen with three tabs. setList fills one tab's list, and once all three are
 * present the screen opens. level is the current tab, which the menu, left and right keys, or taps
 * on the header corners change, with a short title slide that update eases out. Up and down keys
 * or taps on rows move each tab's own selection. "Chọn", or tapping the selected row, runs
 * execute, which starts a top-up for tab 0 and opens ShopItemDialog for the others. reload clears
 * the lists and asks GridMenuScreen.openShop to load them again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The shop: tabs NẠP TIỀN (top-up entries), VẬT PHẨM (items), AVATAR. */
public final class ShopScreen extends BaseScreen implements Action {
    private static ShopScreen instance;
    /**
     * -1 while the lists are being loaded; 1 once all three have arrived and the screen has
     * opened.
     */
    public static int state = -1;
    /**
     * Current tab, 0 to 2, shared by every instance because it is static; changeTab never moves it
     * out of range.
     */
    public static int level;
    /**
     * Copied from level whenever the shop opens or the tab changes; reset zeroes both.
     */
    public static int mode;
    public static AnimatedIcon icons;
    public static AnimatedIcon arrowSprite;
    /**
     * One list per tab: MoneyEntry objects for tab 0, ShopItem objects for tabs 1 and 2.
     */
    private Vector[] lists = new Vector[3];
    /**
     * Selected row per tab, so switching tabs keeps each tab's own selection.
     */
    private int[] selected = new int[3];
    /**
     * Horizontal offset of the title, set on a tab change and halved on each update.
     */
    private int slideX;

    static {
        // Loads the "/main" pack only long enough to build the arrow icon, then clears
        // ResourcePack.instance.
        ResourcePack.load("/main");
        icons = new AnimatedIcon(ResourcePack.getImage("arrowup"), 9, 9);
        ResourcePack.reset();
    }

    public static ShopScreen getInstance() {
        if (instance == null) {
            instance = new ShopScreen();
        }
        return instance;
    }

    public ShopScreen() {
        leftCommand = new MenuItem("Menu", new Action() {
            public void execute() {
                showMenu();
            }
        });
        middleCommand = new MenuItem("Chọn", this);
        rightCommand = new MenuItem("Đóng", new CloseShopAction(this));
    }

    public static void loadImages() {
        // arrowSprite is built once; later calls do nothing while it is set.
        if (arrowSprite == null) {
            ResourcePack.load("/main");
            arrowSprite = new AnimatedIcon(ResourcePack.getImage("arrowPopup"), 9, 9);
            ResourcePack.reset();
        }
    }

    public final void setList(int tab, Vector list) {
        lists[tab] = list;
        // This tab's selection restarts at 0 because the old index may exceed the new list.
        selected[tab] = 0;
        // Opens only when all three tabs have lists, and only once per load: state 1 blocks
        // reopening on later lists until reload sets it back to -1.
        if (lists[0] != null && lists[1] != null && lists[2] != null && state != 1) {
            state = 1;
            open();
        }
    }

    public final void open() {
        GameCore.closeDialog();
        mode = level;
        onShow();
    }

    public final void reload() {
        state = -1;
        // Drops all three lists, so setList must receive each one again before the screen reopens.
        lists = new Vector[3];
        GridMenuScreen.openShop();
        GameCore.showWaiting("Cập nhật cửa hàng..");
    }

    /**
     * Returns to the first tab, stops the slide and shows the main menu.
     */
    public static void reset(ShopScreen screen) {
        level = 0;
        mode = 0;
        screen.slideX = 0;
        GameCore.showMainMenu();
    }

    /** The soft-key menu: the other tabs, reload, the web shop. */
    final void showMenu() {
        Action[] tabs = {new TopUpTabAction(this), new ItemsTabAction(this), new AvatarTabAction(this)};
        Vector items = new Vector();
        // Offers every tab except the current one, so the menu holds two tab entries followed by
        // reload and the web shop.
        for (int i = 0; i < 3; i++) {
            if (i != level) {
                items.addElement(new MenuItem(GameLabels.shopTabNames[i], tabs[i]));
            }
        }
        items.addElement(new MenuItem("Cập nhật", new ReloadAction(this)));
        items.addElement(new MenuItem("Cửa hàng web", new ShopLinkAction(this)));
        GameCore.popupMenu.show(items, 0);
    }

    public static void changeTab(ShopScreen screen, int delta) {
        // Moves past the first or last tab are ignored; at tab 2, a delta of 1 does nothing.
        if (level + delta < 0 || level + delta > 2) {
            return;
        }
        level += delta;
        mode = level;
        // The title starts half a screen toward the side of the move, and update brings it back to
        // the centre.
        screen.slideX = delta * GameCore.screenWidth / 2;
    }

    /** "Chọn": top-up by card or SMS, or the item / avatar dialog. */
    public final void execute() {
        Vector list = lists[level];
        // Nothing happens while the tab's list is missing or empty.
        if (list == null || list.size() == 0) {
            return;
        }
        Object entry = list.elementAt(selected[level]);
        if (level == 0) {
            MoneyEntry money = (MoneyEntry) entry;
            // An empty number means a scratch card: a form asks for serial and card code, both
            // fields in input mode 1, and submits them with the entry's code.
            if (money.number.equals("")) {
                InputField[] fields = {new InputField(), new InputField()};
                fields[0].setInputMode(1);
                fields[1].setInputMode(1);
                SelectionDialog.getInstance().setup(fields, new String[]{"Số seri:", "Mã số thẻ:"}, new MenuItem("Nạp", new CardSubmitAction(this, fields, money.code)), "NẠP THẺ", money.label);
                SelectionDialog.getInstance().show(this);
            } else if (money.number.startsWith("http")) {
                GameCore.showConfirm("Mở trang nạp tiền? Trò chơi sẽ đóng lại.", new OpenUrlAction(this, money.number));
            } else {
                // Otherwise the number is an SMS destination. The text is the entry's code plus
                // the account's username, upper-cased, so code "ab" with username "joe" sends
                // "ABJOE". runAsync gets a done action and a failure action.
                GameMidlet.runAsync((money.code + GameMidlet.account.username).toUpperCase(), "sms://" + money.number, new ChargeDoneAction(this), new SendFailAction(this, money));
            }
        } else {
            ShopItemDialog.getInstance().show((ShopItem) entry);
        }
    }

    public final void handleInput() {
        Vector list = lists[level];
        int size = list == null ? 0 : list.size();
        // Only one key is handled per call, and its flag is cleared so it is not handled again.
        if (GameCore.keyPressed[4]) {
            GameCore.keyPressed[4] = false;
            changeTab(this, -1);
        } else if (GameCore.keyPressed[6]) {
            GameCore.keyPressed[6] = false;
            changeTab(this, 1);
        } else if (GameCore.keyPressed[2] && size > 0) {
            GameCore.keyPressed[2] = false;
            // Moves up with wrap-around; adding size - 1 avoids a negative remainder, so from 0 in
            // a list of 5 the result is (0+4)%5 = 4.
            selected[level] = (selected[level] + size - 1) % size;
        } else if (GameCore.keyPressed[8] && size > 0) {
            GameCore.keyPressed[8] = false;
            selected[level] = (selected[level] + 1) % size;
        }
        if (GameCore.pointerReleased) {
            // Taps in the top 25 pixels, within centerX/2 of the left or right edge, change the
            // tab.
            if (GameCore.isPointerIn(0, 0, GameCore.centerX / 2, 25)) {
                GameCore.pointerReleased = false;
                changeTab(this, -1);
            } else if (GameCore.isPointerIn(GameCore.screenWidth - GameCore.centerX / 2, 0, GameCore.centerX / 2, 25)) {
                GameCore.pointerReleased = false;
                changeTab(this, 1);
            } else {
                // Rows start at y 30 and are lineHeight + 4 apart, as in paint; with lineHeight
                // 16, a tap at y 70 gives (70-30)/20 = 2.
                int index = (GameCore.pointerY - 30) / (lineHeight + 4);
                // The y > 30 check is needed because the division rounds toward zero, so taps just
                // above the list would give 0. A tap on the selected row runs execute, while a tap
                // on another row only selects it.
                if (GameCore.pointerY > 30 && index < size) {
                    GameCore.pointerReleased = false;
                    if (index == selected[level]) {
                        execute();
                    }
                    selected[level] = index;
                }
            }
        }
        super.handleInput();
    }

    public final void update() {
        // Halves slideX toward 0 on each update: 120 goes 60, 30, 15, 7, 3, 1, 0.
        slideX += -slideX >> 1;
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawBackground(g);
        String title = GameLabels.shopTabNames[level];
        // The arrows sit 12 pixels beyond each side of the title, whose width comes from the big
        // font.
        int half = BitmapFont.bigFont.stringWidth(title) / 2 + 12;
        BitmapFont.bigFont.drawString(g, title, GameCore.centerX + slideX, 3, 2);
        icons.draw(0, GameCore.centerX - half, 11, 6, 3, g);
        icons.draw(0, GameCore.centerX + half, 12, 5, 3, g);
        Vector list = lists[level];
        int y = 30;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i == selected[level]) {
                GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 2, lineHeight + 2);
            }
            if (level == 0) {
                BitmapFont.normalFont.drawString(g, ((MoneyEntry) list.elementAt(i)).label, 10, y + 3, 0);
            } else {
                ShopItem card = (ShopItem) list.elementAt(i);
                card.icon.draw(g, 4, y + 1, 0);
                BitmapFont.normalFont.drawString(g, card.name, 24, y + 3, 0);
                // The price is right-aligned at the screen edge, gold text if the gold price is
                // positive, otherwise coin text, as in ShopItemDialog.
                BitmapFont.normalFont.drawString(g, card.goldPrice > 0 ? card.goldPriceText : card.coinPriceText, GameCore.screenWidth - 4, y + 3, 1);
            }
            // Same row pitch that handleInput uses to map taps to rows.
            y += lineHeight + 4;
        }
        super.paint(g);
    }
}

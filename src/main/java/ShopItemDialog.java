/*
 * Singleton dialog for one shop item. show wraps the item's name, price and note into lines, sets
 * a "Mua" command that runs BuyItemAction for that item and a "Đóng" command that is the dialog
 * itself, then makes itself GameCore's active dialog. paint draws the lines in a panel above the
 * soft-key bar, the item's icon, and then the commands. execute, run by "Đóng", closes the dialog.
 */
import javax.microedition.lcdui.Graphics;

/** The dialog of a shop item or avatar: its details, "Mua" and "Đóng". */
public final class ShopItemDialog extends CommandBar implements Action {
    private static ShopItemDialog instance;
    private ShopItem card;
    private String[] lines;

    public static ShopItemDialog getInstance() {
        if (instance == null) {
            instance = new ShopItemDialog();
        }
        return instance;
    }

    public final void show(ShopItem card) {
        this.card = card;
        // The gold price text is shown when the gold price is positive, otherwise the coin price
        // text.
        String price = card.goldPrice > 0 ? card.goldPriceText : card.coinPriceText;
        // Wrapped to screen width minus 40 so the text fits inside the panel, which is screen
        // width minus 16 wide.
        lines = BitmapFont.normalFont.wrapText(card.name + ": " + price + (card.note == null ? "" : ". " + card.note), GameCore.screenWidth - 40);
        leftCommand = new MenuItem("Mua", new BuyItemAction(this, card));
        rightCommand = new MenuItem("Đóng", this);
        GameCore.activeDialog = this;
    }

    public final void execute() {
        GameCore.closeDialog();
    }

    public final void paint(Graphics g) {
        GameCore.renderer.drawListPanel(g, 8, GameCore.screenHeight - 77 - BaseScreen.softKeyBarHeight, GameCore.screenWidth - 16, 69, lines);
        card.icon.draw(g, 14, GameCore.screenHeight - 73 - BaseScreen.softKeyBarHeight, 0);
        super.paint(g);
    }
}

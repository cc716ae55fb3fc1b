/**
 * Buys one of the card's icon index, as an item in shop mode 1 or an avatar in mode 2; in every
 * mode the dialog then closes.
 */
final class BuyItemAction implements Action {
    private final ShopItem card;

    BuyItemAction(ShopItemDialog parent, ShopItem card) {
        this.card = card;
    }

    public final void execute() {
        if (ShopScreen.mode == 1) {
            NetClient.getInstance().buyItem((int) card.icon.index, 1);
        } else if (ShopScreen.mode == 2) {
            NetClient.getInstance().buyAvatar(card.icon.index, 1);
        }
        GameCore.closeDialog();
    }
}

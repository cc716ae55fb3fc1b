/**
 * Tells the player the SMS could not be sent and spells out the message to compose by hand.
 */
final class SendFailAction implements Action {
    private final MoneyEntry entry;

    SendFailAction(ShopScreen chatScreen, MoneyEntry moneyResult) {
        this.entry = moneyResult;
    }

    public final void execute() {
        // The text is the entry code followed by the username, upper-cased as a whole, then the
        // destination number; for example, code "ab " with user "x" gives "AB X".
        GameCore.showMessage(new StringBuffer().append("Không thể gửi tin nhắn. Xin soạn tin: ")
                .append(new StringBuffer().append(this.entry.code)
                        .append(GameMidlet.account.username)
                        .toString()
                        .toUpperCase())
                .append(" gửi đến ")
                .append(this.entry.number)
                .toString());
    }
}

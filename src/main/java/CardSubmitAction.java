/**
 * Submits a prepaid card charge for a game code, after checking that both the serial and
 * card-number fields are filled in.
 */
final class CardSubmitAction implements Action {
    private final InputField[] fields;
    private final String gameCode;

    CardSubmitAction(ShopScreen chatScreen, InputField[] fieldArray, String string) {
        this.fields = fieldArray;
        this.gameCode = string;
    }

    public final void execute() {
        // The empty checks stop at the first missing value and leave the dialog open for
        // correction.
        if (this.fields[0].getText()
                .equals("")) {
            GameCore.showMessage("Bạn phải nhập số seri.");
            return;
        }
        if (this.fields[1].getText()
                .equals("")) {
            GameCore.showMessage("Bạn phải nhập mã số thẻ.");
            return;
        }
        NetClient.getInstance()
                .chargeCard(this.gameCode, this.fields[0].getText(), this.fields[1].getText());
        // The dialog closes only after the charge request is sent.
        GameCore.closeDialog();
    }
}

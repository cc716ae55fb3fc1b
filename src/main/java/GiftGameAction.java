/** Asks for a phone number, then asks the server to give the game to that number. */
final class GiftGameAction implements Action {
    private final boolean submit;

    GiftGameAction(GridMenuScreen owner) {
        this.submit = false;
    }

    private GiftGameAction() {
        this.submit = true;
    }

    public final void execute() {
        if (!this.submit) {
            GameCore.inputDialog.show("Số điện thoại người nhận:", new GiftGameAction(), 1);
            GameCore.activeDialog = GameCore.inputDialog;
            return;
        }
        String number = GameCore.inputDialog.bodyPanel.getText();
        if (number.equals("")) {
            return;
        }
        NetClient.getInstance().sendCommand((byte) 6, number);
        GameCore.closeDialog();
    }
}

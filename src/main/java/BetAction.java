final class BetAction implements Action {
    BetAction(BaseScene baseScene) {
    }

    public final void execute() {
        try {
            int integer;
            if ((integer = Integer.parseInt(GameCore.inputDialog.textField.getText())) < 0) {
                return;
            }
            GameCore.closeInput();
            if (integer > GameMidlet.account.money) {
                GameCore.showAlert(new StringBuffer().append("Bạn chỉ có ")
                        .append(GameMidlet.account.moneyText)
                        .append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")
                        .toString(), true);
                return;
            }
            NetClient.getInstance()
                    .placeBet(BaseScene.roomId, BaseScene.tableId, integer);
        } catch (Exception exception) {
            return;
        }
    }
}

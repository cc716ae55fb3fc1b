final class BetAction implements Action {
    BetAction(BaseScene baseScene) {
    }

    public final void execute() {
        try {
            int integer;
            if ((integer = Integer.parseInt(GameCore.inputDialog.bodyPanel.getText())) < 0) {
                return;
            }
            GameCore.closeDialog();
            if (integer > GameMidlet.account.money) {
                GameCore.showMessage(new StringBuffer().append("Bạn chỉ có ")
                        .append(GameMidlet.account.moneyText)
                        .append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")
                        .toString(), true);
                return;
            }
            NetClient.getInstance()
                    .placeBet(BaseScene.roomLevel, BaseScene.roomIndex, integer);
        } catch (Exception exception) {
            return;
        }
    }
}

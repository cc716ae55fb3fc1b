final class SendPlayerInfoAction implements Action {
    SendPlayerInfoAction(BaseScene room) {
    }

    public final void execute() {
        NetClient.getInstance().sendTableText(BaseScene.roomLevel, BaseScene.roomIndex, GameCore.inputDialog.bodyPanel.getText());
        GameCore.closeDialog();
    }
}

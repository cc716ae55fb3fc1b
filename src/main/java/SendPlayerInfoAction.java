final class SendPlayerInfoAction implements Action {
    SendPlayerInfoAction(BaseScene room) {
    }

    public final void execute() {
        NetClient.getInstance().sendTableText(BaseScene.roomId, BaseScene.tableId, GameCore.inputDialog.bodyPanel.getText());
        GameCore.closeDialog();
    }
}

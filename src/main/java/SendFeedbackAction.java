/** Sends the text typed in the feedback box to the server. */
final class SendFeedbackAction implements Action {
    SendFeedbackAction(GridMenuScreen owner) {
    }

    public final void execute() {
        String text = GameCore.inputDialog.bodyPanel.getText();
        if (text.equals("")) {
            return;
        }
        NetClient.getInstance().sendFeedback(text);
        GameCore.closeDialog();
        GameCore.showMessage("Cảm ơn bạn đã góp ý.");
    }
}

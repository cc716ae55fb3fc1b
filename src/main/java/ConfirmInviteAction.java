final class ConfirmInviteAction implements Action {
    private ShowCharacterDialog dialog;

    ConfirmInviteAction(ShowCharacterDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.screen.confirmInvite(GameCore.inputDialog.bodyPanel.getText());
    }
}

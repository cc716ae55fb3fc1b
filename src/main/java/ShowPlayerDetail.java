final class ShowPlayerDetail implements Action {
    private ShowCharacterDialog dialog;

    ShowPlayerDetail(ShowCharacterDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.screen.confirmInvite(GameCore.inputDialog.bodyPanel.getText());
    }
}

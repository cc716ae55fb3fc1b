/**
 * Passes the text typed in the shared input dialog's body to the guild screen's confirmInvite.
 */
final class ConfirmInviteAction implements Action {
    private GuildInviteAction dialog;

    ConfirmInviteAction(GuildInviteAction dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.screen.confirmInvite(GameCore.inputDialog.bodyPanel.getText());
    }
}

/**
 * Opens the input dialog, limited to 9 characters, asking for a donation amount that
 * DonateInputAction handles on confirm.
 */
final class DonateClickAction implements Action {
    private SocialScreen screen;

    DonateClickAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCore.inputDialog.bodyPanel.setMaxLength(9);
        GameCore.inputDialog.show("Nhập số tiền", new DonateInputAction(this.screen), 1);
        GameCore.activeDialog = GameCore.inputDialog;
    }
}

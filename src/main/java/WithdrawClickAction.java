/**
 * Limits the input dialog to 9 characters, shows it with a WithdrawConfirmAction for the same
 * screen, and makes it the active dialog.
 */
final class WithdrawClickAction implements Action {
   private SocialScreen screen;

   WithdrawClickAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameCore.inputDialog.bodyPanel.setMaxLength(9);
      GameCore.inputDialog.show("Nhập số tiền", new WithdrawConfirmAction(this.screen), 1);
      GameCore.activeDialog = GameCore.inputDialog;
   }
}

/**
 * Opens the shared input dialog, capped at 9 characters, to ask for a bid amount that
 * BuyConfirmAction then reads.
 */
final class AuctionClickAction implements Action {
   private SocialScreen screen;

   AuctionClickAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameCore.inputDialog.bodyPanel.setMaxLength(9);
      GameCore.inputDialog.show("Nhập số tiền", new BuyConfirmAction(this.screen), 1);
      GameCore.activeDialog = GameCore.inputDialog;
   }
}

final class AuctionClickAction implements Action {
   private SocialScreen screen;

   AuctionClickAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameCore.dialog.inputField.setMaxLength(9);
      GameCore.dialog.show("Nhập số tiền", new BuyConfirmAction(this.screen), 1);
      GameCore.activeDialog = GameCore.dialog;
   }
}

/**
 * Sends the confirmed bid to the server as auction action 1, then closes the dialog.
 */
final class BuyConfirmOkAction implements Action {
   private final int currentPrice;

   BuyConfirmOkAction(BuyConfirmAction parent, int price) {
      this.currentPrice = price;
   }

   public final void execute() {
      NetClient.getInstance().sendAuction((byte)1, this.currentPrice, -1, -1, null);
      GameCore.closeDialog();
   }
}

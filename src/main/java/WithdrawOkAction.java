/**
 * Sends the confirmed amount to the server as guild fund request type 2, then closes the dialog.
 */
final class WithdrawOkAction implements Action {
   private final int withdrawAmount;

   WithdrawOkAction(WithdrawConfirmAction parent, int amount) {
      this.withdrawAmount = amount;
   }

   public final void execute() {
      NetClient.getInstance().requestGuildFund((byte)2, (byte)-1, this.withdrawAmount);
      GameCore.closeDialog();
   }
}

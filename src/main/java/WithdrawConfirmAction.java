/**
 * Parses the typed withdrawal amount and asks for confirmation, passing it to WithdrawOkAction;
 * non-numeric input shows an error message.
 */
final class WithdrawConfirmAction implements Action {
   WithdrawConfirmAction(SocialScreen screen) {
   }

   public final void execute() {
      try {
         int amount = Integer.parseInt(GameCore.inputDialog.bodyPanel.getText());
         GameCore.showConfirm("Bạn có chắc muốn rút " + amount + " xu không ?", new WithdrawOkAction(this, amount), new DismissAction(this));
      } catch (NumberFormatException e) {
         GameCore.showMessage("Bạn phải nhập số.");
      }
   }
}

/**
 * Parses the typed bid and asks for confirmation, handing the amount to the OK action; non-numeric
 * text shows an error message instead.
 */
final class BuyConfirmAction implements Action {
   BuyConfirmAction(SocialScreen screen) {
   }

   public final void execute() {
      try {
         int amount = Integer.parseInt(GameCore.inputDialog.bodyPanel.getText());
         GameCore.showConfirm("Bạn có chắc muốn đấu với giá " + amount + " xu không", new BuyConfirmOkAction(this, amount), new BuyConfirmCancelAction(this));
      } catch (NumberFormatException e) {
         GameCore.showMessage("Bạn phải nhập số.");
      }
   }
}

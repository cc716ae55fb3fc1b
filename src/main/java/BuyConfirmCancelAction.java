/**
 * Cancel choice of the bid confirmation: it only closes the dialog and sends nothing.
 */
final class BuyConfirmCancelAction implements Action {
   BuyConfirmCancelAction(BuyConfirmAction parent) {
   }

   public final void execute() {
      GameCore.closeDialog();
   }
}

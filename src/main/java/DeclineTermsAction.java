/**
 * Declining the terms only closes the open dialog.
 */
final class DeclineTermsAction implements Action {
   DeclineTermsAction(LoginScreen screen) {
   }

   public final void execute() {
      GameCore.closeDialog();
   }
}

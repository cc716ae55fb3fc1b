final class DeclineTermsAction implements Action {
   DeclineTermsAction(LoginScreen game) {
   }

   public final void execute() {
      GameCore.closeDialog();
   }
}

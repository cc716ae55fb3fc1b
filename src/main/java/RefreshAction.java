final class RefreshAction implements Action {
   RefreshAction(Game game) {
   }

   public final void execute() {
      GameCore.closeDialog();
   }
}

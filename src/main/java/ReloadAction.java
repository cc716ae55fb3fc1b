final class ReloadAction implements Action {
   private ChatScreen screen;

   ReloadAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.reload();
   }
}

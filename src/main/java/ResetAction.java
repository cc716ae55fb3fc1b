final class ResetAction implements Action {
   private ChatScreen screen;

   ResetAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      ChatScreen.reset(this.screen);
   }
}

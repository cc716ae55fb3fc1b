final class ToggleDirectionAction implements Action {
   private ChatScreen screen;

   ToggleDirectionAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (ChatScreen.level == 0) {
         ChatScreen.changeTab(this.screen, 1);
      } else {
         ChatScreen.changeTab(this.screen, -1);
      }

   }
}

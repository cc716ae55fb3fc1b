final class FillToThreeAction implements Action {
   private ChatScreen screen;

   FillToThreeAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      for(int i = 0; i < 3 - ChatScreen.level; ++i) {
         ChatScreen.changeTab(this.screen, 1);
      }

   }
}

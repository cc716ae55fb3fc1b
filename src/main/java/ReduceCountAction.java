final class ReduceCountAction implements Action {
   private ChatScreen screen;

   ReduceCountAction(ChatScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      for(int i = ChatScreen.level; i > 0; --i) {
         ChatScreen.changeTab(this.screen, -1);
      }

   }
}

final class ContactResetAction implements Action {
   private MemberInfoScreen screen;

   ContactResetAction(MemberInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.submitSelected();
   }
}

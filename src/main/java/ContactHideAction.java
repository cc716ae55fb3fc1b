final class ContactHideAction implements Action {
   private MemberInfoScreen screen;

   ContactHideAction(MemberInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.toggleItem();
   }
}

final class ContactShowAction implements Action {
   private MemberInfoScreen screen;

   ContactShowAction(MemberInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.startEdit();
   }
}

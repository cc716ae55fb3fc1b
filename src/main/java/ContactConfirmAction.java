final class ContactConfirmAction implements Action {
   private MemberInfoScreen screen;

   ContactConfirmAction(MemberInfoScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (MemberInfoScreen.isProfileChanged(this.screen)) {
         NetClient.getInstance().requestContact(this.screen.info);
      }

      GameCore.showMainMenu();
   }
}

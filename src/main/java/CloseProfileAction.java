/**
 * Leaves the profile screen, saving its info through NetClient only when
 * ProfileScreen.isProfileChanged reports a change, then shows the main menu.
 */
final class CloseProfileAction implements Action {
   private ProfileScreen screen;

   CloseProfileAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (ProfileScreen.isProfileChanged(this.screen)) {
         NetClient.getInstance().saveProfile(this.screen.info);
      }

      GameCore.showMainMenu();
   }
}

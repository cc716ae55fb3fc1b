/**
 * When run, starts editing on the profile screen this action was built with.
 */
final class EditProfileAction implements Action {
   private ProfileScreen screen;

   EditProfileAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.startEdit();
   }
}

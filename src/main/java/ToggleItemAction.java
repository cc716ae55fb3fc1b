/**
 * When run, calls toggleItem on the profile screen given at construction.
 */
final class ToggleItemAction implements Action {
   private ProfileScreen screen;

   ToggleItemAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.toggleItem();
   }
}

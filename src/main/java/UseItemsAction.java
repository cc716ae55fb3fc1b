/**
 * When run, calls submitSelected on the profile screen given at construction.
 */
final class UseItemsAction implements Action {
   private ProfileScreen screen;

   UseItemsAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.submitSelected();
   }
}

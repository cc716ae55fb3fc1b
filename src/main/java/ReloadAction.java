/**
 * Runs ShopScreen.reload() on the screen it was given at construction.
 */
final class ReloadAction implements Action {
   private ShopScreen screen;

   ReloadAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.reload();
   }
}

/**
 * Calls ShopScreen.changeTab on its screen with 1 when the static ShopScreen.level is 0, otherwise
 * with -1.
 */
final class ItemsTabAction implements Action {
   private ShopScreen screen;

   ItemsTabAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (ShopScreen.level == 0) {
         ShopScreen.changeTab(this.screen, 1);
      } else {
         ShopScreen.changeTab(this.screen, -1);
      }

   }
}

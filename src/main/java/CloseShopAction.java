/**
 * Closes the shop by passing its own screen to ShopScreen.reset.
 */
final class CloseShopAction implements Action {
   private ShopScreen screen;

   CloseShopAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      ShopScreen.reset(this.screen);
   }
}

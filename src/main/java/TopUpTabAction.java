/**
 * Calls ShopScreen.changeTab with -1 once per unit of ShopScreen.level, so level 3 gives three
 * backward steps and level 0 gives none.
 */
final class TopUpTabAction implements Action {
   private ShopScreen screen;

   TopUpTabAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      for(int i = ShopScreen.level; i > 0; --i) {
         ShopScreen.changeTab(this.screen, -1);
      }

   }
}

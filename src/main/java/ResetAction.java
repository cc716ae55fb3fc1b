final class ResetAction implements Action {
   private ShopScreen screen;

   ResetAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      ShopScreen.reset(this.screen);
   }
}

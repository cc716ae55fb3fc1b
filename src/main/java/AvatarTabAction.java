/**
 * Calls changeTab(screen, 1) 3 minus level times, e.g. twice from level 1 and never from level 3
 * up.
 */
final class AvatarTabAction implements Action {
   private ShopScreen screen;

   AvatarTabAction(ShopScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      for(int i = 0; i < 3 - ShopScreen.level; ++i) {
         ShopScreen.changeTab(this.screen, 1);
      }

   }
}

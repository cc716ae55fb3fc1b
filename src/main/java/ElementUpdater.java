public final class ElementUpdater {
   public static void update(int player, byte result, int ignoredFirst, int ignoredSecond) {
      DominoScene.instance.showResult(player, result);
      DominoScene.instance.busy = false;
   }
}

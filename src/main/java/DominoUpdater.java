/**
 * Shows the player's result rank on the domino scene, then clears its busy flag.
 */
public final class DominoUpdater {
   public static void update(int player, byte rank, int ignoredFirst, int ignoredSecond) {
      DominoScene.instance.showResult(player, rank);
      DominoScene.instance.busy = false;
   }
}

/**
 * Withdraws a join request by sending guild id -1 with flag 0, then marks joining as allowed and
 * not pending.
 */
final class CancelJoinAction implements Action {
   private SocialScreen screen;

   CancelJoinAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      NetClient.getInstance().requestJoin((short)-1, (byte)0);
      this.screen.joinPending = 0;
      this.screen.joinAllowed = 1;
   }
}

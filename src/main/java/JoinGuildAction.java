/**
 * Sends a join request for the selected guild's avatar index, then marks the request pending and
 * joining as not allowed.
 */
final class JoinGuildAction implements Action {
   private SocialScreen screen;

   JoinGuildAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GuildInfo guild = (GuildInfo)this.screen.items.elementAt(this.screen.selectedIndex);
      NetClient.getInstance().requestJoin(guild.avatar.index, (byte)1);
      this.screen.joinPending = 1;
      this.screen.joinAllowed = 0;
   }
}

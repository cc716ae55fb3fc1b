final class JoinGuildAction implements Action {
   private SocialScreen screen;

   JoinGuildAction(SocialScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      ClanMember guild = (ClanMember)this.screen.items.elementAt(this.screen.selectedIndex);
      NetClient.getInstance().requestJoin(guild.avatar.index, (byte)1);
      this.screen.tradeMode = 1;
      this.screen.tradeState = 0;
   }
}

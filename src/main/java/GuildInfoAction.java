/** Shows the information page of the selected guild. */
final class GuildInfoAction implements Action {
    private final ClanMember guild;

    GuildInfoAction(SocialScreen screen, ClanMember guild) {
        this.guild = guild;
    }

    public final void execute() {
        GuildScreen.requestGuildInfo(this.guild.avatar.index);
    }
}

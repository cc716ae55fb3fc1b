/** Shows the information page of the selected guild. */
final class GuildInfoAction implements Action {
    private final GuildInfo guild;

    GuildInfoAction(SocialScreen screen, GuildInfo guild) {
        this.guild = guild;
    }

    public final void execute() {
        GuildScreen.requestGuildInfo(this.guild.avatar.index);
    }
}

/**
 * Asks the server for the first page of a guild's members, passing the value of guild.avatar.index
 * as the guild id.
 */
final class GuildOpenAction implements Action {

    private final GuildInfo guild;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestMembers(guild.avatar.index);
    }

    GuildOpenAction(SocialScreen socialScreen, GuildInfo guild) {
        this.guild = guild;
    }
}

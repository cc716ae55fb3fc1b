/**
 * Requests guild information for the chosen member's guild; GuildScreen.requestGuildInfo shows a
 * progress message first.
 */
final class GuildMemberAction implements Action {

    GuildMemberAction(SocialScreen socialScreen, Player member) {
        this.member = member;
    }

    private final Player member;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestGuildInfo(member.guild.id);
    }
}

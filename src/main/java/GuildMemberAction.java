final class GuildMemberAction implements Action {

    GuildMemberAction(SocialScreen socialScreen, GuildMember member) {
        this.member = member;
    }

    private final GuildMember member;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestGuildInfo(member.guild.id);
    }
}

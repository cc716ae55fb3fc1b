final class GuildMemberAction implements Action {

    GuildMemberAction(SocialScreen socialScreen, GuildMember member1) {
        this.member = member1;
    }

    private final GuildMember member;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestGuildInfo(member.guild.id);
    }
}

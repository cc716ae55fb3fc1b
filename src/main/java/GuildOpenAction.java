final class GuildOpenAction implements Action {

    private final ClanMember guild;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestMembers(guild.avatar.index);
    }

    GuildOpenAction(SocialScreen socialScreen, ClanMember guild) {
        this.guild = guild;
    }
}

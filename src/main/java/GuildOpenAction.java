final class GuildOpenAction implements Action {

    private final ClanMember guild;

    @Override
    public final void execute() {
        GuildScreen.getInstance();
        GuildScreen.requestTopGuilds(guild.avatar.index);
    }

    GuildOpenAction(SocialScreen socialScreen, ClanMember clan) {
        this.guild = clan;
    }
}

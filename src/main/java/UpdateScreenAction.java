final class UpdateScreenAction implements Action {
    private GuildScreen screen;

    UpdateScreenAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GuildScreen.requestTopGuilds(GuildScreen.guildInfo.id);
    }
}

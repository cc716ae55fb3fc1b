final class UpdateScreenAction implements Action {
    private GuildScreen screen;

    UpdateScreenAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GuildScreen.requestMembers(GuildScreen.guildInfo.id);
    }
}

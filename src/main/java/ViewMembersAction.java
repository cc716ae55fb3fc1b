/**
 * Requests the members of the guild whose id is in the static GuildScreen.guildInfo; the stored
 * screen plays no part in the call.
 */
final class ViewMembersAction implements Action {
    private GuildScreen screen;

    ViewMembersAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GuildScreen.requestMembers(GuildScreen.guildInfo.id);
    }
}

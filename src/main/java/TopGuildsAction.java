/**
 * Asks the server for the guild list, passing zero for both byte arguments.
 */
final class TopGuildsAction implements Action {
    TopGuildsAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().requestGuildList((byte) 0, (byte) 0);
    }
}

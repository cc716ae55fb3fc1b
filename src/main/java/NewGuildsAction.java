/**
 * Requests page 0 of the guild list with kind 1; the parent is not kept.
 */
final class NewGuildsAction implements Action {
    NewGuildsAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().requestGuildList((byte) 1, (byte) 0);
    }
}

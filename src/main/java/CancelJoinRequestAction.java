/**
 * Sends join flag 0 for the shown guild's id, then locally clears the pending join and allows
 * joining again.
 */
final class CancelJoinRequestAction implements Action {
	private GuildScreen owner;

	CancelJoinRequestAction(GuildScreen screen) {
		this.owner = screen;
	}

	public final void execute() {
		GuildScreen screen = this.owner;
		NetClient
		.getInstance()
		.requestJoin((short) GuildScreen.guildInfo.id, (byte) 0);
		screen.joinPending = 0;
		screen.joinAllowed = 1;
	}
}

final class ResetCommand implements Action {
	private GuildScreen owner;

	ResetCommand(GuildScreen screen) {
		this.owner = screen;
	}

	public final void execute() {
		GuildScreen screen = this.owner;
		NetClient
		.getInstance()
		.requestJoin((short) GuildScreen.guildInfo.id, (byte) 0);
		screen.pageIndex = 0;
		screen.selectedIndex = 1;
	}
}

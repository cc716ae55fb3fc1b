final class SendResetAction implements Action {
    SendResetAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().requestGuildList((byte) 0, (byte) 0);
    }
}

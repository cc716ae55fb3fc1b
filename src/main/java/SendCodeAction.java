final class SendCodeAction implements Action {
    SendCodeAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().requestGuildList((byte) 1, (byte) 0);
    }
}

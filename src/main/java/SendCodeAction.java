final class SendCodeAction implements Action {
    SendCodeAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().sendGuildRequest((byte) 1, (byte) 0);
    }
}

/**
 * Sends one auction request with first byte 0, three -1 numbers and a null last argument.
 */
final class AuctionOpenAction implements Action {
    private GuildScreen screen;

    AuctionOpenAction(GuildScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        NetClient.getInstance().sendAuction((byte) 0, -1, -1, -1, null);
    }
}

/**
 * When run, sends a guild fund request with the arguments 0, 0 and -1.
 */
final class GuildBudgetAction implements Action {
    GuildBudgetAction(GuildScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().requestGuildFund((byte) 0, (byte) 0, -1);
    }
}

/**
 * Sends a guild-fund request carrying the confirmed amount, then closes the confirmation dialog.
 */
final class DonateAction implements Action {

    DonateAction(DonateInputAction donateInputAction, int amount) {
        this.amount = amount;
    }

    private final int amount;

    @Override
    public final void execute() {
        NetClient.getInstance().requestGuildFund((byte) 1, (byte) -1, this.amount);
        GameCore.closeDialog();
    }
}

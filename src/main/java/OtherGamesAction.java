/**
 * Sends COMMAND kind 3 with a null text, written as an empty string.
 */
final class OtherGamesAction implements Action {
    OtherGamesAction(GridMenuScreen parent) {
    }

    public final void execute() {
        NetClient.getInstance().sendCommand((byte) 3, null);
    }
}

/** "Chọn" on the chess board (picks or drops a piece), or "OK" to an SMS prompt of the server (sends the SMS). */
final class ConfirmAction implements Action {
    private ChessBoardScreen board;
    private PacketDispatcher dispatcher;
    private String number;
    private String text;

    ConfirmAction(ChessBoardScreen board) {
        this.board = board;
    }

    ConfirmAction(PacketDispatcher dispatcher, String number, String text) {
        this.dispatcher = dispatcher;
        this.number = number;
        this.text = text;
    }

    public final void execute() {
        if (this.board != null) {
            this.board.submitPromotion();
            return;
        }
        GameCore.closeDialog();
        GameMidlet.runAsync(this.text, "sms://" + this.number, new ChargeDoneAction(null), new CloseAction(this.dispatcher));
    }
}

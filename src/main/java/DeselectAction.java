/** "Bỏ chọn": drops the chess piece picked up. */
final class DeselectAction implements Action {
    private final ChessBoardScreen screen;

    DeselectAction(ChessBoardScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.selecting = false;
        this.screen.middleCommand.text = "Chọn";
        ChessBoardScreen.clearRightCommand(this.screen, null);
    }
}

/** "Bỏ chọn": drops the chess piece picked up. */
final class DeselectAction implements Action {
    private final BoardScreen screen;

    DeselectAction(BoardScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.selecting = false;
        this.screen.middleCommand.text = "Chọn";
        BoardScreen.clearRightCommand(this.screen, null);
    }
}

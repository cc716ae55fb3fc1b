/** "Rút bài": asks the server for a tile. */
final class DrawTileAction implements Action {
    private final DominoScene scene;

    DrawTileAction(DominoScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.requestDraw();
    }
}

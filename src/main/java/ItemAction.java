/** "Rút bài": asks the server for a tile. */
final class ItemAction implements Action {
    private final DominoScene scene;

    ItemAction(DominoScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        this.scene.notifyServer();
    }
}

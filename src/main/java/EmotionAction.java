/** "Cảm xúc": opens the emotion list. */
final class EmotionAction implements Action {
    private final BaseScene scene;

    EmotionAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        BaseScene.instance.showEmotionMenu(); // the buttons are static: the last scene made owns them
    }
}

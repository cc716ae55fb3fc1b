/** "Cảm xúc VIP": opens the emoticon picker over the table. */
final class VipEmotionAction implements Action {
    private final BaseScene scene;

    VipEmotionAction(BaseScene scene) {
        this.scene = scene;
    }

    public final void execute() {
        GameCore.closeDialog();
        EmoticonPicker.getInstance().open(BaseScene.instance); // the shown scene, not the last one made
    }
}

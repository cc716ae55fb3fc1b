/** Sends the picked emotion to the table and shows it over the local seat. */
final class EmotionPickAction implements Action {
    private final BaseScene scene;
    private final int index;

    EmotionPickAction(BaseScene scene, int index) {
        this.scene = scene;
        this.index = index;
    }

    public final void execute() {
        GameCore.closeDialog();
        NetClient.getInstance().sendChat(BaseScene.roomLevel, BaseScene.roomIndex, "~" + GameLabels.moodNames[this.index]);
        this.scene.showEmotion(GameMidlet.account.id, this.index);
    }
}

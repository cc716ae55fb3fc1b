/**
 * Sends the selected emoticon's text to the current table scene, then shows the picker's parent
 * again.
 */
final class PickEmoticonAction implements Action {

    PickEmoticonAction(EmoticonPicker emoticonPicker) {
        this.picker = emoticonPicker;
    }

    private EmoticonPicker picker;

    @Override
    public final void execute() {
        NetworkHandler.room.onString(GameLabels.emoticonTexts[EmoticonPicker.getSelected()]);
        picker.parent.onShow();
    }
}

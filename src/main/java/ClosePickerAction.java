/**
 * Returns from the emoticon picker by calling onShow on the picker's parent screen.
 */
final class ClosePickerAction implements Action {

    ClosePickerAction(EmoticonPicker emoticonPicker) {
        this.picker = emoticonPicker;
    }

    private EmoticonPicker picker;

    @Override
    public final void execute() {
        picker.parent.onShow();
    }
}

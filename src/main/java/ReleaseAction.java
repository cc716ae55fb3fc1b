final class ReleaseAction implements Action {

    ReleaseAction(EmoticonPicker emoticonPicker) {
        this.picker = emoticonPicker;
    }

    private EmoticonPicker picker;

    @Override
    public final void execute() {
        picker.parent.onShow();
    }
}

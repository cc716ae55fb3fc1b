final class ReleaseSlotAction implements Action {

    ReleaseSlotAction(EmoticonPicker emoticonPicker) {
        this.picker = emoticonPicker;
    }

    private EmoticonPicker picker;

    @Override
    public final void execute() {
        NetworkHandler.room.onString(GameLabels.siteNames[EmoticonPicker.getSelected()]);
        picker.parent.onShow();
    }
}

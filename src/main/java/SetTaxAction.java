/**
 * Opens tax setting on the table list screen behind its RoomMenu.
 */
final class SetTaxAction implements Action {
    private RoomMenu owner;

    SetTaxAction(RoomMenu roomMenu) {
        this.owner = roomMenu;
    }

    public final void execute() {
        TableListScreen.setTax(this.owner.owner);
    }
}

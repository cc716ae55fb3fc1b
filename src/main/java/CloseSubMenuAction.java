/**
 * Clears the submenu flag and recalculates the layout with index 6 selected and exitButton as the
 * right command. It then resets the selection to 0, refreshes the scroll and calls startSlideLeft.
 */
final class CloseSubMenuAction implements Action {
    private GridMenuScreen owner;

    CloseSubMenuAction(GridMenuScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        GridMenuScreen.clearSubMenuFlag(this.owner, false);
        this.owner.selectedIndex = 6;
        this.owner.rightCommand = this.owner.exitButton;
        this.owner.recalcLayout();
        this.owner.selectedIndex = 0;
        GridMenuScreen.refreshScroll(this.owner);
        this.owner.startSlideLeft();
    }
}

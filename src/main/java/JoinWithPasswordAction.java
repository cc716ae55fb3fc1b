/**
 * Sends a join request for the selected table in the owner's room, using the text typed
 * on the password screen, then shows progress and closes the dialog.
 */
final class JoinWithPasswordAction implements Action {
	private TableListScreen owner;

	JoinWithPasswordAction(TableListScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		TableInfo table = (TableInfo) owner.items
				.elementAt(owner.selectedIndex);
		NetClient.getInstance().requestJoinTable(owner.roomId,
				table.number, GameCore.inputDialog.bodyPanel.getText());
		GameCore.showWaiting("Vào bàn với password..");
		GameCore.closeDialog();
	}
}

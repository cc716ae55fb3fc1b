/**
 * Closes the open dialog; the TableListScreen argument is not kept.
 */
final class TableListDismissAction implements Action {
	TableListDismissAction(TableListScreen owner) {
	}

	public final void execute() {
		GameCore.closeDialog();
	}
}

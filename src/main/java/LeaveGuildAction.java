/**
 * Sends a leave-guild request to the server, then closes the current dialog.
 */
final class LeaveGuildAction implements Action {
    LeaveGuildAction(LeaveGuildConfirmAction parent) {
    }

    public final void execute() {
        NetClient.getInstance().leaveGuild();
        GameCore.closeDialog();
    }
}

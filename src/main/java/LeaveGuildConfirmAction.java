/**
 * Asks for confirmation that leaving the guild may bring a penalty, accepted through
 * LeaveGuildAction.
 */
final class LeaveGuildConfirmAction implements Action {
    LeaveGuildConfirmAction(GuildScreen parent) {
    }

    public final void execute() {
        GameCore.showConfirm("Rời bang hội bạn có thể bị phạt, bạn có muốn rời không?", new LeaveGuildAction(this));
    }
}

/** Declines viewing the guilds: closes the question. */
final class CancelGuildAction implements Action {
    CancelGuildAction(GridMenuScreen owner) {
    }

    public final void execute() {
        GameCore.closeDialog();
    }
}

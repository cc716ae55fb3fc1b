/**
 * When run, passes the action code and player fixed at construction to BaseScene's static
 * handlePlayerAction, so each instance stands for one choice about one player.
 */
final class TargetPlayerAction implements Action {
    private BaseScene host;
    private final int action;
    private final Player player;

    TargetPlayerAction(BaseScene host, int action, Player player) {
        this.host = host;
        this.action = action;
        this.player = player;
    }

    public final void execute() {
        BaseScene.handlePlayerAction(this.action, this.player);
    }
}

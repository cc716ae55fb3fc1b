/**
 * When run, calls sendMessageTo with 1 on the social screen this action was built with.
 */
final class GuildMessageAction implements Action {

    GuildMessageAction(SocialScreen screen) {
        this.screen = screen;
    }

    private SocialScreen screen;

    @Override
    public final void execute() {
        screen.sendMessageTo(1);
    }
}

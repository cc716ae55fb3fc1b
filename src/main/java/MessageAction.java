/**
 * Delegates to the social screen's sendMessageTo with argument 0.
 */
final class MessageAction implements Action {
    private SocialScreen screen;

    MessageAction(SocialScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.sendMessageTo(0);
    }
}

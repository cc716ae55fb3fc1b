/**
 * Asks for confirmation before removing a member from the guild. Only the confirm choice, a
 * KickConfirmAction sharing this screen and member, does the work.
 */
final class KickMemberAction implements Action{

    KickMemberAction(SocialScreen screen, Player member) {
        this.screen = screen;
        this.member = member;
    }

    final SocialScreen screen;
    private final Player member;

    @Override
    public final void execute() {
        GameCore.showConfirm("Bạn có chắc muốn mời " + this.member.name + " ra khỏi bang hội không?", new KickConfirmAction(this, member));
    }
}

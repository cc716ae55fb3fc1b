/**
 * Carries out a confirmed kick. It removes the member from the social screen's list, resets the
 * selection to the first entry, sends the kick request by member id and closes the dialog.
 */
final class KickConfirmAction implements Action {

    private KickMemberAction owner;
    private final Player member;

    KickConfirmAction(KickMemberAction kickMemberAction, Player member) {
        this.owner = kickMemberAction;
        this.member = member;
    }

    @Override
    public final void execute() {
        owner.screen.items.removeElement(member);
        owner.screen.selectedIndex = 0;
        NetClient.getInstance().kickMember(member.id);
        GameCore.closeDialog();
    }

}

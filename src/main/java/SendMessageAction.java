/** Sends the typed message to the selected player (type 0) or to the whole guild (type 1). */
final class SendMessageAction implements Action {
    private SocialScreen screen;
    private final int type;

    SendMessageAction(SocialScreen screen, int type) {
        this.screen = screen;
        this.type = type;
    }

    public final void execute() {
        String text = GameCore.inputDialog.bodyPanel.getText();
        // Empty text does nothing and leaves the dialog open.
        if (text.equals("")) {
            return;
        }
        // The member is read for both types, so an entry must exist at selectedIndex even for a
        // guild message.
        Player member = (Player) this.screen.items.elementAt(this.screen.selectedIndex);
        if (this.type == 0) {
            NetClient.getInstance().sendPrivateMessage(member.id, text);
        } else {
            NetClient.getInstance().sendGuildMessage(text);
        }
        // Starts the shared chat cooldown at 60 after either kind of send, before the dialog
        // closes.
        GameCore.chatCooldown = 60;
        GameCore.closeDialog();
    }
}

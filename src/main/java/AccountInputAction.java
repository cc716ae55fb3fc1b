/**
 * Takes the text typed into the shared input dialog and, unless it is empty, logs in with it
 * through the login screen held by the name action that opened the dialog.
 */
final class AccountInputAction implements Action {

    private AccountNameAction accountName;

    AccountInputAction(AccountNameAction accountNameAction) {
        accountName = accountNameAction;
    }

    @Override
    public final void execute() {
        String name;
        name = GameCore.inputDialog.bodyPanel.getText();
        if (name.equals("")) {
            return;
        }
        accountName.screen.login(name);
    }
}

final class AccountInputAction implements Action {

    private AccountNameAction accountName;

    AccountInputAction(AccountNameAction accountNameAction) {
        accountName = accountNameAction;
    }

    @Override
    public final void execute() {
        AccountNameAction accountNameAction;
        String body;
        body = GameCore.inputDialog.bodyPanel.getText();
        if (body.equals("")) {
            return;
        }
        accountNameAction = accountName;
        accountNameAction.game.login(body);
    }
}

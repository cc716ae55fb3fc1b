/**
 * Parses the input dialog text as a whole number and asks for confirmation before donating it,
 * with DonateAction and CancelAction as the two answers.
 */
final class DonateInputAction implements Action {

    DonateInputAction(SocialScreen socialScreen) {
    }

    @Override
    public final void execute() {
        try {
            int amount = Integer.parseInt(GameCore.inputDialog.bodyPanel.getText());
            GameCore.showConfirm("Bạn có chắc muốn góp " + amount + " xu không?", new DonateAction(this, amount), new CancelAction(this));
        } catch (NumberFormatException e) {
            // Empty, non-numeric or out-of-int-range text ends here, so no confirmation is shown.
            GameCore.showMessage("Bạn phải nhập số.");
        }
    }
}

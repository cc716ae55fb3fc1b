/**
 * Opens a shop URL built from GameLabels.emptyText and query parameters for the provider id,
 * client version, account username and login password text.
 */
final class ShopLinkAction implements Action {
   ShopLinkAction(ShopScreen screen) {
   }

   public final void execute() {
      GameMidlet.openUrl(GameLabels.emptyText + "?provider=" + GameMidlet.providerId + "&clientversion=" + "2.1.8" + "&action=shop" + "&username=" + GameMidlet.account.username + "&password=" + GameCore.loginScreen.passwordField.getText());
   }
}

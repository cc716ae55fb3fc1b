/**
 * Action that sets GameCore.useWifi, choosing the Wi-Fi connection.
 */
final class SelectWifiAction implements Action {
    SelectWifiAction(LoginScreen parent) {
    }

    public final void execute() {
        GameCore.useWifi = true;
    }
}

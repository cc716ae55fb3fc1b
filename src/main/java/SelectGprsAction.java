/**
 * Action that clears GameCore.useWifi, choosing the non-Wi-Fi connection.
 */
final class SelectGprsAction implements Action {
    SelectGprsAction(LoginScreen parent) {
    }

    public final void execute() {
        GameCore.useWifi = false;
    }
}

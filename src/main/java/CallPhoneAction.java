/*
 * Dials the login screen's phone number through the platform when one is set. Otherwise it returns
 * to the main menu if already connected, or shows a message and starts connecting, and in both of
 * those cases it then sends command 5 with no payload.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class CallPhoneAction implements Action
{
    private LoginScreen screen;
    
    CallPhoneAction(final LoginScreen screen) {
        this.screen = screen;
    }
    
    @Override
	public final void execute() {
        if (!this.screen.phoneNumber.equals("")) {
            try {
                GameMidlet.instance.platformRequest("tel:" + this.screen.phoneNumber);
            }
            catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
            // Returning here means a dial request never reaches the connection or command code
            // below.
            return;
        }
        if (ConnectionManager.getInstance().connected) {
            GameCore.showMainMenu();
        }
        else {
            GameCore.showMessage("Đang kết nối");
            GameCore.connect();
        }
        NetClient.getInstance().sendCommand((byte)5, null);
    }
}

import javax.microedition.io.ConnectionNotFoundException;

final class CallPhoneAction implements Action
{
    private LoginScreen game;
    
    CallPhoneAction(final LoginScreen game) {
        this.game = game;
    }
    
    @Override
	public final void execute() {
        if (!this.game.phoneNumber.equals("")) {
            try {
                GameMidlet.instance.platformRequest("tel:" + this.game.phoneNumber);
            }
            catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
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

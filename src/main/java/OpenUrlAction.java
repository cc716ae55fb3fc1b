/*
 * Hands a stored URL to the platform and then ends the MIDlet; if the request fails, the stack
 * trace is printed and the application keeps running.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

final class OpenUrlAction implements Action {
   private final String url;

   OpenUrlAction(ShopScreen screen, String url) {
      this.url = url;
   }

   public final void execute() {
      try {
         ((MIDlet)GameMidlet.instance).platformRequest(this.url);
         ((MIDlet)GameMidlet.instance).notifyDestroyed();
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }

   }
}

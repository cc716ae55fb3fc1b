/*
 * Entry point of the application. The constructor reads the provider id from the /provider.txt
 * resource and restores a saved host:port. It then connects the connection manager to the packet
 * dispatcher, creates and initialises GameCore, and creates the splash screen. startApp runs the
 * game loop on its own thread. The static helpers send an SMS on a background thread or hand a URL
 * to the platform.
 */
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
   public static String serverHost = "";
   public static int serverPort = 0;
   public static String serverListUrl = "";
   /**
    * Parsed as a decimal byte from /provider.txt; keeps 0 when the resource cannot be read or
    * parsed.
    */
   public static byte providerId = 0;
   public static boolean featuresEnabled = true;
   public static String authCode = "";
   public static int groupId = 15;
   public static GameCore gameCore;
   public static GameMidlet instance;
   public static Player account;

   public GameMidlet() {
      instance = this;
      InputStream data = this.getClass().getResourceAsStream("/provider.txt");

      try {
         byte[] bytes = new byte[data.available()];
         data.read(bytes);
         data.close();
         providerId = Byte.parseByte(new String(bytes, "UTF-8"));
      } catch (Exception e) {
         e.printStackTrace();
      }

      String savedAddr = NetworkHandler.loadSavedAddress();
      if (savedAddr != null) {
         try {
            // The saved address is split at its first colon. Without a colon, substring(0, -1)
            // throws and both fields keep their defaults. The host is assigned before the port is
            // parsed, so a bad port leaves the new host with the old port.
            int sep = savedAddr.indexOf(":");
            String host = savedAddr.substring(0, sep);
            String portStr = savedAddr.substring(sep + 1);
            serverHost = host;
            serverPort = Integer.parseInt(portStr);
         } catch (Exception e) {
            // a malformed saved address is ignored
         }
      }

      ConnectionManager.getInstance().setHandler(PacketDispatcher.getInstance());
      instance = this;
      gameCore = new GameCore();
      gameCore.init();
      GameCore.splashScreen = new SplashScreen();
   }

   protected void destroyApp(boolean arg0) {
   }

   protected void pauseApp() {
   }

   protected void startApp() {
      // Each call to startApp starts a new game-loop thread.
      Thread gameLoopThread = new Thread(new GameLoopRunnable(this));
      gameLoopThread.start();
   }

   /**
    * Runs the SMS send on its own thread so the caller returns at once; the success or failure
    * action is passed through to SmsSendTask.
    */
   public static void runAsync(String content, String phoneNumber, Action successAction, Action failAction) {
      Thread thr = new Thread(new SmsSendTask(phoneNumber, content, successAction, failAction));
      thr.start();
   }

   /**
    * A non-empty URL is handed to the platform and the MIDlet then ends itself; a null or empty
    * URL shows a "not connected" message instead.
    */
   public static void openUrl(String url) {
      if (url != null && !url.equals("")) {
         try {
            instance.platformRequest(url);
            instance.notifyDestroyed();
         } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
         }
      } else {
         GameCore.showMessage("Bạn chưa kết nối.");
      }
   }

   public void showCanvas() {
      Display.getDisplay(this).setCurrent(GameCanvas.instance);
   }

   public void doPauseApp() {
      this.pauseApp();
   }

   public void doDestroyApp(boolean unconditional) {
      this.destroyApp(unconditional);
   }
}

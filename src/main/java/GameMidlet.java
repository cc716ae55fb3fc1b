import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
   public static String serverHost = "";
   public static int serverPort = 0;
   public static String statusText = "";
   public static byte providerId = 0;
   public static boolean featuresEnabled = true;
   public static String authCode = "";
   public static int groupId = 15;
   public static GameCore gameCore;
   public static GameMidlet instance;
   public static GuildMember account;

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
      GameCore.soundManager = new SoundManager();
   }

   protected void destroyApp(boolean arg0) {
   }

   protected void pauseApp() {
   }

   protected void startApp() {
      Thread ggLoopThread = new Thread(new GameLoopRunnable(this));
      ggLoopThread.start();
   }

   public static void runAsync(String content, String phoneNumber, Action successAction, Action failAction) {
      Thread thr = new Thread(new SmsSendTask(phoneNumber, content, successAction, failAction));
      thr.start();
   }

   public static void openUrl(String url) {
      if (url != null && !url.equals("")) {
         try {
            ((MIDlet)instance).platformRequest(url);
            ((MIDlet)instance).notifyDestroyed();
         } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
         }
      } else {
         GameCore.showMessage("Bạn chưa kết nối.");
      }
   }

   public void startApp0123456789() {
      Display.getDisplay(this).setCurrent(GameCanvas.instance);
   }

   public void pauseApp0123456789() {
      this.pauseApp();
   }

   public void destroyApp0123456789(boolean unconditional) {
      this.destroyApp(unconditional);
   }
}

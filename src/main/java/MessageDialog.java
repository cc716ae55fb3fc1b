/*
 * Shows a bottom dialog in one of two modes. Input mode shows the wrapped prompt inside a list
 * panel above a text field, with close and OK commands. The input flag routes paint, key and
 * update calls to that field. Message mode draws centred wrapped lines with commands supplied by
 * the caller. The static helpers route server notices to the current room, a message box, the
 * newEvent flag or the scrolling text screen.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends CommandBar {
   private String[] lines;
   public InputField bodyPanel = new InputField();
   private Action confirmAction;
   private Action closeAction;
   private boolean input;

   public MessageDialog() {
      bodyPanel.x = 16;
      // The field sits near the bottom, one text line tall, with 16 pixels of margin on each side.
      bodyPanel.y = GameCore.screenHeight - BaseScreen.lineHeight - 43;
      bodyPanel.width = GameCore.screenWidth - 32;
      bodyPanel.height = BaseScreen.lineHeight + 2;
      bodyPanel.focused = true;
      this.rightCommand = bodyPanel.deleteCommand;
   }

   public final void show(String text, Action action, int inputMode) {
      bodyPanel.setText("");
      bodyPanel.setInputMode(inputMode);
      // Wraps with 20 pixels of margin on each side.
      this.lines = BitmapFont.normalFont.wrapText(text, GameCore.screenWidth - 40);
      this.confirmAction = action;
      this.closeAction = new CloseMessageDialogAction(this);
      this.leftCommand = new MenuItem("Đóng", this.closeAction);
      this.centerCommand = new MenuItem("OK", this.confirmAction);
      this.rightCommand = bodyPanel.deleteCommand;
      this.input = true;
   }

   public final void show(String text, MenuItem left, MenuItem center, MenuItem right) {
      this.lines = BitmapFont.normalFont.wrapText(text, GameCore.screenWidth - 40);
      this.leftCommand = left;
      this.centerCommand = center;
      this.rightCommand = right;
      this.input = false;
   }

   public final void paint(Graphics graphics) {
      // In input mode the wrapped lines go into the list panel; in message mode the panel gets an
      // empty array and the loop below draws the lines.
      GameCore.renderer.drawListPanel(graphics, 8, GameCore.screenHeight - 77 - BaseScreen.softKeyBarHeight, GameCore.screenWidth - 16, 69, this.input ? this.lines : new String[0]);
      // The !input check ends the loop at once in input mode. y starts half a block above the
      // baseline, so three 12-pixel lines begin 18 pixels above it.
      for (int i = 0, y = GameCore.screenHeight - 43 - BaseScreen.softKeyBarHeight - this.lines.length * BitmapFont.normalFont.getLineHeight() / 2; !this.input && i < this.lines.length; i++, y += BitmapFont.normalFont.getLineHeight()) {
         BitmapFont.normalFont.drawString(graphics, this.lines[i], GameCore.centerX, y, 2);
      }
      if (this.input) bodyPanel.paint(graphics);
      super.paint(graphics);
   }

   public final void onKey(int key) {
      if (this.input) bodyPanel.onKey(key);
      super.onKey(key);
   }

   public final void update() {
      if (this.input) bodyPanel.update();
      super.update();
   }
   public static void onPlayerAction(byte room, byte action, int playerId) {
      if (NetworkHandler.room != null) {
         NetworkHandler.room.onEvent(room, action, (byte) 0, playerId);
      }
   }

   public static void showAlert(String text, String title, byte type) {
      // An empty title shows the text alone.
      GameCore.showMessage(title.equals("") ? text : title + ": " + text);
   }

   public static void showStatus(byte status) {
      GridMenuScreen.newEvent = status != 0;
   }

   public static void showInfo(String text, short title, int type) {
      TextScrollScreen screen = TextScrollScreen.getInstance();
      // The title is taken modulo the menu-name count, so a negative short gives a negative index.
      screen.open(text, GameLabels.menuNames[title % GameLabels.menuNames.length], "");
      // If the text screen is already showing, its earlier parent is kept rather than making the
      // screen its own parent.
      screen.showFrom(GameCore.currentScreen == screen ? screen.parentScreen : GameCore.currentScreen);
   }

   public static void showTimedNotice(String text, byte first, byte second) {
      GameCore.showMessage(text);
   }
}

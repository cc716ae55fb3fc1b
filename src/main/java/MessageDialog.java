import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends CommandBar {
   private String[] lines;
   public Panel bodyPanel = new Panel();
   private Action confirmAction;
   private Action closeAction;

   public MessageDialog() {
      bodyPanel.x = 16;
      bodyPanel.y = GameCore.screenHeight - BaseScreen.fieldHeight - 43;
      bodyPanel.width = GameCore.screenWidth - 32;
      bodyPanel.height = BaseScreen.fieldHeight + 2;
      bodyPanel.focused = true;
      this.rightCommand = bodyPanel.inputCommand;
   }

   public final void show(String text, Action action, int inputMode) {
      bodyPanel.setText("");
      bodyPanel.setInputMode(inputMode);
      this.lines = BitmapFont.normalFont.wrapText(text, GameCore.screenWidth - 40);
      this.confirmAction = action;
      this.closeAction = new CloseAction2(this);
      this.leftCommand = new MenuItem("Đóng", this.closeAction);
      this.centerCommand = new MenuItem("OK", this.confirmAction);
   }

   public final void paint(Graphics graphics) {
      GameCore.renderer.drawTextBox(graphics, 8, GameCore.screenHeight - 77 - BaseScreen.softKeyHeight, GameCore.screenWidth - 16, 69, this.lines);
      bodyPanel.paint(graphics);
      super.paint(graphics);
   }

   public final void onKey(int key) {
      bodyPanel.onKey(key);
      super.onKey(key);
   }

   public final void update() {
      bodyPanel.update();
      super.update();
   }
}

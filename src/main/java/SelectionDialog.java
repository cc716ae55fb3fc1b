/*
 * Shows a centred box of labelled InputField panels over a parent screen, with one panel focused
 * at a time. setup lays out the panels and must run before tick or paint, and show records the
 * parent that paint draws underneath. update moves the focus with keys, then runs tick for taps
 * and per-field updates. The right soft key always follows the focused panel's delete command.
 */
import javax.microedition.lcdui.Graphics;

public final class SelectionDialog extends BaseScreen {
   private static SelectionDialog instance;
   private InputField[] items;
   private String[] itemLabels;
   private int selectedIndex = 0;
   private int boxWidth;
   private int boxHeight;
   private BaseScreen parentScreen;
   private String title;
   private String message;

   /**
    * Returns one shared dialog, created on the first call.
    */
   public static SelectionDialog getInstance() {
      if (instance == null) {
         instance = new SelectionDialog();
         return instance;
      } else {
         return instance;
      }
   }

   public SelectionDialog() {
      this.leftCommand = new MenuItem("Đóng", new CloseDialogAction(this));
   }

   /**
    * Lays the panels out in a column: box height 50 plus 45 per panel, width 160, or 100 on
    * screens 128 wide or less, and each field boxWidth - 30 wide and centred. E.g. two panels with
    * centerY 160 give height 140 and field tops 153 and 198. At least one panel is needed, since
    * the first is focused.
    */
   public final void setup(InputField[] panels, String[] labels, MenuItem middle, String title, String message) {
      this.middleCommand = middle;
      this.title = title;
      this.message = message;
      this.itemLabels = labels;
      this.boxHeight = 50 + panels.length * 45;
      this.boxWidth = 160;
      if (GameCore.screenWidth <= 128) {
         this.boxWidth = 100;
      }

      this.items = panels;
      this.selectedIndex = 0;

      for(int i = 0; i < this.items.length; ++i) {
         this.items[i].width = this.boxWidth - 30;
         this.items[i].height = BaseScreen.lineHeight + 2;
         this.items[i].y = GameCore.centerY - this.boxHeight / 2 + 63 + i * 45;
         this.items[i].x = GameCore.centerX - this.items[i].width / 2;
      }

      this.items[0].focused = true;
      this.rightCommand = this.items[0].deleteCommand;
   }

   public final void tick() {
      for(int i = 0; i < this.items.length; ++i) {
         if (GameCore.pointerPressed && GameCore.isPointerIn(this.items[i].x, this.items[i].y, this.items[i].width, this.items[i].height)) {
            this.selectedIndex = i; // a tapped field takes the focus, and its update below opens it
            this.updateFocus();
         }
         this.items[i].update();
      }

   }

   public final void onKey(int key) {
      // Only the first focused field receives the key; the base handler then sees it too.
      for(int i = 0; i < this.items.length; ++i) {
         if (this.items[i].focused) {
            this.items[i].onKey(key);
            break;
         }
      }

      super.onKey(key);
   }

   public final void update() {
      // Keys 8 and 2 move the selection forward and back, wrapping at both ends.
      if (GameCore.keyPressed[8]) {
         GameCore.keyPressed[8] = false;
         ++this.selectedIndex;
         if (this.selectedIndex >= this.items.length) {
            this.selectedIndex = 0;
         }

         this.updateFocus();
      } else if (GameCore.keyPressed[2]) {
         GameCore.keyPressed[2] = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.length - 1;
         }

         this.updateFocus();
      }

      this.tick();
   }

   private void updateFocus() {
      // Clears only the first focused field found, then focuses the selected one and puts its
      // delete command on the right key.
      for(int i = 0; i < this.items.length; ++i) {
         if (this.items[i].focused) {
            this.items[i].focused = false;
            break;
         }
      }

      this.items[this.selectedIndex].focused = true;
      this.rightCommand = this.items[this.selectedIndex].deleteCommand;
   }

   public final void paint(Graphics g) {
      // The parent is drawn first so the box overlays it; the title bar extends one pixel past the
      // box on each side.
      this.parentScreen.paint(g);
      GameCore.renderer.drawTitleBar(g, GameCore.centerX - this.boxWidth / 2 - 1, GameCore.centerY - this.boxHeight / 2 - 1, this.boxWidth + 2, this.boxHeight + 2, this.title, this.message, "");

      for(int i = 0; i < this.items.length; ++i) {
         g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
         // Each label sits 15 pixels above its field.
         BitmapFont.normalFont.drawString(g, this.itemLabels[i], this.items[i].x, this.items[i].y - 15, 0);
         this.items[i].paint(g);
      }

      super.paint(g);
   }

   /**
    * The parent must be set here before paint, which draws it first.
    */
   public final void show(BaseScreen parent) {
      this.parentScreen = parent;
      super.onShow();
   }

   static BaseScreen getParentScreen(SelectionDialog dialog) {
      return dialog.parentScreen;
   }

   /**
    * After this, setup must run again before tick, update or paint.
    */
   static void clearItems(SelectionDialog dialog, InputField[] panels) {
      dialog.items = null;
   }

   static void clearLabels(SelectionDialog dialog, String[] labels) {
      dialog.itemLabels = null;
   }

   static void clearParentScreen(SelectionDialog dialog, BaseScreen screen) {
      dialog.parentScreen = null;
   }
}

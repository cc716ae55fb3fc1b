/*
 * Shows the home screen as a grid of icons: either the main menu or a sub-menu of board games,
 * whose length comes from GameLabels. Keys and touches move the selection with wrap-around. The
 * view scrolls, with easing, toward the row of the selected item, and the last main-menu cell may
 * show a downloaded event icon. Picking cell 0 of the main menu switches to the sub-menu with a
 * slide-in. Picking a sub-menu cell asks NetClient to join the matching game. Scroll and slide
 * state are static, so every instance shares them.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridMenuScreen extends BaseScreen {
   /**
    * Columns that fit at 60 pixels each; every row is a fixed 65 pixels tall.
    */
   private int itemsPerRow = 0;
   public int selectedIndex = 0;
   public int itemCount = 0;
   /**
    * Set to 6 on each move and halved on three of every six frames (6, 3, 1, 0); half of it is
    * added to the selected cell's growth.
    */
   private int selectAnim = 0;
   private int cellSize = 0;
   private boolean inSubMenu = false;
   public MenuItem exitButton;
   private MenuItem closeButton;
   public MenuItem feedbackButton;
   /**
    * Shared scroll state: scrollY moves toward scrollTargetY, scrollRemainder carries the 1/16
    * pixel fraction, and maxScrollY is the content overflow.
    */
   private static int scrollTargetY = 0;
   private static int scrollY = 0;
   private static int scrollRemainder = 0;
   private static int scrollAccel = 0;
   private static int maxScrollY = 0;
   /**
    * Horizontal slide offsets that update() halves toward 0 each frame.
    */
   private static int slideX = 0;
   private static int slideOffsetX = 0;
   public static boolean newEvent = false;
   public static Image eventIconImage = null;
   private int bounceSpeed = 2;
   private int bounceTimer = 0;
   /**
    * Logo offset; it starts 40 pixels above rest and falls with bounceTimer as its speed.
    */
   private int bounceOffset = -40;
   private int bounceDir = 1;

   public final void onShow() {
      this.recalcLayout();
      super.onShow();
   }

   public final void recalcLayout() {
      if (this.inSubMenu) {
         this.itemCount = GameLabels.boardGameNames.length;
      } else {
         this.itemCount = GameLabels.menuNames.length;
      }

      // Rows are rounded up. Example: 10 items at 4 per row give 3 rows and 195 pixels. maxScrollY
      // goes negative when the content fits, and scrollToSelected then clamps it to 0.
      int rows = this.itemCount / this.itemsPerRow;
      if (this.itemCount % this.itemsPerRow != 0) {
         ++rows;
      }

      int contentHeight = rows * 65;
      maxScrollY = contentHeight - (GameCore.screenHeight - BaseScreen.softKeyBarHeight);
   }

   public GridMenuScreen() {
      // Example: a width of 240 gives 4 columns of 60 pixels; a width of 176 gives 2 columns of
      // 88.
      this.itemsPerRow = GameCore.screenWidth / 60;
      this.cellSize = GameCore.screenWidth / this.itemsPerRow;
      this.exitButton = new MenuItem("Thoát", new ExitButtonConfirmAction(this));
      this.rightCommand = this.exitButton;
      this.middleCommand = new MenuItem("Chọn", new SelectItemAction(this));
      this.leftCommand = new MenuItem("Menu", new ShowMenuAction(this));
      this.closeButton = new MenuItem("Đóng", new CloseSubMenuAction(this));
      this.feedbackButton = new MenuItem("Góp ý", new OpenFeedbackAction(this));
   }

   /**
    * Returns null if the stored record cannot be read or decoded.
    */
   public static Image loadEventIcon() {
      try {
         byte[] bytes = Utils.loadRecord("eventIcon");
         return Image.createImage(bytes, 0, bytes.length);
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * The password, gift and other-games entries appear only while GameMidlet.featuresEnabled is
    * set; feedback, settings and exit always appear.
    */
   protected final void buildMainMenu() {
      MenuItem changePasswordItem = new MenuItem("Đổi mật khẩu", new ChangePasswordAction(this));
      MenuItem giftItem = new MenuItem("Tặng game cho..", new GiftGameAction(this));
      MenuItem otherGamesItem = new MenuItem("Game khác", new OtherGamesAction(this));
      Vector menuItems = new Vector();
      menuItems.addElement(this.feedbackButton);
      if (GameMidlet.featuresEnabled) {
         menuItems.addElement(changePasswordItem);
      }

      if (GameMidlet.featuresEnabled) {
         menuItems.addElement(giftItem);
      }

      menuItems.addElement(new MenuItem("Cấu hình", new ShowSettingsAction(this)));
      if (GameMidlet.featuresEnabled) {
         menuItems.addElement(otherGamesItem);
      }

      menuItems.addElement(new MenuItem("Thoát", new ExitConfirmAction(this)));
      GameCore.popupMenu.show(menuItems, 0);
   }

   protected final void showFeedbackInput() {
      GameCore.inputDialog.show("Góp ý", new SendFeedbackAction(this), 0);
      GameCore.activeDialog = GameCore.inputDialog;
   }

   /**
    * Three fields in input mode 2 are handed, with their labels, to the shared SelectionDialog.
    * GameMidlet.account must already be set for the subtitle.
    */
   public final void showChangePassword(BaseScreen returnScreen) {
      InputField[] fields = new InputField[3];
      String[] labels;
      (labels = new String[3])[0] = "Mật khẩu cũ:";
      labels[1] = "Mật khẩu mới:";
      labels[2] = "Nhập lại mật khẩu mới:";

      for(int i = 0; i < 3; ++i) {
         fields[i] = new InputField();
         fields[i].setInputMode(2);
      }

      MenuItem doneItem = new MenuItem("Xong", new SubmitPasswordAction(this, fields));
      SelectionDialog.getInstance().setup(fields, labels, doneItem, "ĐỔI MẬT KHẨU", "Tài khoản: " + GameMidlet.account.username);
      SelectionDialog.getInstance().show(returnScreen);
   }

   /**
    * In the sub-menu the argument picks the game, and indices 0 to 3 map to game ids 1, 5, 13 and
    * 15. Other indices return without storing gameIndex or closing the dialog. In the main menu
    * the argument is ignored and selectedIndex decides.
    */
   public final void onItemSelected(int index) {
      if (this.inSubMenu) {
         switch(index) {
         case 0:
            NetClient.getInstance().joinGame(1);
            break;
         case 1:
            NetClient.getInstance().joinGame(5);
            break;
         case 2:
            NetClient.getInstance().joinGame(13);
            break;
         case 3:
            NetClient.getInstance().joinGame(15);
            break;
         default:
            return;
         }

         RoomListScreen.getInstance().gameIndex = index;
         GameCore.closeDialog();
      } else {
         switch(this.selectedIndex) {
         case 0:
            scrollToSelected();
            // The flag is set before recalcLayout so itemCount comes from the board-game list; the
            // selection is then reset to 0 so it fits that list.
            this.inSubMenu = true;
            this.recalcLayout();
            this.selectedIndex = 0;
            this.startSlideRight();
            this.rightCommand = this.closeButton;
            break;
         case 1:
            openShop();
            break;
         case 2:
            NetClient.getInstance().requestFriends();
            GameCore.showWaiting("Lấy danh sách bạn bè..");
            break;
         case 3:
            NetClient.getInstance().requestInfoPage(1, 0);
            ProfileScreen.getInstance().reset();
            NetClient.getInstance().requestProfile();
            break;
         case 4:
            RankingScreen.getInstance().onShow();
            break;
         case 5:
            this.openMessages();
            break;
         case 6:
            // A guild id above 0 means the player already belongs to a guild.
            if (GameMidlet.account.guild.id > 0) {
               GuildScreen.getInstance();
               GuildScreen.requestGuildInfo(GameMidlet.account.guild.id);
            } else {
               GameCore.showConfirm("Bạn chưa vào bang hội, bạn muốn xem chi tiết không?", new ViewGuildAction(this), new CancelGuildAction(this));
            }
            break;
         case 7:
            GameCore.closeDialog();
            NetClient.getInstance().requestInfoPage(2, 0);
            // Clearing newEvent stops the event label from blinking in paint().
            newEvent = false;
         }

      }
   }

   public final void openMessages() {
      InboxDialog.getInstance().show(this);
   }

   /**
    * While ShopScreen.state is -1, the three event requests are sent and state is set to 0. Calls
    * after that open the shop directly.
    */
   public static void openShop() {
      if (ShopScreen.state == -1) {
         NetClient.getInstance().requestEventStatus();
         NetClient.getInstance().requestEventItems();
         NetClient.getInstance().requestEventRewards();
         ShopScreen.state = 0;
         GameCore.closeDialog();
      } else {
         ShopScreen.getInstance().open();
      }

   }

   public static void saveEventIndex(int index) {
      Utils.saveByte("event", index);
   }

   public static void saveEventIcon(byte[] data) {
      try {
         Utils.saveRecord("eventIcon", data);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static int loadEventIndex() {
      return Utils.loadFirstByte("event");
   }

   public final void update() {
      if (this.selectAnim != 0 && GameCore.frameCount % 6 < 3) {
         this.selectAnim >>= 1;
         if (this.selectAnim < 0) {
            this.selectAnim = 0;
         }
      }

      if (slideX != 0) {
         // The arithmetic shift rounds toward negative infinity. A positive slide reaches 0, as in
         // 480, 240, …, 3, 1, 0, but a negative one stalls at -1 because -1 + (1 >> 1) stays -1.
         // That is why -1 is forced to 0 below.
         slideX += -slideX >> 1;
      }

      if (slideX == -1) {
         slideX = 0;
      }

      if (slideOffsetX != 0) {
         slideOffsetX += -slideOffsetX >> 1;
      }

      if (slideOffsetX == -1) {
         slideOffsetX = 0;
      }

      // eased scrolling in 1/16 pixel steps, the fraction is carried over
      if (scrollY != scrollTargetY) {
         // Each frame moves about a quarter of the gap. Example: with target 100 and scrollY 0,
         // 400 is added to the remainder, scrollY moves 25, and the remainder keeps 0. The next
         // gap of 75 moves 18 and keeps 12.
         scrollAccel = scrollTargetY - scrollY << 2;
         scrollRemainder += scrollAccel;
         scrollY += scrollRemainder >> 4;
         scrollRemainder &= 15;
      }

      // bounceTimer is the speed and grows by bounceSpeed per frame while falling. Example from
      // -40: -40, -38, -34, -28, -20, -10, 2. Each time the offset passes 0, the direction
      // reverses and the speed loses 2 * bounceSpeed. Updates stop once bounceTimer is negative.
      if (this.bounceTimer >= 0) {
         this.bounceOffset += this.bounceDir * this.bounceTimer;
         this.bounceTimer += this.bounceDir * this.bounceSpeed;
         if (this.bounceTimer <= 0) {
            this.bounceDir = -this.bounceDir;
         }

         if (this.bounceOffset > 0) {
            this.bounceDir = -this.bounceDir;
            this.bounceTimer -= 2 * this.bounceSpeed;
         }
      }

   }

   public final void handleInput() {
      boolean scrollNeeded = false;
      // Each key flag is cleared when used, so a press moves the selection once: slot 2 goes one
      // row back, 4 one left, 6 one right and 8 one row forward.
      if (GameCore.keyPressed[2]) {
         GameCore.keyPressed[2] = false;
         if (this.selectedIndex >= this.itemsPerRow) {
            this.selectedIndex -= this.itemsPerRow;
         } else {
            // From the first row, the selection jumps to the same column of the last row. Example
            // with 10 items at 4 per row: index 1 becomes 9, and index 3 becomes 11, which is
            // clamped to 9 below.
            this.selectedIndex = (this.itemCount - 1) / this.itemsPerRow * this.itemsPerRow + (this.selectedIndex % this.itemsPerRow < 0 ? Math.abs(this.selectedIndex % this.itemsPerRow) : this.selectedIndex % this.itemsPerRow);
         }

         if (this.selectedIndex >= this.itemCount) {
            this.selectedIndex = this.itemCount - 1;
         }

         this.selectAnim = 6;
         scrollNeeded = true;
      } else if (GameCore.keyPressed[4]) {
         GameCore.keyPressed[4] = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.itemCount - 1;
         }

         this.selectAnim = 6;
         scrollNeeded = true;
      } else if (GameCore.keyPressed[6]) {
         GameCore.keyPressed[6] = false;
         ++this.selectedIndex;
         if (this.selectedIndex >= this.itemCount) {
            this.selectedIndex = 0;
         }

         this.selectAnim = 6;
         scrollNeeded = true;
      } else if (GameCore.keyPressed[8]) {
         GameCore.keyPressed[8] = false;
         // Moves down one row unless already on the last row; from the last row it wraps to the
         // same column of the first row. Example: index 9 of 10 at 4 per row goes to 1.
         if (this.selectedIndex / this.itemsPerRow < (this.itemCount - 1) / this.itemsPerRow) {
            this.selectedIndex += this.itemsPerRow;
         } else {
            this.selectedIndex %= this.itemsPerRow;
         }

         if (this.selectedIndex >= this.itemCount) {
            this.selectedIndex = this.itemCount - 1;
         }

         this.selectAnim = 6;
         scrollNeeded = true;
      }

      if (GameCanvas.instance.hasPointerEvents() && GameCore.pointerPressed && GameCore.pointerY < GameCore.screenHeight - BaseScreen.softKeyBarHeight) {
         GameCore.pointerPressed = false;
         // The hit test mirrors paint's layout: the first column is centred at margin / 2, and
         // each cell spans 25 pixels either side of its centre. Example: at width 240, left is 5,
         // so a touch at x 70 falls in column 1.
         int margin = GameCore.screenWidth - (this.itemsPerRow - 1) * this.cellSize;
         int left = margin / 2 - 25;
         int top = (GameCore.screenHeight > 220 ? 100 : 30) - 25 - scrollY;
         int column = (GameCore.pointerX - left) / this.cellSize;
         int row = (GameCore.pointerY - top) / 65;
         int touched = row * this.itemsPerRow + column;
         if (touched >= 0 && touched < this.itemCount) {
            // Tapping the cell that is already selected runs the middle command; tapping any other
            // cell only selects it.
            if (touched == this.selectedIndex && this.middleCommand != null) {
               this.middleCommand.action.execute();
            }

            this.selectedIndex = touched;
            scrollNeeded = true;
         }
      }

      if (scrollNeeded) {
         this.scrollToSelected();
      }

      super.handleInput();
   }

   /**
    * Centres the selected row in the area above the soft-key bar, then clamps the target to
    * maxScrollY and then to 0, so 0 wins when the content fits. Example: row 3 gives rowY 197, and
    * a 300-pixel view gives a target of 47.
    */
   private void scrollToSelected() {
      int row = this.selectedIndex / this.itemsPerRow;
      int rowY = row * 65 + 2;
      scrollTargetY = rowY - (GameCore.screenHeight - BaseScreen.softKeyBarHeight) / 2;
      if (scrollTargetY > maxScrollY) {
         scrollTargetY = maxScrollY;
      }

      if (scrollTargetY < 0) {
         scrollTargetY = 0;
      }

   }

   public final void paint(Graphics graphics) {
      GameCore.renderer.drawBackground(graphics);
      int top = 30;
      if (GameCore.screenHeight > 220) {
         GameCore.renderer.drawLogo(graphics, GameCore.centerX, 33 + this.bounceOffset);
         top = 100;
      }

      graphics.translate(slideOffsetX, 0);
      int margin = GameCore.screenWidth - (this.itemsPerRow - 1) * this.cellSize;
      // Resets the translation to the screen origin so the clip below is set in screen
      // coordinates.
      graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
      graphics.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight - BaseScreen.softKeyBarHeight);
      graphics.translate(0, top);
      graphics.translate(0, -scrollY);

      for(int i = 0; i < this.itemCount; ++i) {
         // The translation builds up inside the loop, so item i is shifted by (i + 1) * slideX and
         // the cells fan out while a slide runs.
         graphics.translate(slideX, 0);
         int cx = i % this.itemsPerRow * this.cellSize + margin / 2;
         int cy = i / this.itemsPerRow * 65;
         int grow;
         if (i == this.selectedIndex) {
            // The selected cell grows by 6 pixels on each side, plus half of selectAnim while it
            // settles.
            grow = 6 + this.selectAnim / 2;
         } else {
            grow = 0;
         }

         boolean selected;
         if (i == this.selectedIndex) {
            selected = true;
         } else {
            selected = false;
         }

         GameCore.renderer.drawButton(graphics, cx - 20 - grow, cy - 20 - grow, 40 + (grow << 1), 40 + (grow << 1), selected);
         if (this.inSubMenu) {
            GameCore.renderer.drawMenuIcon(graphics, cx, cy, this.inSubMenu, i == this.selectedIndex, i, grow);
         } else if (i < this.itemCount - 1) {
            GameCore.renderer.drawMenuIcon(graphics, cx, cy, this.inSubMenu, i == this.selectedIndex, i, grow);
         } else {
            // the last entry is the event, drawn with the downloaded icon when there is one
            if (eventIconImage != null) {
               int iconWidth = eventIconImage.getWidth();
               int frameHeight = eventIconImage.getHeight() / 2;
               // The event image holds two equal frames stacked vertically: the top one is used
               // when selected, the bottom one otherwise. Anchor 3 is HCENTER | VCENTER.
               graphics.drawRegion(eventIconImage, 0, i == this.selectedIndex ? 0 : frameHeight, iconWidth, frameHeight, 0, cx, cy, 3);
               if (!newEvent) {
                  BitmapFont.normalFont.drawString(graphics, GameLabels.menuNames[i], cx, cy + 20 + grow, 2);
               } else if (GameCore.frameCount % 10 > 3) {
                  BitmapFont.normalFont.drawString(graphics, GameLabels.menuNames[i], cx, cy + 20 + grow, 2);
               }
            } else {
               BitmapFont.normalFont.drawString(graphics, GameLabels.menuNames[i], cx, cy + 20 + grow, 2);
               GameCore.renderer.drawMenuIcon(graphics, cx, cy, this.inSubMenu, i == this.selectedIndex, i, grow);
            }
         }
      }

      super.paint(graphics);
   }

   public final void startSlideLeft() {
      // Both offsets are later eased back to 0 by update().
      slideX = -GameCore.screenWidth;
      slideOffsetX = GameCore.screenWidth << 1;
   }

   public final void startSlideRight() {
      slideX = GameCore.screenWidth << 1;
      slideOffsetX = -GameCore.screenWidth;
   }

   static void refreshScroll(GridMenuScreen screen) {
      screen.scrollToSelected();
   }

   /**
    * Only clears the flag; itemCount, selectedIndex and rightCommand are left as they are.
    */
   static void clearSubMenuFlag(GridMenuScreen screen, boolean ignored) {
      screen.inSubMenu = false;
   }
}

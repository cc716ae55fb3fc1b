/*
 * A multi-tab list screen reached through one shared instance: open() picks the tab, takes the
 * vector of rows, computes the scroll limit and sets soft-key commands per tab, then paint() draws
 * a tab-specific header and hands off to one of four row painters. handleInput() turns drags into
 * a scroll target in cameraX and taps or up/down keys into selectedIndex, while drawing uses
 * cameraY. Selected rows too wide for their clip swing sideways through Slot offsets stepped by
 * advanceScroll(). refresh() requests the next page of the current tab, and close() returns to the
 * screen recorded at the first open().
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SocialScreen extends BaseScreen {
   /**
    * Index of the highlighted row in items; open() resets it to 0 and handleInput() wraps or
    * clamps it.
    */
   int selectedIndex;
   /**
    * Chooses header, row painter, soft-key commands and server request; values 0 to 8 index
    * tabTitles.
    */
   public int tab = 0;
   /**
    * Rows of the current tab: Player objects on member and donor tabs, GuildInfo on guild tabs 4
    * and 8; on tab 7 it is the same vector as bidList.
    */
   public Vector items;
   public Vector bidList;
   /**
    * Zero-based page counter; requests send page + 1, and close() resets it to 0.
    */
   public int page;
   MenuItem addFriendCmd;
   MenuItem updateCmd;
   MenuItem viewMoreCmd;
   MenuItem deleteFriendCmd;
   MenuItem messageCmd;
   private MenuItem menuCmd;
   private MenuItem inviteCmd;
   private MenuItem chatCmd;
   MenuItem donateCmd;
   MenuItem withdrawCmd;
   private MenuItem auctionCmd;
   MenuItem joinGuildCmd;
   MenuItem cancelJoinCmd;
   private static SocialScreen instance;
   /**
    * Header titles indexed by tab; entries 3 and 7 are empty, so tab 3 shows only the subtitle,
    * and tabs 6 and 7 draw their own header instead.
    */
   private String[] tabTitles = new String[]{"TOP ĐẠI GIA", "TOP CAO THỦ", "DANH SÁCH BẠN BÈ", "", "TOP BANG HỘI", "PHÒNG CHỜ", "NGÂN SÁCH", "", "DANH SÁCH BANG"};
   private String subtitle = "";
   /**
    * Pixel height of one row, set to 40 by open(); used for layout, tap hit testing and the scroll
    * limit.
    */
   private int rowHeight;
   public byte filterType;
   /**
    * Auction time remaining in seconds, read by open() to compute endTime.
    */
   public int secondsLeft;
   /**
    * Auction end in seconds since the epoch; 0 stops the countdown update in paint().
    */
   private long endTime;
   private long currentTime;
   private String timeText;
   public String itemName;
   Vector menuItems;
   /**
    * Screen current at the first open(); close() shows it again and clears it so the next open()
    * records afresh.
    */
   private BaseScreen previousScreen;
   /**
    * Marquee offsets: x is the pixel shift of a too-wide text, y its step direction, +1 or -1.
    */
   private Slot valueScroll = new Slot(0, 1);
   private Slot titleScroll = new Slot(0, 1);
   private Slot dateScroll = new Slot(0, 1);
   private Slot statusScroll = new Slot(0, 1);
   private Slot donorScroll = new Slot(0, 1);
   /**
    * Last fund page requested on tab 6, advanced by refresh().
    */
   private int fundPage;
   /**
    * Written by JoinGuildAction and CancelJoinAction: a request sets pending 1 and allowed 0, a
    * cancel the reverse.
    */
   public byte joinAllowed;
   public byte joinPending;
   private Slot itemNameScroll;
   /**
    * cameraY captured when a drag starts, so the view moves relative to where the drag began.
    */
   private int scrollStart;
   /**
    * True while a press lasts, so scrollStart is captured only once per drag.
    */
   private boolean touched;
   /**
    * Guild budget shown on tabs 6 and 7, copied back to GuildScreen by close() from tab 6.
    */
   public int guildBudget;

   /**
    * Lazily creates the single shared instance that open() and close() act on.
    */
   public static SocialScreen getInstance() {
      return instance == null ? (instance = new SocialScreen()) : instance;
   }

   public SocialScreen() {
      // created and never stored
      new Slot(0, 1);
      this.itemNameScroll = new Slot(0, 1);
      this.scrollStart = 0;
      this.touched = false;
      // Each command's action holds this screen so it can read the selection and rows when run.
      this.addFriendCmd = new MenuItem("Thêm bạn", new AddFriendAction(this));
      this.updateCmd = new MenuItem("Cập nhật", new ReloadListAction(this));
      this.viewMoreCmd = new MenuItem("Xem thêm", new ViewMoreAction(this));
      this.deleteFriendCmd = new MenuItem("Xóa bạn", new DeleteFriendAction(this));
      this.messageCmd = new MenuItem("Nhắn tin", new MessageAction(this));
      this.menuCmd = new MenuItem("Menu", new BuildMenuAction(this));
      this.inviteCmd = new MenuItem("Mời", new InviteAction(this));
      this.chatCmd = new MenuItem("Chat", new ChatAction(this));
      this.donateCmd = new MenuItem("Góp tiền", new DonateClickAction(this));
      this.withdrawCmd = new MenuItem("Rút tiền", new WithdrawClickAction(this));
      this.auctionCmd = new MenuItem("Đấu giá", new AuctionClickAction(this));
      this.joinGuildCmd = new MenuItem("Xin vào bang", new JoinGuildAction(this));
      this.cancelJoinCmd = new MenuItem("Hủy xin vào bang", new CancelJoinAction(this));
   }

   /**
    * Requests the next page of the current tab; tabs 2, 5 and 7 send nothing here.
    */
   protected final void refresh() {
      if (this.tab == 0) {
         NetClient.getInstance().requestTopRich(this.page + 1);
         GameCore.showWaiting("Lấy danh sách..");
      } else if (this.tab == 1) {
         NetClient.getInstance().requestTopPlayers(this.page + 1, this.filterType);
         GameCore.showWaiting("Lấy danh sách..");
      } else if (this.tab == 3) {
         this.fetchPage(this.page + 1);
      } else if (this.tab == 6) {
         // fundPage is incremented before sending, so the first refresh asks for page 1. If fewer
         // than 5 rows are shown now, this is taken as the last page and the counter restarts:
         // with 3 rows shown, the next refresh asks for page 1 again.
         ++this.fundPage;
         NetClient.getInstance().requestGuildFund((byte)0, (byte)this.fundPage, -1);
         if (this.items.size() < 5) {
            this.fundPage = 0;
         }
      } else if (this.tab == 4) {
         // Guild lists: type 0 for tab 4 and type 1 for tab 8, the page sent as a byte.
         NetClient.getInstance().requestGuildList((byte)0, (byte)(this.page + 1));
      } else if (this.tab == 8) {
         NetClient.getInstance().requestGuildList((byte)1, (byte)(this.page + 1));
      }

   }

   /**
    * Reads the guild id from the first row, so items must hold at least one Player with a guild.
    */
   public final void fetchPage(int pageIndex) {
      Player member = (Player)this.items.elementAt(0);
      NetClient.getInstance().requestGuildPage(member.guild.id, pageIndex);
   }

   /**
    * Asks the server for the player's info and shows a waiting message.
    */
   public static void showPlayerInfo(Player member) {
      NetClient.getInstance().requestPlayerInfo(member.id);
      GameCore.showWaiting("Đang lấy thông tin..");
   }

   /**
    * Sends invite request code 5 with the member's guild id and name, then closes the dialog.
    */
   public static void cancelEdit(Player member) {
      NetClient.getInstance().inviteRequest(5, member.guild.id, member.name);
      GameCore.closeDialog();
   }

   /**
    * Does nothing unless selectedIndex lies within items. While chatCooldown is positive it only
    * shows a wait message; otherwise it opens the input dialog addressed to the selected player,
    * with a SendMessageAction carrying messageType.
    */
   protected final void sendMessageTo(int messageType) {
      if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
         if (GameCore.chatCooldown > 0) {
            GameCore.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
         } else {
            Player member = (Player)this.items.elementAt(this.selectedIndex);
            GameCore.inputDialog.show("Gửi đến " + member.displayName + ":", new SendMessageAction(this, messageType), 0);
            GameCore.activeDialog = GameCore.inputDialog;
         }
      }
   }

   public final void paint(Graphics g) {
      // Tabs other than 6 and 7 use the shared header with title plus subtitle; tabs 3, 4, 5 and 8
      // leave the third column label blank.
      if (this.tab != 6 && this.tab != 7) {
         GameCore.renderer.drawHeader(g, this.tabTitles[this.tab] + this.subtitle, "Tên", this.tab == 4 || this.tab == 8 || this.tab == 3 || this.tab == 5 ? "" : "Online");
         // Translations add up, so the row painters below draw relative to an origin shifted by
         // slideInX and below the header.
         g.translate(slideInX, 0);
         g.translate(0, lineHeight + 26);
         ScrollBar.getInstance().paint(g, GameCore.screenWidth - 4, 1);
      } else {
         if (this.tab == 6) {
            GameCore.renderer.drawBackground(g);
            BitmapFont.bigFont.drawString(g, "TỔNG NGÂN SÁCH", GameCore.screenWidth / 2, 3, 2);
            BitmapFont.normalFont.drawString(g, GameCore.formatMoney(this.guildBudget) + " xu", GameCore.screenWidth / 2, 26, 2);
            g.translate(slideInX, 0);
            g.translate(0, lineHeight + 26);
            ScrollBar.getInstance().paint(g, GameCore.screenWidth - 4, 1);
         }

         if (this.tab == 7) {
            GameCore.renderer.drawBackground(g);
            BitmapFont.bigFont.drawString(g, "ĐẤU GIÁ", GameCore.screenWidth / 2, 3, 2);
            int itemWidth;
            // The item line scrolls only when wider than the screen less 30 px; e.g. width 200 on
            // a 176 px screen gives a limit of 200 - 141 = 59.
            if ((itemWidth = BitmapFont.arialFont.stringWidth("Vật phẩm: " + this.itemName)) > GameCore.screenWidth - 30) {
               advanceScroll(this.itemNameScroll, itemWidth - (GameCore.screenWidth - 35));
            }

            BitmapFont.normalFont.drawString(g, "Vật phẩm: " + this.itemName, this.itemNameScroll.x + 10, 26, 0);
            g.translate(0, lineHeight + 26);
            BitmapFont.normalFont.drawString(g, "Ngân sách bang: " + GameCore.formatMoney(this.guildBudget) + " xu", 10, 0, 0);
            g.translate(0, 18);
            // Seconds left are endTime minus now; once now passes endTime, endTime is cleared and
            // later frames skip this block, keeping the last text.
            if (this.endTime != 0L) {
               this.currentTime = System.currentTimeMillis() / 1000L;
               if (this.currentTime > this.endTime) {
                  this.endTime = 0L;
               }

               this.timeText = formatTime((int)(0L - (this.currentTime - this.endTime)), true);
            }

            BitmapFont.normalFont.drawString(g, "Thời gian: " + this.timeText, 10, 0, 0);
            g.translate(0, 18);
         }
      }

      // Row painter by tab: 6 donors, 7 bids, 4 and 8 guilds, any other tab members.
      if (this.tab == 6) {
         this.paintDonors(g);
      } else if (this.tab == 7) {
         this.paintBids(g);
      } else if (this.tab != 4 && this.tab != 8) {
         this.paintMembers(g);
      } else {
         this.paintGuilds(g);
      }

      // Called last so the base screen's drawing lands over the list.
      super.paint(g);
   }

   /**
    * Puts the list marquees back at offset 0 moving right, so a newly selected row starts from its
    * left edge; itemNameScroll keeps running.
    */
   private void resetScrollOffsets() {
      this.valueScroll.x = 0;
      this.valueScroll.y = 1;
      this.titleScroll.x = 0;
      this.titleScroll.y = 1;
      this.statusScroll.x = 0;
      this.statusScroll.y = 1;
      this.donorScroll.x = 0;
      this.donorScroll.y = 1;
      this.dateScroll.x = 0;
      this.dateScroll.y = 1;
   }

   private void paintBids(Graphics g) {
      // Tab 7 may be opened with a null list; then no rows are drawn.
      if (this.bidList == null) {
         return;
      }

      // Rows sit at absolute y = index * rowHeight, shifted up by cameraY; visibleRows gives the
      // first index and the end-exclusive index to draw.
      g.translate(0, -cameraY);
      Slot range = GameCore.visibleRows(cameraY, this.rowHeight, this.bidList.size(), GameCore.screenHeight);
      int y = range.x * this.rowHeight;
      for (int index = range.x; index < range.y; index++) {
         // The clip is restored at each row because the text clip set further down narrows it; its
         // top is cameraY since the origin moved by -cameraY.
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - 24 - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (index == this.selectedIndex) {
            GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 3, this.rowHeight);
         }

         GuildInfo bid = (GuildInfo)this.bidList.elementAt(index);
         bid.avatar.draw(g, 15, y + this.rowHeight / 2 - 7, 3);
         String name = bid.name;
         g.setClip(27, cameraY, GameCore.screenWidth - 40, GameCore.screenHeight - 24 - 25 - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         String priceText = "Tiền đấu: " + GameCore.formatMoney(bid.price) + " xu. (" + bid.seller + ")";
         // Only the selected row scrolls its text; others draw at a fixed position and are cut by
         // the clip.
         if (index == this.selectedIndex) {
            int nameWidth = BitmapFont.normalFont.stringWidth(name);
            int priceWidth = BitmapFont.normalFont.stringWidth(priceText);
            if (nameWidth > GameCore.screenWidth - 30) {
               advanceScroll(this.titleScroll, nameWidth - (GameCore.screenWidth - 20));
            }

            if (priceWidth > GameCore.screenWidth - 20) {
               advanceScroll(this.valueScroll, priceWidth - (GameCore.screenWidth - 10));
            }
         }

         BitmapFont.normalFont.drawString(g, name, 27 + (index == this.selectedIndex ? this.titleScroll.x : 0), y + 6, 0);
         BitmapFont.arialFont.drawString(g, priceText, 27 + (index == this.selectedIndex ? this.valueScroll.x : 0), y + 22, 0);
         y += this.rowHeight;
      }

   }

   private void paintGuilds(Graphics g) {
      g.translate(0, -cameraY);
      // Same row layout as paintBids over GuildInfo rows; the title shows the guild's money, the
      // details line its leader, member count and level.
      Slot range = GameCore.visibleRows(cameraY, this.rowHeight, this.items.size(), GameCore.screenHeight);
      int y = range.x * this.rowHeight;
      for (int index = range.x; index < range.y; index++) {
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (index == this.selectedIndex) {
            GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 3, this.rowHeight);
         }

         GuildInfo guild = (GuildInfo)this.items.elementAt(index);
         guild.avatar.draw(g, 7, y + 7, 0);
         String title = guild.name + " (" + GameCore.formatMoney(guild.money) + GameLabels.goldUnit + ")";
         g.setClip(15, cameraY, GameCore.screenWidth - 30, GameCore.screenHeight - 25 - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         String details = "Chủ: " + guild.leader + " - Tv: " + guild.memberCount + "/" + guild.maxMembers + " - Lv: " + guild.stats.level + "+" + guild.stats.percent + "%";
         if (index == this.selectedIndex) {
            int titleWidth = BitmapFont.normalFont.stringWidth(title);
            int detailsWidth = BitmapFont.arialFont.stringWidth(details);
            if (titleWidth > GameCore.screenWidth - 60) {
               advanceScroll(this.titleScroll, titleWidth - (GameCore.screenWidth - 65));
            }

            if (detailsWidth > GameCore.screenWidth - 60) {
               advanceScroll(this.valueScroll, detailsWidth - (GameCore.screenWidth - 65));
            }
         }

         BitmapFont.normalFont.drawString(g, title, 25 + (index == this.selectedIndex ? this.titleScroll.x : 0), y + 6, 0);
         BitmapFont.arialFont.drawString(g, details, 25 + (index == this.selectedIndex ? this.valueScroll.x : 0), y + 22, 0);
         y += this.rowHeight;
      }

   }

   // Moves a marquee offset back and forth between 5 and -limit.
   public static Slot advanceScroll(Slot slot, int limit) {
      // Each call moves x one step in direction y. From x 0, y 1 with limit 20, x rises to 6,
      // flips, falls to -21, flips again, so the text swings between those two offsets.
      slot.x += slot.y;
      if (slot.y == -1 && Math.abs(slot.x) > limit) {
         slot.y = -slot.y;
      }

      if (slot.y == 1 && slot.x > 5) {
         slot.y = -slot.y;
      }

      return slot;
   }

   private void paintDonors(Graphics g) {
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
      g.translate(0, -cameraY);
      Slot range = GameCore.visibleRows(cameraY, this.rowHeight, this.items.size(), GameCore.screenHeight);
      int y = range.x * this.rowHeight;
      for (int index = range.x; index < range.y; index++) {
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (index == this.selectedIndex) {
            GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 1, this.rowHeight);
         }

         Player member = (Player)this.items.elementAt(index);
         member.drawAvatar(g, 23, y + 3);
         // Two lines per donor, total donated and last donation with its date, each with its own
         // marquee Slot when selected.
         String title = member.name + " (Đã góp: " + member.totalDonated + " " + GameLabels.goldUnit + ")";
         g.setClip(40, cameraY, GameCore.screenWidth - 40, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         int titleOffset = 0;
         if (index == this.selectedIndex) {
            int titleWidth;
            // Scrolling starts once the text exceeds the screen less 50 px; the limit is width
            // minus (screen - 80), e.g. width 200 on a 176 px screen gives 104.
            if ((titleWidth = BitmapFont.arialFont.stringWidth(title)) > GameCore.screenWidth - 50) {
               advanceScroll(this.donorScroll, titleWidth - (GameCore.screenWidth - 65 - 15));
            }

            titleOffset = this.donorScroll.x;
         }

         member.drawText(g, title, titleOffset + 57, y + 4, 0, true);
         String lastAmount = GameCore.formatMoney(member.lastDonation) + " " + GameLabels.goldUnit;
         String lastText = "Lần góp cuối: " + lastAmount + " (" + member.lastDonateDate + ")";
         int lastOffset = 0;
         if (index == this.selectedIndex) {
            int lastWidth;
            if ((lastWidth = BitmapFont.arialFont.stringWidth(lastText)) > GameCore.screenWidth - 50) {
               advanceScroll(this.dateScroll, lastWidth - (GameCore.screenWidth - 65 - 15));
            }

            lastOffset = this.dateScroll.x;
         }

         member.drawText(g, lastText, lastOffset + 57, y + 22, 0, false);
         // Clip widened again so the lock icon at x 95 is not cut by the narrower text clip.
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (member.locked) {
            g.drawImage(BaseScene.statusIcons[6], 95, y + 28, 10);
         }

         y += this.rowHeight;
      }

   }

   private void paintMembers(Graphics g) {
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
      g.translate(0, -cameraY);
      Slot range = GameCore.visibleRows(cameraY, this.rowHeight, this.items.size(), GameCore.screenHeight);
      int y = range.x * this.rowHeight;
      for (int index = range.x; index < range.y; index++) {
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (index == this.selectedIndex) {
            GameCore.renderer.drawFilledRect(g, 1, y, GameCore.screenWidth - 1, this.rowHeight);
         }

         Player member = (Player)this.items.elementAt(index);
         member.drawAvatar(g, 23, y + 3);
         // Title is built per tab: coins appended when positive except on tab 5; then, except on
         // tab 2, level or online time, while tab 5 draws coins as a separate line.
         String title = member.name;
         if (member.coins > 0 && this.tab != 5) {
            title = title + " (" + member.coins + GameLabels.goldUnit + ")";
         }

         int statusOffset = 0;
         // Status text is drawn and scrolled only on tabs other than 3 and 5.
         if (this.tab != 3 && this.tab != 5 && index == this.selectedIndex) {
            int statusWidth;
            if ((statusWidth = GameCore.renderer.getTextFont().stringWidth(member.statusText)) > GameCore.screenWidth - 85 - 10) {
               advanceScroll(this.statusScroll, statusWidth - (GameCore.screenWidth - 85 - 15));
            }

            statusOffset = this.statusScroll.x;
         }

         if (this.tab != 2) {
            if (this.tab != 5) {
               if (member.stats.level > 0) {
                  title = title + " - Lv: " + member.stats.level + "+" + member.stats.percent + "%";
               } else {
                  title = title + " - Online: " + member.onlineTime;
               }
            } else {
               GameCore.renderer.getTextFont().drawString(g, String.valueOf(member.coins) + GameLabels.goldUnit, 45, y + lineHeight + 4, 0);
            }
         }

         // Tab 3 shows no status line or online icon, so its text clip is 35 px wider.
         int widthBonus = 0;
         if (this.tab == 3) {
            widthBonus = 35;
         }

         g.setClip(40, cameraY, GameCore.screenWidth - 80 + widthBonus, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (this.tab != 3 && this.tab != 5) {
            GameCore.renderer.getTextFont().drawString(g, member.statusText, statusOffset + 45, y + 20, 0);
         }

         int titleOffset = 0;
         if (index == this.selectedIndex) {
            int titleWidth;
            // Title marquee uses donorScroll, the same Slot as the donor title in paintDonors.
            if ((titleWidth = BitmapFont.arialFont.stringWidth(title)) > GameCore.screenWidth - 85 + widthBonus - 10) {
               advanceScroll(this.donorScroll, titleWidth - (GameCore.screenWidth - 85 + widthBonus - 15));
            }

            titleOffset = this.donorScroll.x;
         }

         member.drawText(g, title, titleOffset + 57, y + 7, 0, true);
         g.setClip(0, cameraY, GameCore.screenWidth, GameCore.screenHeight - softKeyBarHeight - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0));
         if (this.tab != 3 && this.tab != 5) {
            GameCore.renderer.drawCheckIcon(g, GameCore.screenWidth - 20, y + 20, member.online ? 1 : 0);
         }

         if (member.locked) {
            g.drawImage(BaseScene.statusIcons[6], 95, y + 28, 10);
         }

         y += this.rowHeight;
      }

   }

   public final void handleInput() {
      super.handleInput();
      boolean moved = false;
      // Drag: cameraX becomes the scroll target, start position plus finger travel, allowed up to
      // 30 px past either end.
      if (GameCore.pointerPressed) {
         if (!this.touched) {
            this.scrollStart = cameraY;
            this.touched = true;
         }

         cameraX = this.scrollStart + (GameCore.pointerY - GameCore.pointerStartY);
         if (cameraX < -30) {
            cameraX = -30;
         }

         if (cameraX > maxScroll + 30) {
            cameraX = maxScroll + 30;
         }
      }

      if (GameCore.pointerReleased) {
         this.touched = false;
         // A release counts as a tap when the finger moved under 10 px.
         if (Math.abs(GameCore.pointerY - GameCore.pointerStartY) < 10 && GameCore.pointerY < GameCore.screenHeight - softKeyBarHeight - 3) { // not below the list (soft keys)
            int top = 25 + lineHeight;
            int auctionHeader = this.tab == 7 ? 44 : 0;
            // Row under the tap: the list top is 25 + lineHeight, plus 44 px on tab 7 for the
            // auction header. E.g. lineHeight 15, cameraX 0, tap at y 130 on tab 0: (130 - 40) /
            // 40 = row 2.
            int row = (cameraX + GameCore.pointerStartY - top - auctionHeader) / this.rowHeight;
            // Tapping the row already selected runs the middle command, or the left one when there
            // is no middle command.
            if (row == this.selectedIndex) {
               if (middleCommand != null) {
                  middleCommand.action.execute();
               } else if (leftCommand != null) {
                  leftCommand.action.execute();
               }
            }

            this.selectedIndex = row;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex >= this.items.size()) {
               this.selectedIndex = this.items.size() - 1;
            }
         }
      }

      // Key flags are cleared once handled, so one press moves one row; moving past either end
      // wraps around and the marquees restart.
      if (GameCore.keyPressed[8]) {
         GameCore.keyPressed[8] = false;
         ++this.selectedIndex;
         if (this.selectedIndex == this.items.size()) {
            this.selectedIndex = 0;
         }

         moved = true;
         this.resetScrollOffsets();
      } else if (GameCore.keyPressed[2]) {
         GameCore.keyPressed[2] = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }

         moved = true;
         this.resetScrollOffsets();
      }

      if (moved) {
         if (this.tab != 7) {
            // Target keeps the selected row in view: near the bottom on list tabs, about mid-view
            // below the 95 px auction header on tab 7. E.g. row 10, screen 320, lineHeight 15: 400
            // - 290 = 110.
            cameraX = this.selectedIndex * this.rowHeight - (GameCore.screenHeight - 2 * lineHeight);
         } else {
            cameraX = this.selectedIndex * this.rowHeight - (GameCore.screenHeight - 2 * lineHeight - 95) / 2;
         }

         if (cameraX < 0) {
            cameraX = 0;
         }

         if (cameraX > maxScroll) {
            cameraX = maxScroll;
         }

         // At the first or last row cameraY is set to the target at once.
         if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
            cameraY = cameraX;
         }
      }

   }

   public final void update() {
      updateScroll();
      // The scroll bar follows cameraY and is shown only while cameraY differs from cameraX.
      ScrollBar.getInstance().setOffset(cameraY);
      if (cameraY != cameraX) {
         ScrollBar.visible = true;
      } else {
         ScrollBar.visible = false;
      }

      // Once the drawn position is near the target while past an end (within 15 px above the top
      // or 10 px beyond the bottom), the target is reset to that end.
      if (Math.abs(cameraX - cameraY) < 15 && cameraY < 0) {
         cameraX = 0;
      }

      if (Math.abs(cameraX - cameraY) < 10 && cameraY > maxScroll) {
         cameraX = maxScroll;
      }

   }

   public final void open(int tabIndex, Vector list, String title, byte filter, int pageIndex) {
      this.currentTime = System.currentTimeMillis();
      new StringBuffer("end Time= ").append(this.secondsLeft).toString();
      // secondsLeft must be set before open(); endTime becomes now in seconds plus that count.
      this.endTime = System.currentTimeMillis() / 1000L + (long)this.secondsLeft;
      // A pageIndex of -1 keeps the current page, leaves dialogs open and skips the slide-in.
      if (pageIndex != -1) {
         GameCore.closeDialog();
         startSlideRight();
         this.page = pageIndex;
      }

      this.filterType = filter;
      this.subtitle = BitmapFont.toUpperCase(title);
      this.tab = tabIndex;
      if (tabIndex == 7) {
         this.bidList = list;
         // An auction list of 6 entries is cut to 5 by dropping the last; other sizes are kept.
         if (this.bidList != null && this.bidList.size() == 6) {
            this.bidList.removeElementAt(list.size() - 1);
         }

         this.items = this.bidList;
      } else {
         this.items = list;
      }

      this.rowHeight = 40;
      if (tabIndex != 7) {
         // Scroll limit is the height of all rows minus the visible area; e.g. 10 rows, screen
         // 320, lineHeight 15: 400 - 259 = 141. Tab 7 reserves 2 * lineHeight + 72 instead, and
         // short lists give 0.
         maxScroll = this.items.size() * this.rowHeight - (GameCore.screenHeight - lineHeight * 3 - 16);
      } else {
         maxScroll = this.bidList.size() * this.rowHeight - (GameCore.screenHeight - (lineHeight << 1) - 72);
      }

      if (maxScroll < 0) {
         maxScroll = 0;
      }

      this.selectedIndex = 0;
      cameraX = 0;
      cameraY = 0;
      ScrollBar.getInstance().setup(GameCore.screenHeight - 25 - 28 - lineHeight + (GameCore.screenWidth < 150 ? 10 : 0), tabIndex != 7 ? this.items.size() * this.rowHeight : this.bidList.size() * this.rowHeight, cameraY);
      // Commands by tab: 5 sets only the middle invite command; 2 chat and 0, 1, 3 message, each
      // with Menu on the left; 4, 8 and 6 Menu with no middle; 7 no Menu and, for VIP accounts
      // only, the auction command in the middle.
      if (tabIndex == 5) {
         middleCommand = this.inviteCmd;
      } else if (tabIndex != 4 && tabIndex != 8) {
         if (tabIndex == 2) {
            middleCommand = this.chatCmd;
         } else if (tabIndex != 6 && tabIndex != 7) {
            middleCommand = this.messageCmd;
         }

         leftCommand = this.menuCmd;
      } else {
         middleCommand = null;
         leftCommand = this.menuCmd;
      }

      if (tabIndex == 7) {
         leftCommand = null;
         middleCommand = null;
         if (GameMidlet.account.isVip) {
            middleCommand = this.auctionCmd;
         }
      }

      if (tabIndex == 6) {
         middleCommand = null;
      }

      // A new Close command is made on each open.
      this.rightCommand = new MenuItem("Đóng", new CloseAction(this));
      // Only the first open records the return screen, so switching tabs while shown keeps
      // returning to the original screen.
      if (this.previousScreen == null) {
         this.previousScreen = GameCore.currentScreen;
      }

      super.onShow();
   }

   static void close(SocialScreen screen) {
      screen.page = 0;
      if (screen.previousScreen instanceof RoomListScreen) {
         ((RoomListScreen)screen.previousScreen).resetScroll();
      }

      screen.previousScreen.onShow();
      screen.previousScreen = null;
      // Leaving the auction tab empties the shared bid vector and sends auction action 2.
      if (screen.tab == 7) {
         screen.bidList.removeAllElements();
         NetClient.getInstance().sendAuction((byte)2, -1, -1, -1, null);
      }

      // From tab 6, when the viewed guild is the player's own, the budget shown here is written
      // back to GuildScreen's guild info.
      if (screen.tab == 6 && GuildScreen.guildInfo.id == GameMidlet.account.guild.id) {
         GuildScreen.guildInfo.money = screen.guildBudget;
      }

   }
}

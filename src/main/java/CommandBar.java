/*
 * Draws and dispatches a three-slot soft-key bar. paint writes the left, center and right command
 * labels over the bottom strip, and update fires a slot's action from a tap on its touch region or
 * from its key. Subclasses fill the three MenuItem fields, and a slot that is null or has no
 * action is skipped. Input comes from GameCore's shared pointer and key flags, which update clears
 * as it handles them.
 */
import javax.microedition.lcdui.Graphics;

public abstract class CommandBar {
   MenuItem leftCommand;
   MenuItem centerCommand;
   MenuItem rightCommand;

   public void paint(Graphics g) {
      // Resets the origin to the screen corner and opens the clip to the full screen, whatever
      // earlier painting left behind.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
      GameCore.renderer.drawBottomStrip(g);
      if (this.leftCommand != null) {
         BitmapFont.normalFont.drawString(g, this.leftCommand.text, 5, GameCore.screenHeight - BitmapFont.normalFont.getLineHeight() - BaseScreen.softKeyBarHeight / 2 + BitmapFont.normalFont.getLineHeight() / 2, 0);
      }

      if (this.centerCommand != null) {
         BitmapFont.normalFont.drawString(g, this.centerCommand.text, GameCore.centerX, GameCore.screenHeight - BitmapFont.normalFont.getLineHeight() - BaseScreen.softKeyBarHeight / 2 + BitmapFont.normalFont.getLineHeight() / 2, 2);
      }

      if (this.rightCommand != null) {
         BitmapFont.normalFont.drawString(g, this.rightCommand.text, GameCore.screenWidth - 5, GameCore.screenHeight - BitmapFont.normalFont.getLineHeight() - BaseScreen.softKeyBarHeight / 2 + BitmapFont.normalFont.getLineHeight() / 2, 1);
      }

   }

   public void onKey(int key) {
   }

   public void update() {
      if (GameCore.pointerPressed) {
         // Each touch region is tested as a 40x22 box at touchRegions[i]; index 0 maps to the left
         // command, 1 to the center and 2 to the right.
         for(int i = 0; i < 3; ++i) {
            if (GameCore.isPointerIn(BaseScreen.touchRegions[i].x, BaseScreen.touchRegions[i].y, 40, 22)) {
               switch(i) {
               case 0:
                  if (this.leftCommand != null && this.leftCommand.action != null) {
                     this.leftCommand.action.execute();
                  }
                  break;
               case 1:
                  if (this.centerCommand != null && this.centerCommand.action != null) {
                     this.centerCommand.action.execute();
                  }
                  break;
               case 2:
                  if (this.rightCommand != null && this.rightCommand.action != null) {
                     this.rightCommand.action.execute();
                  }
                  break;
               default:
                  break;
               }
            }
         }

         // The pointer flag is cleared even when the tap hit none of the regions.
         GameCore.pointerPressed = false;
      }

      // Key 5 fires the center command and key 12 the left; each flag is cleared before the action
      // runs, so the same press is not handled again on the next update.
      if (GameCore.keyPressed[5]) {
         GameCore.keyPressed[5] = false;
         if (this.centerCommand != null && this.centerCommand.action != null) {
            this.centerCommand.action.execute();
         }
      }

      if (GameCore.keyPressed[12]) {
         GameCore.keyPressed[12] = false;
         if (this.leftCommand != null && this.leftCommand.action != null) {
            this.leftCommand.action.execute();
         }
      }

      // In touch mode the right command needs a long press of key 13; otherwise a plain press of
      // key 13 fires it.
      if (GameCore.touchMode) {
         if (GameCore.keyLongPressed[13]) {
            GameCore.keyLongPressed[13] = false;
            if (this.rightCommand != null && this.rightCommand.action != null) {
               this.rightCommand.action.execute();
               return;
            }
         }
      } else if (GameCore.keyPressed[13]) {
         GameCore.keyPressed[13] = false;
         if (this.rightCommand != null && this.rightCommand.action != null) {
            this.rightCommand.action.execute();
         }
      }

   }
}

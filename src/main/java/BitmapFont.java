/*
 * Draws text from a bitmap font. Each font pairs a metrics resource with a strip image whose
 * glyphs are stacked vertically, one per lineHeight rows, in charMap order. Any character missing
 * from charMap is drawn and measured as glyph 0. Every drawing and measuring method advances by
 * charWidths[index] - charSpacing. The static fonts are built during class initialisation. Each
 * constructor calls GameCore.renderer.loadFontResources() before reading from
 * ResourcePack.instance, and sets that field to null afterwards.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
   private Image fontImage;
   private String charMap;
   /**
    * Parallel to charMap: entry i is the pixel width of glyph i and the width of its source region
    * in the image.
    */
   private byte[] charWidths;
   private int lineHeight;
   /**
    * Subtracted from every advance, so a positive value pulls each next glyph left over the
    * previous one.
    */
   private int charSpacing = 0;
   /**
    * Built in this order when the class is first used; each one reads its own metrics and image.
    */
   public static BitmapFont normalFont = new BitmapFont("fb", "normal");
   public static BitmapFont bigFont = new BitmapFont("fcg14", "big");
   public static BitmapFont blackFont = new BitmapFont("f", "black");
   public static BitmapFont arialFont = new BitmapFont("arial11", "arial");
   public static BitmapFont soFont = new BitmapFont("so", "so");
   public static BitmapFont smallRedFont = new BitmapFont("fs0", "smallRed");
   public static BitmapFont smallYellowFont = new BitmapFont("fs1", "smallYellow");
   public static BitmapFont numberFont = new BitmapFont("numFont", "yellow");

   private BitmapFont(String imageName, String metricsName) {
      GameCore.renderer.loadFontResources();

      try {
         // Metrics layout: a UTF string of the covered characters, one signed byte of width per
         // character, then line height, then spacing.
         byte[] bytes = ResourcePack.instance.getBytes(metricsName);
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
         this.charMap = stream.readUTF();
         this.charWidths = new byte[this.charMap.length()];

         for(int i = 0; i < this.charWidths.length; ++i) {
            this.charWidths[i] = stream.readByte();
         }

         this.lineHeight = stream.readByte();
         this.charSpacing = stream.readByte();
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.fontImage = ResourcePack.getImage(imageName);
      ResourcePack.instance = null;
   }

   /**
    * align 0 starts at x, 1 ends the text at x, and any other value centres it on x; align is then
    * reused as the pen position. Example: width 30, x 100 gives a start of 70 for align 1 and 85
    * for align 2.
    */
   public final void drawString(Graphics graphics, String text, int x, int y, int align) {
      int length = text.length();
      if (align == 0) {
         align = x;
      } else if (align == 1) {
         align = x - this.stringWidth(text);
      } else {
         align = x - (this.stringWidth(text) >> 1);
      }

      for(int i = 0; i < length; ++i) {
         int index;
         if ((index = this.charMap.indexOf(text.charAt(i))) == -1) {
            index = 0;
         }

         if (index > -1) {
            // The source is column 0, row index * lineHeight; anchor 20 is Graphics.TOP |
            // Graphics.LEFT.
            graphics.drawRegion(this.fontImage, 0, index * this.lineHeight, this.charWidths[index], this.lineHeight, 0, align, y, 20);
            align += this.charWidths[index] - this.charSpacing;
         }
      }

   }

   /**
    * Left-aligns a line that ends in '\n' (wrapText's paragraph end), is wider than lineWidth, or
    * has no spaces; any other line is stretched to exactly lineWidth. An empty string makes
    * charAt(-1) throw.
    */
   public final void drawJustified(Graphics graphics, String text, int x, int y, int lineWidth) {
      int length = text.length();
      if (text.charAt(text.length() - 1) == '\n') {
         this.drawString(graphics, text, x, y, 0);
      } else {
         int extra = lineWidth - this.stringWidth(text);
         if (extra < 0) {
            this.drawString(graphics, text, x, y, 0);
         } else {
            int spaces = 0;

            int pos;
            for(pos = 0; pos < text.length(); ++pos) {
               if (text.charAt(pos) == ' ') {
                  ++spaces;
               }
            }

            if (spaces == 0) {
               this.drawString(graphics, text, x, y, 0);
            } else {
               // the extra width is spread over the spaces, the remainder one pixel each
               int gap = extra / spaces;
               // Example: 7 spare pixels over 3 spaces gives gap 2 and remainder 1, so the first
               // space adds 3 and the next two add 2 each, 7 in total.
               int remainder = extra % spaces;

               for(pos = 0; pos < length; ++pos) {
                  int index = this.charMap.indexOf(text.charAt(pos));
                  if (text.charAt(pos) == ' ') {
                     // The extra gap goes in before the space glyph itself is drawn, so it widens
                     // the space.
                     x += gap;
                     if (remainder-- > 0) {
                        ++x;
                     }
                  }

                  if (index == -1) {
                     index = 0;
                  }

                  if (index > -1) {
                     graphics.drawRegion(this.fontImage, 0, index * this.lineHeight, this.charWidths[index], this.lineHeight, 0, x, y, 20);
                     x += this.charWidths[index] - this.charSpacing;
                  }
               }

            }
         }
      }
   }

   /**
    * Sums each glyph's advance; an empty string gives 0. Example: widths 5 and 6 with spacing 1
    * give 4 + 5 = 9.
    */
   public final int stringWidth(String text) {
      int width = 0;

      for(int i = 0; i < text.length(); ++i) {
         int index;
         if ((index = this.charMap.indexOf(text.charAt(i))) == -1) {
            index = 0;
         }

         width += this.charWidths[index] - this.charSpacing;
      }

      return width;
   }

   /**
    * Greedy wrap. Advances are added until the total passes maxWidth or a '\n' is met. A line then
    * ends before the last space, which is skipped, or before the overflowing character, which
    * starts the next line. A line closed by '\n' keeps it, and the leftover tail gets '\n'
    * appended, so paragraph ends are marked for drawJustified. Empty text gives an empty array.
    */
   public final String[] wrapText(String text, int maxWidth) {
      Vector lines = new Vector();
      int pos = 0;
      int lineStart = 0;
      int width = 0;
      int lastSpace = -1;

      while(pos < text.length()) {
         char ch;
         if ((ch = text.charAt(pos)) == ' ') {
            lastSpace = pos;
         }

         int index;
         if ((index = this.charMap.indexOf(ch)) == -1) {
            index = 0;
         }

         width += this.charWidths[index] - this.charSpacing;
         if (width <= maxWidth && ch != '\n') {
            ++pos;
            continue;
         }

         // break at the last space when there is one, else at the overflowing character
         if (ch != '\n' && lastSpace != -1) {
            pos = lastSpace;
         }

         // Example with 6-pixel glyphs, spacing 0 and maxWidth 20 on "ab cd": 'c' reaches 24, pos
         // goes back to the space at 2, "ab" is emitted, pos moves to 3, and the tail becomes
         // "cd\n".
         lines.addElement(text.substring(lineStart, ch == '\n' ? pos + 1 : pos));
         if (text.charAt(pos) == ' ' || ch == '\n') {
            ++pos;
         }

         lineStart = pos;
         width = 0;
         lastSpace = -1;
      }

      if (pos > lineStart) {
         lines.addElement((new StringBuffer(String.valueOf(text.substring(lineStart, pos)))).append('\n').toString());
      }

      String[] result = new String[lines.size()];

      for(int i = 0; i < result.length; ++i) {
         result[i] = (String)lines.elementAt(i);
      }

      return result;
   }

   /**
    * Replaces every non-overlapping occurrence from left to right, resuming the search just after
    * each match.
    */
   public static String replaceText(String text, String search, String replacement) {
      StringBuffer buffer = new StringBuffer();
      int found = text.indexOf(search);
      int start = 0;

      for(int searchLength = search.length(); found != -1; found = text.indexOf(search, start)) {
         buffer.append(text.substring(start, found)).append(replacement);
         start = found + searchLength;
      }

      buffer.append(text.substring(start, text.length()));
      return buffer.toString();
   }

   public static String toUpperCase(String text) {
      // Both tables are position-aligned: a character found at index k in the first is replaced by
      // the character at index k in the second, and any other character is copied unchanged.
      String lowerChars = "qwertyuiopasdfghjklzxcvbnmáàảãạâấầẩẫậăắằẳẵặêếềểễệẻđíìỉĩịóòỏõọôốồổỗộơớờởỡợúùủũụưứừửữựyýỳỷỹỵ";
      String upperChars = "QWERTYUIOPASDFGHJKLZXCVBNMÁÀẢÃẠÂẤẦẨẪẬĂẮẰẲẴẶÊẾỀỂỄỆẺĐÍÌỈĨỊÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢÚÙỦŨỤƯỨỪỬỮỰYÝỲỶỸỴ";
      String result = "";

      for(int i = 0; i < text.length(); ++i) {
         char ch = text.charAt(i);
         int index;
         if ((index = lowerChars.indexOf(ch)) != -1) {
            result = (new StringBuffer(String.valueOf(result))).append(upperChars.charAt(index)).toString();
         } else {
            result = (new StringBuffer(String.valueOf(result))).append(ch).toString();
         }
      }

      return result;
   }

   public final int getLineHeight() {
      return this.lineHeight;
   }
}

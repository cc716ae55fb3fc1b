/*
 * Generates the client's resource files under src/main/resources: font packs rendered from the JDK
 * sans-serif font and packs of one-colour placeholder PNGs. main first gathers the character set
 * every font covers, then builds each pack through begin, entries and end, which share the static
 * pack, out and count. font reads chars, so it must run after that scan. A pack file is a short
 * entry count followed by its entries, each a UTF name, an int length and the bytes.
 */
package tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** Writes the resource packs (placeholder art, fonts from a JDK font): run `java -Djava.awt.headless=true tools.PackWriter` in the project root. */
public class PackWriter {
    /**
     * A relative path, so the files land in the right place only when the tool runs from the
     * project root.
     */
    static final String OUT = "src/main/resources";
    /**
     * The sorted, duplicate-free characters each font image covers; glyph k of every font is
     * chars.charAt(k).
     */
    static String chars;
    /**
     * State of the pack being built: begin resets it, entry appends and counts, end writes it out;
     * entry before any begin fails on a null stream.
     */
    static ByteArrayOutputStream pack;
    static DataOutputStream out;
    static int count;

    public static void main(String[] args) throws Exception {
        TreeSet<Character> set = new TreeSet<Character>();
        // Printable ASCII 32 to 126 is always present; the TreeSet keeps code point order and
        // drops repeats.
        for (char c = 32; c < 127; c++) set.add(c);
        // esc matches a backslash-u escape with four hex digits. lit matches a one-line
        // double-quoted literal, escapes included, or a one-character char literal other than a
        // quote or backslash.
        Pattern esc = Pattern.compile("\\\\u([0-9a-fA-F]{4})"), lit = Pattern.compile("\"(?:[^\"\\\\\n]++|\\\\.)*+\"|'[^'\\\\]'");
        // Only files directly in src/main/java are scanned, not subfolders; a missing folder makes
        // listFiles return null and the loop fail.
        for (File f : new File("src/main/java").listFiles()) {
            if (!f.getName().endsWith(".java")) continue;
            // Escapes are decoded before literals are scanned, so a character written as an escape
            // is collected like one typed directly.
            Matcher m = esc.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
            m.appendTail(sb);
            for (Matcher l = lit.matcher(sb); l.find(); )
                for (char c : l.group().toCharArray()) if (c >= 0xA0) set.add(c);
        }
        StringBuilder sb = new StringBuilder();
        for (char c : set) sb.append(c);
        chars = sb.toString();

        begin();
        // Each call adds two entries, so entry order in the pack follows call order.
        font("fb", "normal", Font.PLAIN, 12, 0xFFFFFF);
        font("fcg14", "big", Font.BOLD, 14, 0xFFFFFF);
        font("f", "black", Font.PLAIN, 12, 0x000000);
        font("arial11", "arial", Font.PLAIN, 11, 0xFFFFFF);
        font("so", "so", Font.BOLD, 11, 0xFFFFFF);
        font("fs0", "smallRed", Font.PLAIN, 10, 0xFF3030);
        font("fs1", "smallYellow", Font.PLAIN, 10, 0xFFE020);
        font("numFont", "yellow", Font.BOLD, 11, 0xFFE020);
        end("go/font.go");

        begin();
        img("logo", 120, 40, 0xE0A020); img("LogoSmall", 80, 26, 0xE0A020);
        img("bg", 96, 64, 0x2E7D32); img("soft", 360, 25, 0x1A237E);
        img("iconbig", 48, 48 * 8, 0xFF8F00); img("iconsmall", 32, 32 * 8, 0xFF8F00);
        img("playGamebig", 48, 48 * 4, 0x00ACC1); img("playGamesmall", 32, 32 * 4, 0x00ACC1);
        img("check1", 12, 12, 0x43A047); img("ovuong", 12, 12, 0xEEEEEE);
        img("msg0", 16, 12, 0xFDD835); img("msg1", 16, 12, 0xFB8C00); img("check", 12, 12 * 4, 0x7CB342);
        end("go/on.go");

        begin();
        img("ready", 16, 16, 0x66BB6A); img("owner", 16, 16, 0xFFCA28); img("arrowup", 9, 9, 0xFFFFFF);
        img("iconChat", 16, 16, 0x29B6F6); img("tick0", 8, 10, 0xFFEB3B); img("tick1", 8, 10, 0x757575);
        img("stat", 16, 16 * 3, 0xEF5350); img("room", 16, 16, 0x8D6E63); img("iconTop", 16, 16, 0xFFD54F);
        img("arrowPopup", 9, 9 * 4, 0xFFFFFF);
        end("main");

        begin();
        img("cr", 12, 12, 0xD7B377); img("cr0", 12, 12, 0x212121); img("cr1", 12, 12, 0xFAFAFA);
        img("crlast", 12, 12, 0xE53935); img("pointer", 12, 12, 0xFF1744);
        end("img.on");

        begin();
        img("den", 26, 26 * 6, 0x37474F); img("trang", 26, 26 * 6, 0xECEFF1);
        img("denSmall", 16, 16 * 6, 0x37474F); img("trangSmall", 16, 16 * 6, 0xECEFF1);
        img("winlose", 60, 16 * 3, 0xAB47BC); img("cardBgr", 16, 32, 0xFFF8E1);
        img("cardNumb", 16, 16 * 7, 0xFFE0B2); img("arrow", 13, 11, 0xF4511E); img("toi", 100, 17 * 4, 0x5C6BC0);
        end("migo/migo");

        begin();
        img("emoticon", 18, 18 * 25, 0xFFEE58);
        for (int i = 1; i <= 10; i++) img(String.valueOf(i), 32, 32, 0xFFEE58);
        end("icon");

        // star.png is written as a plain file, not into a pack, and provider.txt holds the ASCII
        // text "1".
        ImageIO.write(flat(16, 16, 0xFFD600), "png", new File(OUT, "star.png"));
        Files.write(new File(OUT, "provider.txt").toPath(), "1".getBytes("US-ASCII"));
    }

    static void begin() {
        pack = new ByteArrayOutputStream();
        out = new DataOutputStream(pack);
        count = 0;
    }

    static void entry(String name, byte[] data) throws Exception {
        out.writeUTF(name);
        out.writeInt(data.length);
        out.write(data);
        count++;
    }

    static void end(String path) throws Exception {
        File f = new File(OUT, path);
        f.getParentFile().mkdirs();
        DataOutputStream file = new DataOutputStream(new FileOutputStream(f));
        // The count must come first, so the whole pack is buffered before writing; writeShort
        // keeps only its low 16 bits.
        file.writeShort(count);
        file.write(pack.toByteArray());
        file.close();
    }

    static BufferedImage flat(int w, int h, int rgb) {
        // TYPE_INT_RGB has no alpha, so every placeholder is fully opaque.
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        return im;
    }

    static byte[] png(BufferedImage im) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    static void img(String name, int w, int h, int rgb) throws Exception {
        // The entry name gets ".png" appended; for example, img("cr", ...) stores "cr.png".
        entry(name + ".png", png(flat(w, h, rgb)));
    }

    // metrics: charMap (UTF), one width byte per char, lineHeight byte, spacing byte; glyph k at (0, k * lineHeight)
    static void font(String image, String metrics, int style, int size, int rgb) throws Exception {
        // The 0.75 horizontal scale narrows each glyph to three quarters of its width at the same
        // height.
        Font font = new Font(Font.SANS_SERIF, style, size).deriveFont(AffineTransform.getScaleInstance(0.75, 1));
        // This 1×1 image only supplies a Graphics for font metrics and a render context.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        FontMetrics fm = g.getFontMetrics(font);
        Rectangle2D r = font.createGlyphVector(g.getFontRenderContext(), chars).getVisualBounds();
        // Line height spans the whole set's ink. For example, minY -11.3 and maxY 3.2 give top =
        // -12 and lh = 4 - (-12) = 16.
        int top = (int) Math.floor(r.getMinY()), lh = (int) Math.ceil(r.getMaxY()) - top;
        byte[] widths = new byte[chars.length()];
        // One cell per character, stacked vertically and 2 * size wide; ink past that width is
        // clipped and never measured.
        BufferedImage im = new BufferedImage(2 * size, lh * widths.length, BufferedImage.TYPE_INT_ARGB);
        g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(new Color(rgb));
        // a glyph's width: its advance, or its ink and a pixel of gap where accents reach past the advance
        for (int k = 0; k < widths.length; k++) {
            // Drawing at k * lh - top puts the baseline -top rows into cell k, so the highest ink
            // in the set lands on the cell's first row.
            g.drawString(chars.substring(k, k + 1), 0, k * lh - top);
            widths[k] = (byte) fm.charWidth(chars.charAt(k));
            for (int x = 0; x < 2 * size; x++)
                for (int y = k * lh; y < k * lh + lh; y++) if (im.getRGB(x, y) >>> 24 > 127) widths[k] = (byte) Math.max(widths[k], x + 2);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeUTF(chars);
        d.write(widths);
        d.writeByte(lh);
        // Spacing is always 0.
        d.writeByte(0);
        // The glyph image and its metrics become two entries, named image + ".png" and metrics.
        entry(image + ".png", png(im));
        entry(metrics, b.toByteArray());
    }
}

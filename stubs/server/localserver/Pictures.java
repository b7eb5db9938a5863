package localserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Pictures for the local server (stand-in for the app's server): the picture captcha, drawn as
 * seven-segment bars so no font is needed, a plain avatar, and Base64 image decoding.
 */
final class Pictures {
    /** Segments a..g as bits 0..6 for the digits 0..9. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Pictures() {}

    /** A 120x40 PNG of the digits with noise lines, as plain Base64 without line breaks. */
    static String captcha(String code, Random rnd) {
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F6F8));
        g.fillRect(0, 0, 120, 40);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + rnd.nextInt(90), 150 + rnd.nextInt(90), 150 + rnd.nextInt(90)));
            g.drawLine(rnd.nextInt(120), rnd.nextInt(40), rnd.nextInt(120), rnd.nextInt(40));
        }
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(rnd.nextInt(110), rnd.nextInt(110), rnd.nextInt(110)));
            digit(g, DIGITS[code.charAt(i) - '0'], 10 + i * 27, 5 + rnd.nextInt(5), 17, 26, 3);
        }
        g.dispose();
        return base64(img);
    }

    private static void digit(Graphics2D g, int bits, int x, int y, int w, int h, int t) {
        int half = h / 2;
        int[][] bars = {{x, y, w, t}, {x + w - t, y, t, half}, {x + w - t, y + half, t, half},
                {x, y + h - t, w, t}, {x, y + half, t, half}, {x, y, t, half}, {x, y + half - t / 2, w, t}};
        for (int s = 0; s < 7; s++) {
            if ((bits & (1 << s)) != 0) g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
        }
    }

    /** A 64x64 PNG: one filled circle in the given colour. */
    static byte[] avatar(Color color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    static String base64(BufferedImage img) {
        return Base64.getEncoder().encodeToString(png(img));
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Decodes Base64 (a "data:...;base64," prefix allowed) into an image; null when it is none. */
    static BufferedImage decode(String b64) {
        if (b64 == null) return null;
        String raw = b64.startsWith("data:") ? b64.substring(b64.indexOf(',') + 1) : b64;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(raw)));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }
}

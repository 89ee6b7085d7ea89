/*
 * Blurs a bitmap by first scaling it by the given factor and then running three rounds of
 * sliding-window averages over its packed ARGB pixels. Each round averages along the rows and then
 * along the columns. The result is a new mutable bitmap of the scaled size.
 */
package dalmevia.dalmevia.dalmevia.Util;

import android.graphics.Bitmap;

/**
 * A box blur run three times (close to a gaussian), on a copy scaled by the given factor.
 */
public class FastBlur {
    public Bitmap processBlur(Bitmap source, float scale, int radius) {
        // Sizes are rounded and never drop below 1. For example, a scale of 0.25 on a 1080x720
        // source gives 270x180.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the scaled copy with no blur.
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // Each round blurs the rows from pixels into temp, then the columns from temp back
            // into pixels, so the finished data always ends up in pixels.
            boxBlur(pixels, temp, width, height, radius, true);
            boxBlur(temp, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One pass along rows (horizontal) or columns, with a running sum over 2 * radius + 1 pixels. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // Positions past either end are clamped, so edge pixels count more than once. With
                // radius 2 at i = 0, the window sums pixels 0, 0, 0, 1 and 2.
                int p = in[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha in the range 0 to 255 even when the top bit of
                // the pixel is set.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int count = 2 * radius + 1;
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // Slides the window one step to the right: the pixel entering at i + radius + 1 is
                // added and the one leaving at i - radius is subtracted, so the sum always covers
                // count pixels.
                int add = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                int sub = in[index(line, clamp(i - radius, length), width, horizontal)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}

package com.LandeTec.SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java: three box blur passes in each direction, which together come
 * close to a Gaussian blur.
 */
public class BlurBuilder {
    private static final int PASSES = 3;

    /**
     * Returns a new mutable ARGB_8888 bitmap of the same size holding the blurred image. The
     * radius, in pixels, is clamped to 1..25. The input is left as it is.
     */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        int r = Math.max(1, Math.min(25, radius));
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < height; y++)
                blurLine(pixels, temp, y * width, 1, width, r);
            for (int x = 0; x < width; x++)
                blurLine(temp, pixels, x, width, height, r);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Box-blurs one row or column: len pixels from start, step apart. Each output pixel is the
     * mean of the 2r+1 pixels around it, with the edge pixels repeated beyond the ends.
     */
    private static void blurLine(int[] src, int[] dst, int start, int step, int len, int r) {
        int div = 2 * r + 1;
        int a = 0, red = 0, green = 0, blue = 0;
        for (int i = -r; i <= r; i++) {
            int c = src[start + Math.max(0, Math.min(len - 1, i)) * step];
            a += c >>> 24;
            red += (c >> 16) & 0xff;
            green += (c >> 8) & 0xff;
            blue += c & 0xff;
        }
        int half = div / 2;
        for (int i = 0; i < len; i++) {
            dst[start + i * step] = ((a + half) / div) << 24 | ((red + half) / div) << 16
                    | ((green + half) / div) << 8 | ((blue + half) / div);
            // Slide the window: drop the pixel leaving on the left, add the one entering on the right.
            int out = src[start + Math.max(0, i - r) * step];
            int in = src[start + Math.min(len - 1, i + r + 1) * step];
            a += (in >>> 24) - (out >>> 24);
            red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            blue += (in & 0xff) - (out & 0xff);
        }
    }
}

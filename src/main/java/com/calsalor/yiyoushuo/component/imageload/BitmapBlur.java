/*
 * Blurs either the source or a copy of it. blur reads every pixel into an int array, runs boxBlur
 * horizontally and then vertically three times, alternating between two arrays, and writes the
 * result back. boxBlur keeps a running sum per channel over a window of 2r+1 pixels and clamps
 * reads at the edges.
 */
package com.calsalor.yiyoushuo.component.imageload;

import android.graphics.Bitmap;

/**
 * Blur by three passes of a box blur in each direction (close to a gaussian blur).
 */
public class BitmapBlur {

    /**
     * The source is changed only when canReuseInBitmap is set and the source is mutable; otherwise
     * an ARGB_8888 copy is blurred. A radius below 1 returns that bitmap unblurred.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each of the three passes uses a third of the radius, with a minimum of 1: radius 10
        // gives r = 3, a window of 7 pixels.
        int r = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass goes from pix to tmp and the vertical pass from tmp back to pix,
            // so each round ends in pix.
            boxBlur(pix, tmp, w, h, r, true);
            boxBlur(tmp, pix, w, h, r, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // Alpha is taken with >>> so that it stays unsigned; the sums are later divided
                // with integer division, so channel values round down.
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
                // The window slides by dropping the pixel at i - r and adding the one at i + r +
                // 1, both clamped, so edge pixels count several times near the borders.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                rr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}

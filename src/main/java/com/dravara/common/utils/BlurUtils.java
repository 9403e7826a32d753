package com.dravara.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a bitmap into an ImageView: {@code BlurUtils.with(ctx).size(300f).put(bitmap, view)}.
 * The bitmap is first scaled so its longer side is at most {@code size} pixels, then box-blurred.
 */
public class BlurUtils {

    private static final int RADIUS = 8;

    private final Context context;
    private float size = 300f;

    private BlurUtils(Context context) {
        this.context = context;
    }

    public static BlurUtils with(Context context) {
        return new BlurUtils(context);
    }

    public BlurUtils size(float size) {
        this.size = size;
        return this;
    }

    public void put(Bitmap source, ImageView target) {
        float scale = Math.min(1f, size / Math.max(source.getWidth(), source.getHeight()));
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, 1, width);
            boxBlur(buffer, pixels, height, width, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        target.setImageBitmap(blurred);
    }

    /**
     * One pass of a running-average blur along lines of {@code length} pixels, {@code step}
     * apart within a line and {@code lineStep} apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}

package com.brilaria.bitoz;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture for the selfie preview: scaled down, then a box blur run three times across the
 * rows and the columns, which comes close to a Gaussian blur.
 */
public class BlurBuilder {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 8;

    public static Bitmap blur(Context context, Bitmap image) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, 1, width);
            boxBlur(pixels, height, width, width, 1);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Replaces each pixel of each line with the mean of the pixels within BLUR_RADIUS on that line,
     * channel by channel. Pixel i of line l is pixels[l * lineStep + i * step].
     */
    private static void boxBlur(int[] pixels, int length, int lines, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++)
                line[i] = pixels[start + i * step];
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - BLUR_RADIUS), to = Math.min(length - 1, i + BLUR_RADIUS);
                int n = to - from + 1;
                int[] sum = new int[4];
                for (int j = from; j <= to; j++)
                    for (int c = 0; c < 4; c++)
                        sum[c] += (line[j] >>> (24 - 8 * c)) & 0xff;
                pixels[start + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
            }
        }
    }
}

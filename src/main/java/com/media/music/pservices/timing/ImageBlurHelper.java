package com.media.music.pservices.timing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.utility.UtilsLib;

/**
 * Bitmap helpers for the widget backgrounds and the blur transformation.
 */
public class ImageBlurHelper {

    /**
     * Draws the drawable over a new ARGB_8888 bitmap of width x height dp, so the drawable's
     * alpha and corner radius show as they are.
     */
    public static Bitmap drawableToBitmap(Context context, int widthDp, int heightDp, Drawable drawable) {
        int width = Math.max(1, UtilsLib.convertDPtoPixel(context, widthDp));
        int height = Math.max(1, UtilsLib.convertDPtoPixel(context, heightDp));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Smallest power of two that brings both sides down to maxSize or less. For example, 1000 x
     * 600 with maxSize 100 gives 16.
     */
    public static int calculateSampleSize(int width, int height, int maxSize) {
        int sampleSize = 1;
        while (width / sampleSize > maxSize || height / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}

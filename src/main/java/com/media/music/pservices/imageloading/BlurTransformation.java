/*
 * Glide bitmap transformation that shrinks a source bitmap by a sampling factor and then blurs the
 * smaller copy. A builder supplies context, radius and sampling, and applyOptions copies them into
 * the instance. transform draws the scaled source into a pooled or new ARGB_8888 bitmap, then
 * blurs it with RenderScript or StackBlurUtil. getId folds radius and sampling into Glide's cache
 * key.
 */
package com.media.music.pservices.imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.media.music.pservices.blur.StackBlurUtil;
import com.media.music.pservices.timing.ImageBlurHelper;

/**
 * Transformation that uses renderscript intrinsic blur. renderscript is only supported on api level
 * 17+, this transformation will fall back to {@link StackBlurUtil} on lower api levels.
 */
public class BlurTransformation extends BitmapTransformation {

    private Context context;
    private float radius;
    private int sampling;

    /**
     * Both constructors call this so they end up with identical settings.
     */
    private void applyOptions(BlurTransformationBuilder builder) {
        context  = builder.context;
        radius   = builder.radius;
        sampling = builder.sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int scaleFactor = sampling;
        // A sampling of 0 lets ImageBlurHelper.calculateSampleSize pick the factor from the source
        // dimensions.
        if (sampling == 0) {
            scaleFactor = ImageBlurHelper.calculateSampleSize(toTransform.getWidth(), toTransform.getHeight(), 100);
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // This is integer division: a 1000x600 source with factor 4 gives a 250x150 bitmap. The
        // factor must be nonzero here.
        int scaledWidth = width / scaleFactor;
        int scaledHeight = height / scaleFactor;

        // A pooled bitmap of the scaled size is reused when Glide has one; otherwise a new one is
        // allocated.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/factor makes drawBitmap at 0,0 shrink the whole source into the
        // smaller bitmap, and bitmap filtering smooths the downscale.
        canvas.scale(1 / (float) scaleFactor, 1 / (float) scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            RenderScript rs = null;
            try {
                rs = RenderScript.create(context.getApplicationContext());
                Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());
                // U8_4 matches the four 8-bit channels of the ARGB_8888 allocation.
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setRadius(radius);
                blur.setInput(input);
                // The blurred output is copied back into the scaled bitmap, which is returned
                // itself rather than a new bitmap.
                blur.forEach(output);output.copyTo(bitmap);
                return bitmap;
            } catch (RSRuntimeException e) {
            } finally {
                // This runs on both the return path and the exception path, so the RenderScript
                // context is released either way. After an RSRuntimeException, control continues
                // to the StackBlurUtil call below.
                if (rs != null) {
                    rs.destroy();
                }
            }
        }
        // This is reached below API 17 or after a RenderScript failure.
        return StackBlurUtil.blur(bitmap, radius);
    }

    @Override
    public String getId() {
        // Transformations with equal radius and sampling produce the same id, so Glide treats
        // their results as one cached entry.
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    private BlurTransformation(BlurTransformationBuilder builder, BitmapPool pool) {
        super(pool);
        applyOptions(builder);
    }
    private BlurTransformation(BlurTransformationBuilder builder) {
        super(builder.context);
        applyOptions(builder);
    }

    public static class BlurTransformationBuilder {
        private BitmapPool pool;
        private Context context;
        /**
         * The default radius is 5. Sampling stays 0, which means the factor is worked out per
         * bitmap in transform.
         */
        private float radius = 5;
        private int sampling;

        public BlurTransformationBuilder(Context context) {
            this.context = context;
        }

        public BlurTransformation build() {
            // With a pool set, the pool-taking superclass constructor is used; otherwise the
            // context one is used.
            if(pool != null) {
                return new BlurTransformation(this, pool);
            }
            return new BlurTransformation(this);
        }
    }
}

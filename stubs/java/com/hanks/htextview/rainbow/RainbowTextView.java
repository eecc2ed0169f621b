/*
 * Stand-in for HTextView's RainbowTextView (com.hanks:htextview-rainbow, not served): a TextView
 * whose text is painted with a colour gradient that keeps sliding across it. Only setColors, the
 * member the app calls; without colours it draws as a plain TextView.
 */
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RainbowTextView extends AppCompatTextView {

    /** Time for the gradient to slide once over twice the view's width, in ms. */
    private static final long SLIDE_PERIOD_MS = 2000L;

    private int[] colors;
    private LinearGradient gradient;
    private final Matrix gradientMatrix = new Matrix();

    public RainbowTextView(Context context) {
        super(context);
    }

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the colours of the gradient, spread evenly over the view's width.
     */
    public void setColors(int... colors) {
        this.colors = colors;
        gradient = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        if (colors == null || colors.length < 2 || width == 0) {
            getPaint().setShader(null);
            super.onDraw(canvas);
            return;
        }
        if (gradient == null) {
            gradient = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.MIRROR);
        }
        // A mirrored gradient repeats every two widths, so sliding by that much loops seamlessly.
        float progress = (SystemClock.uptimeMillis() % SLIDE_PERIOD_MS) / (float) SLIDE_PERIOD_MS;
        gradientMatrix.setTranslate(progress * 2 * width, 0);
        gradient.setLocalMatrix(gradientMatrix);
        getPaint().setShader(gradient);
        super.onDraw(canvas);
        postInvalidateOnAnimation();
    }
}

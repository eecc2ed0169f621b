package com.media.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Vertical letter index drawn beside a list. Touching or dragging over it reports the letter under
 * the finger, with its index in the alphabet, to the letter select listener; a letter is reported
 * again only after the finger has moved to another one.
 */
public class Alphabetik extends View {

    public interface LetterSelectListener {
        void onLetterSelected(View view, int position, String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] alphabet = new String[0];
    private LetterSelectListener letterSelectListener;
    private int lastIndex = -1;

    public Alphabetik(Context context) {
        super(context);
        init(context);
    }

    public Alphabetik(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.alphabetik_text));
        paint.setTextSize(getResources().getDimension(R.dimen.alphabetik_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the letters shown, top to bottom, and redraws the index.
     */
    public void setAlphabet(String[] alphabet) {
        this.alphabet = alphabet == null ? new String[0] : alphabet;
        lastIndex = -1;
        invalidate();
    }

    public void setOnLetterSelectListener(LetterSelectListener letterSelectListener) {
        this.letterSelectListener = letterSelectListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphabet.length == 0) {
            return;
        }
        // Each letter gets an equal share of the height and is centred in its share.
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / alphabet.length;
        float x = getWidth() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < alphabet.length; i++) {
            float y = getPaddingTop() + cellHeight * i + cellHeight / 2f - textOffset;
            canvas.drawText(alphabet[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphabet.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / alphabet.length;
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                index = Math.max(0, Math.min(alphabet.length - 1, index));
                if (index != lastIndex) {
                    lastIndex = index;
                    if (letterSelectListener != null) {
                        letterSelectListener.onLetterSelected(this, index, alphabet[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastIndex = -1;
                return true;
            default:
                return true;
        }
    }
}

package com.media.music.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a tap on to onSingleClick only when the previous tap on the same
 * listener was at least MIN_CLICK_INTERVAL ms earlier, so a quick double tap acts once.
 */
public abstract class AbstractClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 400;
    private long lastClickTime = 0;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }
}

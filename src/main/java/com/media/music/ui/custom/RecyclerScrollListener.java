package com.media.music.ui.custom;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns list scrolling into two calls: onScrollDown once the list has moved down past a small
 * distance, onScrollUp once it has moved back up as far. Each is called once per change of
 * direction.
 */
public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrolledDistance > SCROLL_THRESHOLD && controlsVisible) {
            onScrollDown();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -SCROLL_THRESHOLD && !controlsVisible) {
            onScrollUp();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement in the direction that would change the state is counted.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onScrollDown();

    public abstract void onScrollUp();
}

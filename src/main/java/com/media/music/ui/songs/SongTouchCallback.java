package com.media.music.ui.songs;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.x;

/**
 * Rows can be dragged to a new order; a swipe only fades the row.
 */
public class SongTouchCallback extends x.a_2 {

    private ItemTouchListener listener;

    public interface ItemTouchListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public SongTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.w viewHolder,
                             float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Action state 1 is a swipe
        if (actionState == 1) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.b_4.setAlpha(alpha);
        }
        super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean c() {
        // Returning false turns off starting a drag by long press; drags start from the handle
        // instead.
        return false;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.w viewHolder, RecyclerView.w target) {
        // Positions are the adapter positions at the time of the move, passed before the list is
        // changed.
        listener.onItemMove(viewHolder.f(), target.f());
        return true;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.w viewHolder) {
        // Drag up and down, no swipe directions
        return x.a_2.d(3, 0);
    }

    @Override
    public void b(RecyclerView.w viewHolder, int i) {
        // Positions that no longer exist in the adapter are passed on unchanged.
        listener.onItemDismiss(viewHolder.f());
    }
}

/*
 * Turns ItemTouchHelper gestures into calls on an ItemTouchListener. Dragging a row vertically
 * reports each move with the adapter positions of the dragged row and the row it passes, and a
 * swipe reports a dismissal. Long-press drag is off, so a drag begins only when started
 * explicitly.
 */
package com.media.music.ui.songs;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SongTouchCallback extends ItemTouchHelper.Callback {

    private ItemTouchListener listener;

    public interface ItemTouchListener {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }

    public SongTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                             float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Action state 1 is a swipe
        if (actionState == 1) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = 1.0f - Math.abs(dX) / (float) recyclerView.getWidth();
            // Alpha falls linearly with the horizontal offset: in a list 1000 px wide, a 250 px
            // swipe gives 1 - 250/1000 = 0.75.
            viewHolder.itemView.setAlpha(alpha);
        }
        // The base call still moves the view by dX and dY; the alpha is only added on top.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down, no swipe directions
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // No swipe directions are allowed above, so gestures never reach this path.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}

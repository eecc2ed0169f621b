/*
 * Touch listener that starts a drag of its row through the adapter's clickListener, which
 * BookFragment sets to its ItemTouchHelper.
 */
package com.media.music.ui.audiobook;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags an item as soon as the touched view goes down.
 */

class DragHandleTouchListener implements View.OnTouchListener {
    final AudioBookAdapter.ViewHolder holder;

    DragHandleTouchListener(AudioBookAdapter.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.adapter.clickListener.startDrag(holder);
        }
        // Returning false leaves the event unconsumed so other handlers still see it.
        return false;
    }
}

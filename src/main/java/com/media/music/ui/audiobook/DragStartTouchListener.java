/*
 * Touch listener that starts dragging its row on the first finger-down, calling startDrag on the
 * adapter's clickListener, which BookFragment sets to its ItemTouchHelper.
 */
package com.media.music.ui.audiobook;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags an item as soon as touched.
 */

class DragStartTouchListener implements View.OnTouchListener {
    final AudioBookAdapter.ViewHolder holder;


    DragStartTouchListener(AudioBookAdapter.ViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            holder.adapter.clickListener.startDrag(holder);
        }
        // The event is not consumed, so the view's other touch and click handling still runs.
        return false;
    }
}

/*
 * Starts dragging a row as soon as a finger touches it, using the adapter's item touch helper.
 */
package com.media.music.ui.songs;

import android.view.MotionEvent;
import android.view.View;

class HolderTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN. Returning false leaves the touch to other handlers.
        if (event.getActionMasked() == 0) {
            holder.songAdapter.itemTouchHelper.startDrag(holder);
        }
        return false;
    }

    HolderTouchListener(SongAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    final SongAdapter.ViewHolder holder;
}

/*
 * Click handler that the view binding attaches to the play_close view; a click that passes the
 * base class's debouncing reaches doClick, which calls onPlayClose on the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    CloseClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayClose();
    }
}

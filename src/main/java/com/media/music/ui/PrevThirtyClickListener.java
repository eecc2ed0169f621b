/*
 * Click handler that the view binding attaches to the action_prev_30 view; a click that passes the
 * base class's debouncing reaches doClick, which calls onPlayaction_prev_30 on the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevThirtyClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    PrevThirtyClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayaction_prev_30();
    }
}

/*
 * Click handler that the view binding attaches to the action_prev_10 view; once the base class's
 * debouncing lets a click through, doClick calls onPlayaction_prev_10 on the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevTenClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    PrevTenClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayaction_prev_10();
    }
}

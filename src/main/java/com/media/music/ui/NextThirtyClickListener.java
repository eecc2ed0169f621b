/*
 * Click handler that the view binding attaches to the action_next_30 view; rapid repeat clicks are
 * dropped by the debouncing base class, and accepted ones call onPlayaction_next_30 on the
 * activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextThirtyClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    NextThirtyClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayaction_next_30();
    }
}

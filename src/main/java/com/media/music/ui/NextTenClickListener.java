/*
 * Click handler that the view binding attaches to the action_next_10 view; after the debouncing
 * base class accepts a click, doClick forwards it to onPlayaction_next_10 on the activity.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextTenClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    NextTenClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlayaction_next_10();
    }
}

/*
 * Click handler that the view binding attaches to the play_play view; the debouncing base class
 * filters rapid repeat clicks before doClick forwards to activity.onPlay.
 */
package com.media.music.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayClickListener extends DebouncingOnClickListener {
    final FloatingPlayerActivity_ViewBinding binding;
    final FloatingPlayerActivity activity;

    PlayClickListener(FloatingPlayerActivity_ViewBinding binding, FloatingPlayerActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onPlay();
    }
}

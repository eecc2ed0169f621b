/*
 * Forwards a click on the 5-second back button to PlayingPlayerView.onPlayaction_prev_5, relying
 * on DebouncingOnClickListener to drop rapid repeated clicks.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class Prev5ClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView target;

    Prev5ClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onPlayaction_prev_5();
    }
}

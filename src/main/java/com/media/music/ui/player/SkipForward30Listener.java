/*
 * Forwards a tap to PlayingPlayerView.onPlayaction_next_30; DebouncingOnClickListener ignores
 * further clicks until its reset runs, so rapid taps do not stack calls.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipForward30Listener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView view;

    SkipForward30Listener(PlayingPlayerView_ViewBinding playingPlayerView_ViewBinding, PlayingPlayerView playingPlayerView) {
        this.binding = playingPlayerView_ViewBinding;
        this.view = playingPlayerView;
    }

    @Override
    public void doClick(View view) {
        this.view.onPlayaction_next_30();
    }
}

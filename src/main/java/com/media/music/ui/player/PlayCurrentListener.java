/*
 * Hands a debounced tap to PlayingPlayerView.onPlayCurrentSong; the listener keeps no state beyond
 * the view and binding passed in at construction.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayCurrentListener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView view;

    PlayCurrentListener(PlayingPlayerView_ViewBinding playingPlayerView_ViewBinding, PlayingPlayerView playingPlayerView) {
        this.binding = playingPlayerView_ViewBinding;
        this.view = playingPlayerView;
    }

    @Override
    public void doClick(View view) {
        this.view.onPlayCurrentSong();
    }
}

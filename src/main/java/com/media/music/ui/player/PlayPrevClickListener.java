/*
 * Forwards a click on the previous-track button to PlayingPlayerView.onPlayPrevSong, relying on
 * DebouncingOnClickListener to drop rapid repeated clicks.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayPrevClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView target;

    PlayPrevClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onPlayPrevSong();
    }
}

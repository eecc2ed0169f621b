/*
 * Forwards a click on the next-track button to PlayingPlayerView.onPlayNextSong, relying on
 * DebouncingOnClickListener to drop rapid repeated clicks.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayNextClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView target;

    PlayNextClickListener(PlayingPlayerView_ViewBinding binding, PlayingPlayerView target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onPlayNextSong();
    }
}

/*
 * Forwards a tap to PlayingPlayerView.onAddSongToPlaylist; DebouncingOnClickListener ignores
 * further clicks until its reset runs, so a quick double tap triggers one call.
 */
package com.media.music.ui.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddToPlaylistClickListener extends DebouncingOnClickListener {
    final PlayingPlayerView_ViewBinding binding;
    final PlayingPlayerView view;

    AddToPlaylistClickListener(PlayingPlayerView_ViewBinding playingPlayerView_ViewBinding, PlayingPlayerView playingPlayerView) {
        this.binding = playingPlayerView_ViewBinding;
        this.view = playingPlayerView;
    }

    @Override
    public void doClick(View view) {
        this.view.onAddSongToPlaylist();
    }
}

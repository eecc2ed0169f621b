/*
 * Forwards a debounced click to onPlay on the PlayerSongView captured at construction, ignoring
 * the clicked view and dropping quick repeat taps.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayClickListener extends DebouncingOnClickListener {
    final PlayerSongView_ViewBinding binding;
    final PlayerSongView view;

    PlayClickListener(PlayerSongView_ViewBinding playerSongView_ViewBinding, PlayerSongView playerSongView) {
        super();
        this.binding = playerSongView_ViewBinding;
        this.view = playerSongView;
    }

    @Override
    public void doClick(View view) {
        this.view.onPlay();
    }
}

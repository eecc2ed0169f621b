/*
 * Forwards a debounced click to onOpenPlayerScreen on the PlayerSongView captured at construction;
 * the base class drops repeat taps that come too quickly.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenPlayerClickListener extends DebouncingOnClickListener {
    final PlayerSongView_ViewBinding binding;
    final PlayerSongView view;

    OpenPlayerClickListener(PlayerSongView_ViewBinding playerSongView_ViewBinding, PlayerSongView playerSongView) {
        super();
        this.binding = playerSongView_ViewBinding;
        this.view = playerSongView;
    }

    /**
     * The clicked view passed in is ignored; the captured PlayerSongView is the target.
     */
    @Override
    public void doClick(View view) {
        this.view.onOpenPlayerScreen();
    }
}

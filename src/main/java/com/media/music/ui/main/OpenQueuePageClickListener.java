/*
 * Forwards a debounced click to onOpenPlayerScreenQueuePage on the PlayerSongView given at
 * construction, whatever view was actually clicked; quick repeat taps are dropped.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenQueuePageClickListener extends DebouncingOnClickListener {
    final PlayerSongView_ViewBinding binding;
    final PlayerSongView view;

    OpenQueuePageClickListener(PlayerSongView_ViewBinding playerSongView_ViewBinding, PlayerSongView playerSongView) {
        super();
        this.binding = playerSongView_ViewBinding;
        this.view = playerSongView;
    }

    @Override
    public void doClick(View view) {
        this.view.onOpenPlayerScreenQueuePage();
    }
}

/*
 * Calls the same onOpenPlayerScreen as OpenPlayerClickListener, so both bound views open the
 * player screen the same way, with repeat taps debounced by the base class.
 */
package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenPlayerFromMiniClickListener extends DebouncingOnClickListener {
    final PlayerSongView_ViewBinding binding;
    final PlayerSongView view;

    OpenPlayerFromMiniClickListener(PlayerSongView_ViewBinding playerSongView_ViewBinding, PlayerSongView playerSongView) {
        super();
        this.binding = playerSongView_ViewBinding;
        this.view = playerSongView;
    }

    @Override
    public void doClick(View view) {
        this.view.onOpenPlayerScreen();
    }
}

/*
 * Passes each debounced click to the activity's onCreatePlaylist. Taps that ButterKnife's
 * debouncing drops never reach it.
 */
package com.media.music.ui.audiobook.addsong.song;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreatePlaylistClickListener extends DebouncingOnClickListener {
    final SongToPlaylistActivity_ViewBinding binding;

    final SongToPlaylistActivity activity;

    CreatePlaylistClickListener(SongToPlaylistActivity_ViewBinding binding, SongToPlaylistActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onCreatePlaylist();
    }
}

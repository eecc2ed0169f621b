/*
 * Sends each debounced click on the view it is attached to into the activity's sortListSong, which
 * reorders the song list.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
    final PlaylistAddSongActivity_ViewBinding binding;
    final PlaylistAddSongActivity activity;

    SortClickListener(PlaylistAddSongActivity_ViewBinding binding, PlaylistAddSongActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.sortListSong();
    }
}

/*
 * Sends each debounced click into the activity's onSearch, the same as SearchButtonListener. It
 * keeps a reference to the view binding and to the activity.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
    final PlaylistAddSongActivity_ViewBinding binding;
    final PlaylistAddSongActivity activity;

    SearchClickListener(PlaylistAddSongActivity_ViewBinding binding, PlaylistAddSongActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onSearch();
    }
}

/*
 * Sends every debounced click on the view it is attached to into the activity's onSearch. It
 * stores the view binding and the activity, and calls only the activity.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonListener extends DebouncingOnClickListener {
    final PlaylistAddSongActivity_ViewBinding binding;
    final PlaylistAddSongActivity activity;

    SearchButtonListener(PlaylistAddSongActivity_ViewBinding binding, PlaylistAddSongActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onSearch();
    }
}

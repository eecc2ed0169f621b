/*
 * Sends a click on the sort control to the fragment's sortListSong and passes the clicked view
 * with it. It extends ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortSongClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    SortSongClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.sortListSong(view);
    }
}

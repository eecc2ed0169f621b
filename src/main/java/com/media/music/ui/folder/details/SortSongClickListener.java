/*
 * Forwards a click to the fragment's sortListSong and passes the clicked view along. The
 * debouncing base class drops repeat clicks until it re-enables itself.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortSongClickListener extends DebouncingOnClickListener {

    final FolderDetailsFragment_ViewBinding binding;
    final FolderDetailsFragment fragment;

    SortSongClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.sortListSong(view);
    }
}

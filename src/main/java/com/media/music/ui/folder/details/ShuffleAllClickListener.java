/*
 * Forwards a click on the bound view to the fragment's shuffAllSong. The debouncing base class
 * drops repeat clicks until it re-enables itself, so a double tap shuffles once.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleAllClickListener extends DebouncingOnClickListener {

    final FolderDetailsFragment_ViewBinding binding;
    final FolderDetailsFragment fragment;

    ShuffleAllClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.shuffAllSong();
    }
}

/*
 * Forwards a click on the bound view to the fragment's onShowAlbumContextMenu. The debouncing base
 * class ignores clicks that arrive before it re-enables itself, so a rapid double tap opens the
 * menu once.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumContextMenuClickListener extends DebouncingOnClickListener {

    final FolderDetailsFragment_ViewBinding binding;
    final FolderDetailsFragment fragment;

    AlbumContextMenuClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onShowAlbumContextMenu();
    }
}

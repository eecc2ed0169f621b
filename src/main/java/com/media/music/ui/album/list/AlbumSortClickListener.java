/*
 * Forwards a debounced tap from the album view binding to AlbumFragment.sortListAlbum, which
 * handles the album sort action.
 */
package com.media.music.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumSortClickListener extends DebouncingOnClickListener {
    final AlbumFragment fragment;

    final AlbumFragment_ViewBinding binding;

    AlbumSortClickListener(AlbumFragment_ViewBinding binding, AlbumFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.sortListAlbum();
    }
}

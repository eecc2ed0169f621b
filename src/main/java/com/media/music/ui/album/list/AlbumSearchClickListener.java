/*
 * Forwards a debounced tap from the album view binding to AlbumFragment.onAlbumSearch, the same
 * method AlbumSearchIconClickListener calls.
 */
package com.media.music.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumSearchClickListener extends DebouncingOnClickListener {
    final AlbumFragment fragment;

    final AlbumFragment_ViewBinding binding;

    AlbumSearchClickListener(AlbumFragment_ViewBinding binding, AlbumFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onAlbumSearch();
    }
}

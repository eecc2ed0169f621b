/*
 * Click listener built by the album view binding that forwards each tap to
 * AlbumFragment.onClearAlbumSearch; DebouncingOnClickListener drops repeated clicks that arrive in
 * quick succession.
 */
package com.media.music.ui.album.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumClearSearchClickListener extends DebouncingOnClickListener {
    final AlbumFragment fragment;

    final AlbumFragment_ViewBinding binding;

    AlbumClearSearchClickListener(AlbumFragment_ViewBinding binding, AlbumFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClearAlbumSearch();
    }
}

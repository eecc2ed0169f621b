/*
 * Attached by ArtistDetailsFragment_ViewBinding to the sort button; a debounced tap passes the
 * tapped view to sortListSong, which opens the artist details sort menu with it.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortSongClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;

    final ArtistDetailsFragment_ViewBinding binding;

    SortSongClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.sortListSong(view);
    }
}

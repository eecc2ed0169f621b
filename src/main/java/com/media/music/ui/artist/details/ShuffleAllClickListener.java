/*
 * Attached by ArtistDetailsFragment_ViewBinding to the shuffle button; a debounced tap calls
 * shuffAllSong, which plays the fragment's current songs in shuffled order.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleAllClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;

    final ArtistDetailsFragment_ViewBinding binding;

    ShuffleAllClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.shuffAllSong();
    }
}

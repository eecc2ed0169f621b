/*
 * Attached by ArtistDetailsFragment_ViewBinding to the back button; a debounced tap calls the
 * fragment's onBack, which runs the host activity's back handling.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;

    final ArtistDetailsFragment_ViewBinding binding;

    BackClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBack();
    }
}

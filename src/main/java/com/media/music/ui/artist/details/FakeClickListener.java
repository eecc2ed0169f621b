/*
 * Attached by ArtistDetailsFragment_ViewBinding to the root container; each debounced tap calls
 * the fragment's fakeClick, whose body is empty, so the tap has no effect.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
    final ArtistDetailsFragment fragment;

    final ArtistDetailsFragment_ViewBinding binding;

    FakeClickListener(ArtistDetailsFragment_ViewBinding binding, ArtistDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.fakeClick();
    }
}

/*
 * Sends a click on its bound view to the playlist details fragment's fakeClick. It extends
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    FakeClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.fakeClick();
    }
}

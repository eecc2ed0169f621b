/*
 * Sends a click on the add-song control to the playlist details fragment's onAddSongToPlaylist. It
 * extends ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddSongClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    AddSongClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onAddSongToPlaylist();
    }
}

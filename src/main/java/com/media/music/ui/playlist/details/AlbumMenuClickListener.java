/*
 * Sends a click on the album menu control to the playlist details fragment's
 * onShowAlbumContextMenu. It extends ButterKnife's DebouncingOnClickListener, which drops rapid
 * repeat clicks.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumMenuClickListener extends DebouncingOnClickListener {
    final PlaylistDetailsFragment_ViewBinding binding;
    final PlaylistDetailsFragment fragment;

    AlbumMenuClickListener(PlaylistDetailsFragment_ViewBinding binding, PlaylistDetailsFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onShowAlbumContextMenu();
    }
}

/*
 * Sends a click on the share hint's close control to the playlist fragment's
 * onCloseImportSharePlaylistHint. It extends ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseShareHintClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;

    CloseShareHintClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onCloseImportSharePlaylistHint();
    }
}

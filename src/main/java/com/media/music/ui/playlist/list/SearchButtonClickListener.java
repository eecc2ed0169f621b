/*
 * Sends a click on the search button to the playlist fragment's onPlayListSearch. It extends
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;

    SearchButtonClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onPlayListSearch();
    }
}

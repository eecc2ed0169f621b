/*
 * Sends a click on the clear-search control to the playlist list fragment's onCleaPlayListSearch.
 * It extends ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.media.music.ui.playlist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
    final PlaylistFragment_ViewBinding binding;
    final PlaylistFragment fragment;

    ClearSearchClickListener(PlaylistFragment_ViewBinding binding, PlaylistFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View view) {
        fragment.onCleaPlayListSearch();
    }
}

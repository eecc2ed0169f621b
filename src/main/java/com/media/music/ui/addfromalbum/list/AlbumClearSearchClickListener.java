/*
 * Debounced click listener for the album screen's clear-search control. Each accepted click calls
 * onClearAlbumSearch on the activity.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumClearSearchClickListener extends DebouncingOnClickListener {
    final AlbumBrowAct_ViewBinding binding;
    final AlbumBrowAct activity;
    AlbumClearSearchClickListener(AlbumBrowAct_ViewBinding binding, AlbumBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClearAlbumSearch();
    }
}

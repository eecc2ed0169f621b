/*
 * Forwards a tap on the clear-search button to the activity's clear handler. The ButterKnife base
 * class drops rapid repeat clicks before doClick runs.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
    final ArtistBrowAct_ViewBinding binding;
    final ArtistBrowAct activity;

    ClearSearchClickListener(ArtistBrowAct_ViewBinding binding, ArtistBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClearArtistSearch();
    }
}

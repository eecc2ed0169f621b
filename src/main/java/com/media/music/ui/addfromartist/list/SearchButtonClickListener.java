/*
 * Forwards a tap on the search icon to the activity's search handler, which the search title's
 * listener also calls. The base class debounces repeat clicks.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
    final ArtistBrowAct_ViewBinding binding;
    final ArtistBrowAct activity;

    SearchButtonClickListener(ArtistBrowAct_ViewBinding binding, ArtistBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onArtistsSearch();
    }
}

/*
 * Forwards a tap on the search title to the activity's search handler, the same one the search
 * icon calls. The base class debounces repeat clicks.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleClickListener extends DebouncingOnClickListener {
    final ArtistBrowAct_ViewBinding binding;
    final ArtistBrowAct activity;

    SearchTitleClickListener(ArtistBrowAct_ViewBinding binding, ArtistBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onArtistsSearch();
    }
}

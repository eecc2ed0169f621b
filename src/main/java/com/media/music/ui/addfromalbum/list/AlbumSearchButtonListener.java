/*
 * Debounced click listener that calls onAlbumSearch on the activity for each accepted click.
 * AlbumSearchClickListener makes the same call for its own view.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumSearchButtonListener extends DebouncingOnClickListener {
    final AlbumBrowAct_ViewBinding binding;
    final AlbumBrowAct activity;
    AlbumSearchButtonListener(AlbumBrowAct_ViewBinding binding, AlbumBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAlbumSearch();
    }
}

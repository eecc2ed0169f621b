/*
 * Debounced click listener for the album sort control. Each accepted click calls sortListAlbum on
 * the activity.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumSortClickListener extends DebouncingOnClickListener {
    final AlbumBrowAct_ViewBinding binding;
    final AlbumBrowAct activity;
    AlbumSortClickListener(AlbumBrowAct_ViewBinding binding, AlbumBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.sortListAlbum();
    }
}

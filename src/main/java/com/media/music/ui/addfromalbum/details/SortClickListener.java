/*
 * Debounced click handler, created by AlbumDetailsAct_ViewBinding, that passes the clicked sort
 * button to the activity, which opens the sort menu for that view.
 */
package com.media.music.ui.addfromalbum.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener
{
    final AlbumDetailsAct activity;
    final AlbumDetailsAct_ViewBinding binding;

    SortClickListener(AlbumDetailsAct_ViewBinding binding, AlbumDetailsAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.sortListSong(view);
    }
}

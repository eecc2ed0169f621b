/*
 * Debounced click handler, created by AlbumDetailsAct_ViewBinding, that forwards shuffle-button
 * clicks to the activity, which plays its current song list shuffled.
 */
package com.media.music.ui.addfromalbum.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener
{
    final AlbumDetailsAct activity;
    final AlbumDetailsAct_ViewBinding binding;

    ShuffleClickListener(AlbumDetailsAct_ViewBinding binding, AlbumDetailsAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.shuffAllSong();
    }
}

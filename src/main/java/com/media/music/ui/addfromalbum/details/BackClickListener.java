/*
 * Debounced click handler, created by AlbumDetailsAct_ViewBinding, that forwards back-button
 * clicks to AlbumDetailsAct.onBack, which leaves the screen.
 */
package com.media.music.ui.addfromalbum.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener
{
    final AlbumDetailsAct activity;
    final AlbumDetailsAct_ViewBinding binding;

    BackClickListener(AlbumDetailsAct_ViewBinding binding, AlbumDetailsAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBack();
    }
}

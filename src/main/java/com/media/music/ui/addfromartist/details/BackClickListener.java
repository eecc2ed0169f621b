/*
 * Debounced click listener for the artist screen's back button. Each accepted click calls onBack
 * on the activity.
 */
package com.media.music.ui.addfromartist.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final ArtistDetailsBrowAct_ViewBinding binding;
    final ArtistDetailsBrowAct activity;
    BackClickListener(ArtistDetailsBrowAct_ViewBinding binding, ArtistDetailsBrowAct activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onBack();
    }
}

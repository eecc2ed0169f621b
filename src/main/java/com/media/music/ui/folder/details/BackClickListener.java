/*
 * Forwards a click on the bound view to the fragment's onBack. Clicks that arrive before the
 * debouncing base class re-enables itself are dropped, so one quick double tap goes back once.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

    final FolderDetailsFragment_ViewBinding binding;
    final FolderDetailsFragment fragment;

    BackClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onBack();
    }
}

/*
 * Forwards a click on the bound view to the fragment's fakeClick. Extending the debouncing base
 * class means repeat clicks are ignored until it re-enables itself.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FakeClickListener extends DebouncingOnClickListener {

    final FolderDetailsFragment_ViewBinding binding;
    final FolderDetailsFragment fragment;

    FakeClickListener(FolderDetailsFragment_ViewBinding binding, FolderDetailsFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.fakeClick();
    }
}

/*
 * Sends floating-button clicks to the fragment's OnClick. The debouncing base class ignores clicks
 * that follow too closely after an earlier one, so quick repeated taps add only one screen.
 */
package com.media.music.ui.exclude.item.exclude;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
    final ExcludeFoldersFragment_ViewBinding binding;
    final ExcludeFoldersFragment fragment;

    FabClickListener(ExcludeFoldersFragment_ViewBinding binding, ExcludeFoldersFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        fragment.OnClick(p0);
    }
}

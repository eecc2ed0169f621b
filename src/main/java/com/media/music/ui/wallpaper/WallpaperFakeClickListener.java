/*
 * Forwards debounced clicks on the root container, installed by the view binding, to the
 * fragment's fakeClick handler, whose body is empty.
 */
package com.media.music.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WallpaperFakeClickListener extends DebouncingOnClickListener {
    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    WallpaperFakeClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment wallpaper) {
        super();
        this.binding = binding;
        this.fragment = wallpaper;
    }

    @Override
    public void doClick(View view) {
        fragment.fakeClick();
    }
}

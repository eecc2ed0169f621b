/*
 * Connects the previous arrow to the wallpaper fragment. Each debounced click calls
 * onPrevWallpaper, which steps the pager back unless it is already on the first page.
 */
package com.media.music.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WallpaperPrevClickListener extends DebouncingOnClickListener {

    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    WallpaperPrevClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment wallpaper) {
        super();
        this.binding = binding;
        this.fragment = wallpaper;
    }

    @Override
    public void doClick(View view) {
        fragment.onPrevWallpaper();
    }
}

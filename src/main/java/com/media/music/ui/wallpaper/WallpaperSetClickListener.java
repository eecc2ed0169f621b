/*
 * Connects the set button to the wallpaper fragment. A debounced click calls onSetWallpaper, which
 * announces and saves the current wallpaper index and then goes back.
 */
package com.media.music.ui.wallpaper;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WallpaperSetClickListener extends DebouncingOnClickListener {
    final WallpaperFragment_ViewBinding binding;
    final WallpaperFragment fragment;

    WallpaperSetClickListener(WallpaperFragment_ViewBinding binding, WallpaperFragment wallpaper) {
        super();
        this.binding = binding;
        this.fragment = wallpaper;
    }

    @Override
    public void doClick(View view) {
        fragment.onSetWallpaper();
    }
}

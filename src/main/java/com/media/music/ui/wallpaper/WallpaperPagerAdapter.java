package com.media.music.ui.wallpaper;

import b.k.a.B;
import b.k.a.o;

import java.util.List;

/**
 * Makes one WallpaperItem per entry of the shared list.
 */
public class WallpaperPagerAdapter extends B {

    private List<Integer> wallpapers;

    public WallpaperPagerAdapter(o fm, List<Integer> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public int a() {
        // Reads the live list, so changes appear after notifyDataSetChanged.
        return wallpapers.size();
    }

    @Override
    public b.k.a.h c(int i) {
        // A new page is built for index i from the value at that index.
        return WallpaperItem.newInstance(wallpapers.get(i));
    }
}

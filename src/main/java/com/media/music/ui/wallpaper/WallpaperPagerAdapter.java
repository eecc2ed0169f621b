/*
 * Supplies one WallpaperItem page per entry of the list it is given, creating each page from that
 * entry's int.
 */
package com.media.music.ui.wallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class WallpaperPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Shared with the fragment, which refills it in place. notifyDataSetChanged must follow any
     * change so getCount stays in step.
     */
    private List<Integer> wallpapers;

    public WallpaperPagerAdapter(FragmentManager fm, List<Integer> wallpapers) {
        super(fm);
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Fragment getItem(int i) {
        return WallpaperItem.newInstance(wallpapers.get(i));
    }
}

/*
 * Relays page selection from the wallpaper pager to the fragment so the arrows are refreshed for
 * the new page. Scroll progress and scroll state changes are ignored.
 */
package com.media.music.ui.wallpaper;

import androidx.viewpager.widget.ViewPager;

class WallpaperPageChangeListener implements ViewPager.OnPageChangeListener {

    final WallpaperFragment fragment;

    WallpaperPageChangeListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.updateNavigationVisibility(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

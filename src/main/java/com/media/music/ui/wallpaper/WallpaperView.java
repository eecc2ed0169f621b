/*
 * Callback the presenter uses to hand the wallpaper list to the screen.
 */
package com.media.music.ui.wallpaper;

import com.media.music.ui.base.BaseView;

import java.util.List;

public interface WallpaperView extends BaseView {
    void setWallpapers(List<Integer> wallpapers);
}

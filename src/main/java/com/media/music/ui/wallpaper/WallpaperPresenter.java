/*
 * Supplies the fixed wallpaper list to the attached view and stores the chosen index in app
 * preferences.
 */
package com.media.music.ui.wallpaper;

import android.content.Context;

import com.media.music.prefs.AppPreferences;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.Backgrounds;

import java.util.Arrays;
import java.util.List;

public class WallpaperPresenter extends BasePresenter<WallpaperView> {

    private Context context;

    public WallpaperPresenter(Context context) {
        this.context = context;
    }

    public void saveWallpaperPosition(int position) {
        AppPreferences.setDefaultBackgroundPlayingPlayer(context, position);
    }

    /**
     * Does nothing if no view is attached, so it must follow setView. The array is wrapped as a
     * fixed-size list, which the fragment copies.
     */
    public void loadWallpapers() {
        if (getView() != null) {
            List<Integer> integers = Arrays.asList(Backgrounds.WALLPAPERS);
            getView().setWallpapers(integers);
        }
    }
}

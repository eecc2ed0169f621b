/*
 * Deferred task, posted by the fragment 100 ms after its view is created, that requests the
 * wallpaper banner using the banner unit string resource.
 */
package com.media.music.ui.wallpaper;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class WallpaperBannerLoader implements Runnable {

    final WallpaperFragment fragment;

    WallpaperBannerLoader(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadBanner(fragment.getString(R.string.wallpaper_player_banner), fragment.context);
    }
}

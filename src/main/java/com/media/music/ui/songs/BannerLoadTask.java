/*
 * Runnable posted from onCreateView. It loads the banner with the primary unit id and the
 * fragment's stored context.
 */
package com.media.music.ui.songs;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * Loads the banner ad.
 */
class BannerLoadTask implements Runnable {
    @Override
    public void run() {
        fragment.loadBannerAd(fragment.getString(R.string.banner_id), fragment.context);
    }
    final SongsFragment fragment;
    BannerLoadTask(SongsFragment fragment) {
        this.fragment = fragment;
    }
}

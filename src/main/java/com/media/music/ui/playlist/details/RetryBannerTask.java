/*
 * Reloads the fragment's banner ad, passing the retry banner id string and the fragment's context
 * to loadBannerAd.
 */
package com.media.music.ui.playlist.details;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class RetryBannerTask implements Runnable {
    final PlaylistDetailsFragment fragment;
    RetryBannerTask(PlaylistDetailsFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.loadBannerAd(fragment.getString(R.string.banner_id_retry_1), fragment.context);
    }
}

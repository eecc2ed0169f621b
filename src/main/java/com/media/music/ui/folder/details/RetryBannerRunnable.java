/*
 * When run, asks the fragment to load a banner ad using the retry banner id string and the
 * fragment's stored context.
 */
package com.media.music.ui.folder.details;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class RetryBannerRunnable implements Runnable {
    final FolderDetailsFragment fragment;

    RetryBannerRunnable(FolderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // getString needs the fragment to be attached to a context when this runs.
        fragment.loadBannerAd(fragment.getString(R.string.banner_id_retry_1), fragment.context);
    }
}

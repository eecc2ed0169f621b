/*
 * Ad callbacks for the album fragment's banner: a failed load hides bannerAd and a successful load
 * shows it again.
 */
package com.media.music.ui.album.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AlbumAdListener extends AdListener {
    final AlbumFragment albumFragment;

    AlbumAdListener(AlbumFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        try {
            super.onAdFailedToLoad(i);
            // bannerAd can be null, so it is checked before its visibility changes; any exception
            // thrown in this callback is ignored.
            if (this.albumFragment.bannerAd != null) {
                this.albumFragment.bannerAd.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.albumFragment.bannerAd != null) {
            this.albumFragment.bannerAd.setVisibility(View.VISIBLE);
        }
        this.albumFragment.scrollPosition = 0;
    }
}

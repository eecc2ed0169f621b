/*
 * Handles banner load results for SongsFragment: it hides the banner on failure and retries once,
 * and shows it on success.
 */
package com.media.music.ui.songs;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;

class BannerAdListener extends AdListener {
    final Context context;
    BannerAdListener(SongsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // On failure the banner is hidden. Example: on the first failure the count goes from 0 to
        // 1 and the first retry unit is loaded. On the next failure the count is 1, so it resets
        // to 0 and nothing more is loaded. Any exception is swallowed, including the one getString
        // throws once the fragment is detached.
        try {
            super.onAdFailedToLoad(error);
            if (fragment.adView != null) {
                fragment.adView.setVisibility(View.GONE);
            }
            if (fragment.adRetryCount < 1) {
                ++fragment.adRetryCount;
                String id_ad = fragment.getString(R.string.banner_id);
                if (fragment.adRetryCount == 1) {
                    id_ad = fragment.getString(R.string.banner_id_retry_1);
                } else if (fragment.adRetryCount == 2) {
                    id_ad = fragment.getString(R.string.banner_id_retry_2);
                }
                fragment.loadBannerAd(id_ad, this.context);
            } else {
                fragment.adRetryCount = 0;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        // Shows the banner and resets the count so that a later failure may retry again.
        super.onAdLoaded();
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
        fragment.adRetryCount= 0;
    }
    final SongsFragment fragment;
}

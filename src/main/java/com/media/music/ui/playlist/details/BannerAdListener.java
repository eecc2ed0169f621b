/*
 * Shows or hides the fragment's banner AdView according to the outcome of the Google Mobile Ads
 * load. A failed load hides the banner. A successful load shows it and sets the fragment's
 * scrollOffset back to 0.
 */
package com.media.music.ui.playlist.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final PlaylistDetailsFragment fragment;

    BannerAdListener(PlaylistDetailsFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Any exception raised while hiding the banner is swallowed, so a failed ad load never
        // propagates an error.
        try {
            super.onAdFailedToLoad(errorCode);
            if (fragment.adView != null) {
                fragment.adView.setVisibility(View.GONE);
            }
        }catch (Exception ignored){}
    }
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
        fragment.scrollOffset = 0;
    }
}

/*
 * Reacts to banner ad results for the wallpaper fragment. It shows the banner view when an ad
 * loads and hides it when loading fails, writing straight into the fragment's package-visible
 * adView and adRetryCount fields.
 */
package com.media.music.ui.wallpaper;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class WallpaperBannerAdListener extends AdListener {

    final WallpaperFragment fragment;

    WallpaperBannerAdListener(WallpaperFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.VISIBLE);
        }
        // Every successful load sets the counter back to 0.
        fragment.adRetryCount = 0;
    }

}

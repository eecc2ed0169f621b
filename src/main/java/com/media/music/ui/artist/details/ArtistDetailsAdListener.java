/*
 * Ad callbacks for the artist details banner: a failed load hides the fragment's adView, and a
 * successful load shows it and sets adRetryCount back to 0.
 */
package com.media.music.ui.artist.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ArtistDetailsAdListener extends AdListener {
    final ArtistDetailsFragment fragment;

    ArtistDetailsAdListener(ArtistDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        try {
            super.onAdFailedToLoad(i);
            // adView can be null, so it is checked first; any exception thrown in this callback is
            // ignored.
            if (this.fragment.adView != null) {
                this.fragment.adView.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (this.fragment.adView != null) {
            this.fragment.adView.setVisibility(View.VISIBLE);
        }
        this.fragment.adRetryCount = 0;
    }
}

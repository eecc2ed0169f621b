/*
 * Shows or hides the artist songs screen's banner as ad callbacks arrive. The activity's ad view
 * is hidden when loading fails, with any exception ignored, and shown when an ad loads.
 */
package com.media.music.ui.addfromartist.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ArtistDetailsAdListener extends AdListener {
    final ArtistDetailsBrowAct activity;

    ArtistDetailsAdListener(ArtistDetailsBrowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        try {
            super.onAdFailedToLoad(i);
            if (activity.adView != null) activity.adView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null) activity.adView.setVisibility(View.VISIBLE);
        // A successful load sets the activity's adRetryCount2 back to zero.
        activity.adRetryCount2 = 0;
    }
}

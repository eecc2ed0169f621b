/*
 * Shows the activity's ad view when an ad loads and hides it when loading fails. A successful load
 * also resets the activity's page index.
 */
package com.media.music.ui.addfromartist.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ArtistAdListener extends AdListener {
    final ArtistBrowAct activity;

    ArtistAdListener(ArtistBrowAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // Any exception while hiding the ad is caught and ignored, so a failed ad load does not
        // propagate an error.
        try {
            super.onAdFailedToLoad(error);
            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
        activity.pageIndex = 0;
    }
}

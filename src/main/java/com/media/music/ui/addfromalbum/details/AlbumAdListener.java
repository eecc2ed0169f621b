/*
 * Shows or hides the album screen's bottom banner as ad loading succeeds or fails, writing
 * straight into the activity's adView and adFailCount fields.
 */
package com.media.music.ui.addfromalbum.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AlbumAdListener extends AdListener
{
    final AlbumDetailsAct activity;

    AlbumAdListener(AlbumDetailsAct activity) {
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
            // A failed load hides the banner so it takes no layout space; any exception here is
            // swallowed.
            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null)
            activity.adView.setVisibility(View.VISIBLE);
        activity.adFailCount = 0;
    }
}

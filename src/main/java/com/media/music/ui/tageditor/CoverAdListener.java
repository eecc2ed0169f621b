/*
 * Shows or hides EditCoverActivity's banner as an ad loads or fails to load, and resets the
 * activity's pendingCount to 0 when an ad loads.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class CoverAdListener extends AdListener {
    final EditCoverActivity activity;

    CoverAdListener(EditCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            // Any exception while hiding the banner is swallowed, so a failed load never
            // propagates out of the callback.
            super.onAdFailedToLoad(errorCode);
            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception ex){

        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
        activity.pendingCount = 0;
    }
}

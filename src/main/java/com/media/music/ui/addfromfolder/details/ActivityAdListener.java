/*
 * Handles banner ad results for BrowFolderDetailsAct. A failed load hides the activity's adView,
 * and a successful load shows it and resets the activity's adRetryCount3 to 0. Both paths skip the
 * view when it is null.
 */
package com.media.music.ui.addfromfolder.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ActivityAdListener extends AdListener {
    final BrowFolderDetailsAct activity;

    ActivityAdListener(BrowFolderDetailsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Any exception raised while hiding the banner is caught and dropped.
        try {
            super.onAdFailedToLoad(errorCode);
            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
        activity.adRetryCount3 = 0;
    }
}

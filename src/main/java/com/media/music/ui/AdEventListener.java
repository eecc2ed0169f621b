/*
 * Reacts to ad events by showing or hiding the activity's ad container and by writing the
 * activity's adLoadStatus and adLeftApplication fields.
 */
package com.media.music.ui;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener {

    final FloatingPlayerActivity activity;

    AdEventListener(FloatingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The container may be null, so its visibility changes only when it exists; the status is
        // reset either way.
        ViewGroup viewGroup = activity.adContainer;
        if (viewGroup != null)
            viewGroup.setVisibility(View.GONE);
        activity.adLoadStatus = 0;
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Set to true here and never reset by this listener.
        activity.adLeftApplication = true;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.adLoadStatus = 0;
        ViewGroup viewGroup = activity.adContainer;
        if (viewGroup != null)
            viewGroup.setVisibility(View.VISIBLE);
    }
}

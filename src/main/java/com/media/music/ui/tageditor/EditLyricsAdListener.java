/*
 * Shows EditLyricsActivity's adView when a banner ad loads and hides it when loading fails. A
 * successful load also resets the activity's loadAttempts counter to zero.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class EditLyricsAdListener extends AdListener {

    final EditLyricsActivity activity;

    EditLyricsAdListener(EditLyricsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The try block stops an exception from the superclass call or the hide step from escaping
        // the ad callback.
        try {
            super.onAdFailedToLoad(i);
            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }
        activity.loadAttempts = 0;
    }
}

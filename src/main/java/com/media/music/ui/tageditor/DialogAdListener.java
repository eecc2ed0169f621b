/*
 * Drives the tag dialog's ad view: it hides the view when loading fails and shows it when an ad
 * loads, and either outcome resets retryCount to 0.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class DialogAdListener extends AdListener {
    final DialogEditTagSong dialog;

    DialogAdListener(DialogEditTagSong dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (dialog.adView != null) {
            dialog.adView.setVisibility(View.GONE);
        }
        dialog.retryCount = 0;
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // Leaving the app through the ad sets the dialog's pendingSave flag, which this listener
        // never clears.
        dialog.pendingSave = true;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        dialog.retryCount = 0;
        if (dialog.adView != null) {
            dialog.adView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows or hides the fragment's adView as banner loads resolve. A failed load hides the view, and
 * a successful load shows it.
 */
package com.media.music.ui.folder.details;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class FolderDetailsAdListener extends AdListener {

    final FolderDetailsFragment fragment;

    FolderDetailsAdListener(FolderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errCode) {
        try {
            super.onAdFailedToLoad(errCode);
            // The null check covers a fragment whose adView is not set. Any exception thrown while
            // hiding the view is caught and dropped, so a failed load never propagates from this
            // callback.
            if (fragment.adView != null) {
                fragment.adView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (fragment.adView != null) {
            fragment.adView.setVisibility(View.VISIBLE);
        }

        // Each load that succeeds sets the fragment's count back to 0.
        fragment.count = 0;
    }
}

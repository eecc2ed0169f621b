/*
 * Shows the owning activity's banner when an ad loads and hides it when loading fails, resetting
 * the activity's retry counter on each successful load.
 */
package com.media.music.ui.addfromfolder.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final BrowFolderAct owner;

    BannerAdListener(BrowFolderAct owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Any exception raised here is swallowed, so a failed load can only end with the banner
        // hidden.
        try {
            super.onAdFailedToLoad(i);
            if (owner.adView != null)
                owner.adView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (owner.adView != null)
            owner.adView.setVisibility(View.VISIBLE);
        owner.adRetryCount4 = 0;
    }
}

/*
 * Shows or hides the album browse screen's banner as ad callbacks arrive. The activity's ad view
 * is hidden when loading fails, with any exception ignored, and shown when an ad loads.
 */
package com.media.music.ui.addfromalbum.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AlbumBrowAdListener extends AdListener {
    final AlbumBrowAct activity;
    AlbumBrowAdListener(AlbumBrowAct activity) {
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
            if(activity.adView!=null)activity.adView.setVisibility(View.GONE);
        }catch (Exception ignored){}
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(activity.adView!=null)activity.adView.setVisibility(View.VISIBLE);
        // Each successful load also resets the activity's selectedIndex to zero.
        activity.selectedIndex=0;
    }
}

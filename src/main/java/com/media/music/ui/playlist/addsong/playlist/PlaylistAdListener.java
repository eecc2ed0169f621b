/*
 * Listens to banner ad events for PlaylistAddSongActivity. It hides the activity's adView when
 * loading fails and shows it when loading succeeds. On a successful load it also sets the
 * activity's counter to zero.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class PlaylistAdListener extends AdListener {
    final PlaylistAddSongActivity activity;

    PlaylistAdListener(PlaylistAddSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            // The super call sits inside the try, so an exception from it or from hiding the view
            // is swallowed and never reaches the ad library.
            super.onAdFailedToLoad(errorCode);

            if (activity.adView != null) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            /* Ignore */
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        // adView can be null here, so the check is needed before making the view visible.
        if (activity.adView != null) {
            activity.adView.setVisibility(View.VISIBLE);
        }

        activity.counter = 0;
    }
}

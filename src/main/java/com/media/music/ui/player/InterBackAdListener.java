package com.media.music.ui.player;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the interstitial shown on leaving the player: once that ad is closed, the back press
 * it took is carried out, so the player closes.
 */
class InterBackAdListener extends AdListener {
    final PlayerActivity activity;

    InterBackAdListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.onBackPressed();
    }
}

/*
 * Shows or hides the shared static banner container depending on whether an ad loaded, and resets
 * the view's pendingProgress to 0 on either outcome.
 */
package com.media.music.ui.player;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

class PlayingPlayerAdListener extends AdListener {
    final PlayingPlayerView view;

    PlayingPlayerAdListener(PlayingPlayerView playingPlayerView) {
        this.view = playingPlayerView;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        ViewGroup viewGroup = PlayingPlayerView.bannerAd;
        if (viewGroup != null) {
            // 8 is View.GONE, so a failed banner takes no layout space; the 0 used on load is
            // View.VISIBLE.
            viewGroup.setVisibility(8);
        }
        this.view.pendingProgress = 0;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        this.view.pendingProgress = 0;
        ViewGroup viewGroup = PlayingPlayerView.bannerAd;
        if (viewGroup != null) {
            viewGroup.setVisibility(0);
        }
    }
}

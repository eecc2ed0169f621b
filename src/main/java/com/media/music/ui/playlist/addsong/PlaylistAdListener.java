/*
 * Reacts to banner ad events for the playlist options screen. A failed load hides the activity's
 * banner; a successful load shows the banner and resets the activity's failure counter to zero.
 */
package com.media.music.ui.playlist.addsong;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class PlaylistAdListener extends AdListener {
  final PlaylistAddBrowseOptActivity activity;

  PlaylistAdListener(PlaylistAddBrowseOptActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
    // Any exception thrown while handling the failure is caught and ignored, so a failed ad load
    // does not crash the screen.
    try {
      super.onAdFailedToLoad(errorCode);
      if (activity.adView != null) {
        activity.adView.setVisibility(View.GONE);
      }
    } catch (Exception ig) {

    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (activity.adView != null) {
      activity.adView.setVisibility(View.VISIBLE);
    }

    activity.adFailures = 0;
  }
}

/*
 * Ad listener that shows or hides the shared banner view and retries failed loads with other
 * banner unit ids. The retry counter lives on the activity, so it is shared with
 * BaseActivity.loadBannerAd and is reset after a success or after the last retry.
 */
package com.media.music.ui.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.AdHolder;

class BannerAdListener extends AdListener {
  final BaseActivity activity;
  final ViewGroup container;

  BannerAdListener(BaseActivity activity, ViewGroup container) {
    this.activity = activity;
    this.container = container;
  }

  @Override
  public void onAdFailedToLoad(int i) {
    super.onAdFailedToLoad(i);
    if (AdHolder.adView != null)
      AdHolder.adView.setVisibility(View.GONE);
    // retry with the fallback banner ids, at most twice
    if (activity.adRetryCount < 2) {
      activity.adRetryCount++;
      String adId = activity.getString(R.string.banner_id);
      if (activity.adRetryCount == 1) {
        adId = activity.getString(R.string.banner_id_retry_1);
      } else if (activity.adRetryCount == 2) {
        adId = activity.getString(R.string.banner_id_retry_2);
      }
      activity.loadBannerAd(container, adId);
    } else {
      activity.adRetryCount = 0;
    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (AdHolder.adView != null)
      AdHolder.adView.setVisibility(View.VISIBLE);
    activity.adRetryCount = 0;
  }
}

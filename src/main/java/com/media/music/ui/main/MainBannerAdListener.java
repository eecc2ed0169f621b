package com.media.music.ui.main;

import com.google.android.gms.ads.AdListener;
import com.media.music.utils.AdHolder;

/**
 * Shows or hides the shared AdHolder.exitDialogBanner when a banner load finishes: a failure sets it to
 * GONE (8) and a success to VISIBLE (0). Nothing happens when no container is set.
 */
class MainBannerAdListener extends AdListener {
  final MainActivity activity;

  MainBannerAdListener(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void onAdFailedToLoad(final int errorCode) {
    super.onAdFailedToLoad(errorCode);
    if (AdHolder.exitDialogBanner != null) {
      AdHolder.exitDialogBanner.setVisibility(8);
    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (AdHolder.exitDialogBanner != null) {
      AdHolder.exitDialogBanner.setVisibility(0);
    }
  }
}

package com.media.music.ui.main;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.media.music.utils.AdHolder;

/**
 * Drives the page ad held in AdHolder.emptyPageBanner. A successful load makes the container, and
 * the view three parent levels above it, visible; a failed load hides both; closing the ad hides
 * only the container. Both load outcomes end with refreshCurrentFragment.
 */
class MainAdViewListener extends AdListener {
  final MainActivity activity;

  MainAdViewListener(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
    if (AdHolder.emptyPageBanner != null) {
      AdHolder.emptyPageBanner.setVisibility(8);
    }
  }

  @Override
  public void onAdFailedToLoad(final int errorCode) {
    super.onAdFailedToLoad(errorCode);
    if (AdHolder.emptyPageBanner != null) {
      AdHolder.emptyPageBanner.setVisibility(8);
      if (AdHolder.emptyPageBanner.getParent() != null) {
        ((View)AdHolder.emptyPageBanner.getParent().getParent().getParent()).setVisibility(8);
      }
    }
    // After a failure the shared reference is cleared, so later callbacks and other readers of
    // AdHolder find no page ad.
    AdHolder.emptyPageBanner = null;
    this.activity.refreshCurrentFragment();
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (AdHolder.emptyPageBanner != null) {
      AdHolder.emptyPageBanner.setVisibility(0);
      if (AdHolder.emptyPageBanner.getParent() != null) {
        ((View)AdHolder.emptyPageBanner.getParent().getParent().getParent()).setVisibility(0);
      }
    }
    // The refresh runs even when no container is set.
    this.activity.refreshCurrentFragment();
  }
}

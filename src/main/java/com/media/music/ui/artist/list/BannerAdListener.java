/*
 * Shows or hides the fragment's banner as ad loading succeeds or fails, and resets the fragment's
 * retry counter on success. Exceptions in the failure path are swallowed.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
  final ArtistFragment fragment;

  BannerAdListener(ArtistFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdClosed() {
    super.onAdClosed();
  }

  @Override
  public void onAdFailedToLoad(int i) {
    try {
      super.onAdFailedToLoad(i);
      if (fragment.adView != null) fragment.adView.setVisibility(View.GONE);
    } catch (Exception e) {
    }
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    if (fragment.adView != null) fragment.adView.setVisibility(View.VISIBLE);
    fragment.adRetryCount = 0;
  }
}

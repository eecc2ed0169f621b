package com.media.music.ui.main;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

/**
 * When run, loads MainActivity's main banner with the banner_id string and a null first argument.
 * It then loads the exit-dialog banner and the empty-page banner, in that order.
 */
class MainBannerRunnable implements Runnable {
  final MainActivity activity;

  MainBannerRunnable(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void run() {
    this.activity.loadBannerAd(null, this.activity.getString(R.string.banner_id));
    this.activity.loadExitDialogBanner();
    this.activity.loadEmptyPageBanner();
  }
}

package com.media.music.ui.main;

import com.media.lib.RateManager;

/**
 * Polls RateManager every 100 ms on the activity's handler until its show-rate flag is set. It
 * then clears the flag, cancels the delayed ad runnable, drops the handler and calls
 * showExitAdOrDialog once.
 */
class MainActivityPollRunnable implements Runnable {

  final MainActivity activity;

  MainActivityPollRunnable(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void run() {
    if (RateManager.getShowRate()) {
      RateManager.setShowRate(false);
      this.activity.handler.removeCallbacks(this.activity.delayedAdRunnable);
      this.activity.delayedAdRunnable = null;
      // Setting the handler to null ends the loop; this branch does not post again.
      this.activity.handler = null;
      this.activity.showExitAdOrDialog();
    } else {
      this.activity.handler.postDelayed(this, 100L);
    }
  }
}

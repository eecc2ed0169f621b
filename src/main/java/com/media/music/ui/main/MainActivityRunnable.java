/*
 * Calls MainActivity.scheduleInit when run, so that step can be posted and run later instead of at
 * once.
 */
package com.media.music.ui.main;

class MainActivityRunnable implements Runnable {

  final MainActivity activity;

  MainActivityRunnable(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void run() {
    this.activity.scheduleInit();
  }
}

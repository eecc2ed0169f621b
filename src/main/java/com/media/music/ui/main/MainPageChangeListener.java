/*
 * Keeps MainActivity in step with its ViewPager. Each newly selected page index is stored in the
 * activity's statusCount field, and then the current fragment is refreshed. Scroll callbacks are
 * ignored.
 */
package com.media.music.ui.main;

import androidx.viewpager.widget.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
  final MainActivity activity;

  MainPageChangeListener(final MainActivity main2Activity) {
    this.activity = main2Activity;
  }

  @Override
  public void onPageScrollStateChanged(final int state) {
  }

  @Override
  public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int statusCount) {
    // The index is stored before the refresh, so the stored value is already current when
    // refreshCurrentFragment runs.
    this.activity.statusCount = statusCount;
    this.activity.refreshCurrentFragment();
  }
}

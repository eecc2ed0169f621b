/*
 * Passes touches on a SwitchCompat to SortPopup.onHideSongSwitchTouch and returns true for every
 * view, so the touch is consumed and the switch's own toggling does not run.
 */
package com.media.music.menu;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

class SwitchTouchListener implements View.OnTouchListener {
  final SortPopup owner;

  SwitchTouchListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (view instanceof SwitchCompat) {
      owner.onHideSongSwitchTouch((SwitchCompat) view, event);
    }
    return true;
  }
}

/*
 * Hands every touch on the lock-screen switch to the fragment's onSwitchLockScreen and returns its
 * result, so the fragment decides whether the touch is consumed.
 */
package com.media.music.ui.settings;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

class LockScreenTouchListener implements View.OnTouchListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  LockScreenTouchListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // castParam throws an IllegalStateException if the touched view is not a SwitchCompat.
    return fragment.onSwitchLockScreen(Utils.castParam(view, "onTouch", 0, "onSwitchLockScreen", 0, SwitchCompat.class),event);
  }
}

/*
 * Click listener that the generated binding attaches to the lock-screen frame.
 * DebouncingOnClickListener drops rapid repeat taps before each accepted tap calls
 * onUnlockAndOpenApp.
 */
package com.media.music.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnlockClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;
  final LockScreenView view;

  UnlockClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onUnlockAndOpenApp();
  }
}

/*
 * Click listener that the generated binding attaches to the shuffle view.
 * DebouncingOnClickListener drops rapid repeat taps before each accepted tap calls
 * onSetShuffleMode.
 */
package com.media.music.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;
  final LockScreenView view;

  ShuffleClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onSetShuffleMode();
  }
}

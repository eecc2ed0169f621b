/*
 * Click listener that the generated binding attaches to the play view. DebouncingOnClickListener
 * drops rapid repeat taps before each accepted tap calls LockScreenView.onPlay.
 */
package com.media.music.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;
  final LockScreenView view;

  PlayClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlay();
  }
}

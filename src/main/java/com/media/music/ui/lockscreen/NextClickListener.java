/*
 * Click listener that the generated binding attaches to the next view. DebouncingOnClickListener
 * drops rapid repeat taps before each accepted tap calls onPlayNextSong.
 */
package com.media.music.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;
  final LockScreenView view;

  NextClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayNextSong();
  }
}

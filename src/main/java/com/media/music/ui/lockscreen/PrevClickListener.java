/*
 * Click listener that the generated binding attaches to the previous view.
 * DebouncingOnClickListener drops rapid repeat taps before each accepted tap calls onPlayPrevSong.
 */
package com.media.music.ui.lockscreen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevClickListener extends DebouncingOnClickListener {
  final LockScreenView_ViewBinding binding;
  final LockScreenView view;

  PrevClickListener(LockScreenView_ViewBinding binding, LockScreenView view) {
    this.binding = binding;
    this.view = view;
  }

  @Override
  public void doClick(View v) {
    view.onPlayPrevSong();
  }
}

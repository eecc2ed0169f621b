/*
 * Forwards a debounced click on the fade-volume row to the fragment's onClickFadeVolume. The row
 * click is handled apart from the switch's checked-change listener.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FadeVolumeClickListener extends DebouncingOnClickListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  FadeVolumeClickListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickFadeVolume();
  }
}

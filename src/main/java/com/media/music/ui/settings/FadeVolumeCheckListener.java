/*
 * Passes each checked-state change of the fade-volume switch, the button and its new state,
 * straight to the fragment's onCheckedChangedFadeVolume method.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class FadeVolumeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  FadeVolumeCheckListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedChangedFadeVolume(button,isChecked);
  }
}

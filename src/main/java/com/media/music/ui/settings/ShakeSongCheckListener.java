/*
 * Passes each checked-state change of the shake switch, the button and its new state, straight to
 * the fragment's onCheckedChangeShakeSong method.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class ShakeSongCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  ShakeSongCheckListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedChangeShakeSong(button,isChecked);
  }
}

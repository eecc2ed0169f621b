/*
 * Passes each checked-state change of the remember-position switch, the button and its new state,
 * straight to the fragment's onCheckedRememberLocation method.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class RememberPositionCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  RememberPositionCheckListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedRememberLocation(button,isChecked);
  }
}

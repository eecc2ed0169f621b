/*
 * Forwards each checked-state change of the album-type switch, with the switch and its new state,
 * unchanged to the fragment's onCheckedChanged method.
 */
package com.media.music.ui.settings;

import android.widget.CompoundButton;

class AlbumTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsFragment_ViewBinding binding;

  final SettingsFragment fragment;

  AlbumTypeCheckListener(SettingsFragment_ViewBinding binding, SettingsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    fragment.onCheckedChanged(button,isChecked);
  }
}

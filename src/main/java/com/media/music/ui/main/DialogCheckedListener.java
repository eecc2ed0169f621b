package com.media.music.ui.main;

import android.widget.CompoundButton;

/**
 * Forwards every checked-state change of the bound compound button to
 * DialogExitFragment.onCheckedChanged. Only the new state is passed on; the button itself is not.
 */
class DialogCheckedListener implements CompoundButton.OnCheckedChangeListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  DialogCheckedListener(final DialogExitFragment_ViewBinding dialogExitFragment_ViewBinding, final DialogExitFragment dialogExitFragment) {
    this.binding = dialogExitFragment_ViewBinding;
    this.fragment = dialogExitFragment;
  }

  @Override
  public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
    this.fragment.onCheckedChanged(isChecked);
  }
}

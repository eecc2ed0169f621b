/*
 * Passes the clicked view to the dialog's onOptionChoose, so that one handler receives every
 * option click together with the view it came from.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeOptionClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;

  final ChooseTimeToHideSongDialog dialog;

  ChooseTimeOptionClickListener(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onOptionChoose(view);
  }
}

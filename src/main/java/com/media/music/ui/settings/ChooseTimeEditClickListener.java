/*
 * Forwards a debounced click to the ChooseTimeToHideSongDialog's onClickEdit without any argument,
 * keeping the binding and dialog it was built with.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeEditClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;

  final ChooseTimeToHideSongDialog dialog;

  ChooseTimeEditClickListener(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickEdit();
  }
}

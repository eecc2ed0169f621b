/*
 * Forwards a debounced click to the ChooseTimeToHideSongDialog's onClickFinish, passing the
 * clicked view along unchanged, and keeps the binding and dialog it was built with.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeFinishClickListener extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;

  final ChooseTimeToHideSongDialog dialog;

  ChooseTimeFinishClickListener(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickFinish(view);
  }
}

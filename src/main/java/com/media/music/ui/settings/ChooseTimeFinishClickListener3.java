/*
 * Same forwarding as the other finish listeners: a debounced click goes to the dialog's
 * onClickFinish together with the clicked view.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeFinishClickListener3 extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;

  final ChooseTimeToHideSongDialog dialog;

  ChooseTimeFinishClickListener3(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickFinish(view);
  }
}

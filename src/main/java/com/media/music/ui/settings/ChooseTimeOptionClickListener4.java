/*
 * Same forwarding as the other option listeners: a debounced click goes to the dialog's
 * onOptionChoose together with the clicked view.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChooseTimeOptionClickListener4 extends DebouncingOnClickListener {
  final ChooseTimeToHideSongDialog_ViewBinding binding;

  final ChooseTimeToHideSongDialog dialog;

  ChooseTimeOptionClickListener4(ChooseTimeToHideSongDialog_ViewBinding binding, ChooseTimeToHideSongDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onOptionChoose(view);
  }
}

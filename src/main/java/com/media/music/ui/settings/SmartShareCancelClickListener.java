/*
 * Forwards a debounced click on the Cancel button to the dialog's onClickCancel handler, keeping
 * the binding and dialog it was constructed with.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartShareCancelClickListener extends DebouncingOnClickListener {
  final SmartShareDialog_ViewBinding binding;

  final SmartShareDialog dialog;

  SmartShareCancelClickListener(SmartShareDialog_ViewBinding binding, SmartShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClickCancel();
    throw null;
  }
}

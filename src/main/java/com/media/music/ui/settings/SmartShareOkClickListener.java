/*
 * Forwards a debounced click on the OK button to the dialog's onclickOk handler, keeping the
 * binding and dialog it was constructed with.
 */
package com.media.music.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SmartShareOkClickListener extends DebouncingOnClickListener {
  final SmartShareDialog_ViewBinding binding;

  final SmartShareDialog dialog;

  SmartShareOkClickListener(SmartShareDialog_ViewBinding binding, SmartShareDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onclickOk();
    throw null;
  }
}

/*
 * Debounced click listener that passes each accepted click on the guide dialog's btn_back view to
 * GuideDialog.onCancel, which dismisses the dialog.
 */
package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  BackClickListener(GuideDialog_ViewBinding binding0, GuideDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final GuideDialog_ViewBinding binding;
  final GuideDialog dialog;

  @Override
  public void doClick(View view) {
      this.dialog.onCancel(view);
      return;
    }
  
  
}

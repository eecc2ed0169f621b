/*
 * Debounced click listener that FileSaveDialog_ViewBinding attaches to the cancel view; it passes
 * each accepted click, with its view, to FileSaveDialog.onCancel.
 */
package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  CancelClickListener(FileSaveDialog_ViewBinding binding0, FileSaveDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final FileSaveDialog_ViewBinding binding;
  final FileSaveDialog dialog;

  @Override
  public void doClick(View view) {
      this.dialog.onCancel(view);
      return;
    }
  
  
}

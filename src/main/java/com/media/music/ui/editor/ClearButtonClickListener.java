/*
 * Debounced click listener that FileSaveDialog_ViewBinding attaches to btnClear; each accepted
 * click goes to FileSaveDialog.onSave, the same handler the save view uses.
 */
package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearButtonClickListener extends DebouncingOnClickListener {
  ClearButtonClickListener(FileSaveDialog_ViewBinding binding0, FileSaveDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final FileSaveDialog_ViewBinding binding;
  final FileSaveDialog dialog;

  @Override
  public void doClick(View view) {
      this.dialog.onSave(view);
      return;
    }
  
}

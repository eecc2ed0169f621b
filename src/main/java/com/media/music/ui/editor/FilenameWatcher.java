/*
 * Text watcher registered on the save dialog's filename field. Only the during-change callback
 * does any work: it passes the sequence, start, removed count and added count unchanged to
 * FileSaveDialog.onTextChanged.
 */
package com.media.music.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

class FilenameWatcher implements TextWatcher {
  FilenameWatcher(FileSaveDialog_ViewBinding binding0, FileSaveDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final FileSaveDialog_ViewBinding binding;
  final FileSaveDialog dialog;

  @Override
  public void afterTextChanged(Editable editable) {
      return;
    }
  
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      return;
    }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.dialog.onTextChanged(s, start, before, count);
      return;
    }
  
  
}

/*
 * Selection listener set on the ringtone_type spinner. Each selection is passed, with its adapter
 * view, row view, position and id, to FileSaveDialog.onItemSelected; a cleared selection does
 * nothing.
 */
package com.media.music.ui.editor;

import android.view.View;
import android.widget.AdapterView;

class TypeSpinnerListener implements AdapterView.OnItemSelectedListener {
  TypeSpinnerListener(FileSaveDialog_ViewBinding binding0, FileSaveDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final FileSaveDialog_ViewBinding binding;
  final FileSaveDialog dialog;

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
      this.dialog.onItemSelected(adapterView, view, position, id);
      return;
    }
  
  
  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {
      return;
    }
}

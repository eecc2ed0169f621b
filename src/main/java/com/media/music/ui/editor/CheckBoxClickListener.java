/*
 * Debounced click listener on the guide dialog's check_show box that passes each accepted click to
 * GuideDialog.onCheck, which flips the stored hide-guide flag.
 */
package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckBoxClickListener extends DebouncingOnClickListener {
  CheckBoxClickListener(GuideDialog_ViewBinding binding0, GuideDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }
  
  final GuideDialog_ViewBinding binding;
  final GuideDialog dialog;

  @Override
  public void doClick(View view) {
      this.dialog.onCheck(view);
      return;
    }
  
  
}

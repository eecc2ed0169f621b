/*
 * Debounced click handler tied to the guide dialog's binding; each accepted tap calls
 * AudioBookGuideDialog.onCancel with the tapped view.
 */
package com.media.music.ui.audiobook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideDialogCancelListener extends DebouncingOnClickListener {
  final AudioBookGuideDialog_ViewBinding binding;

  final AudioBookGuideDialog dialog;

  GuideDialogCancelListener(AudioBookGuideDialog_ViewBinding binding, AudioBookGuideDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onCancel(view);
  }
}

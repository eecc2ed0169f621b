package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder that sends clicks on the mask to onFakeView, which consumes them.
 */
class FakeMaskClickListener extends DebouncingOnClickListener {
  FakeMaskClickListener(GuideDialog_ViewBinding binding0, GuideDialog dialog) {
      super();
      this.binding = binding0;
      this.dialog = dialog;
      return;
    }

  final GuideDialog_ViewBinding binding;
  final GuideDialog dialog;

  @Override
  public void doClick(View view) {
      this.dialog.onFakeView(view);
      return;
    }
}

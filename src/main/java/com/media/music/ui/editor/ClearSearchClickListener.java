package com.media.music.ui.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder that sends clicks on the clear-search button to the activity's onClick.
 */
class ClearSearchClickListener extends DebouncingOnClickListener {
  ClearSearchClickListener(ChooseContactActivity_ViewBinding binding0, ChooseContactActivity activity) {
      super();
      this.binding = binding0;
      this.activity = activity;
      return;
    }

  final ChooseContactActivity_ViewBinding binding;
  final ChooseContactActivity activity;

  @Override
  public void doClick(View view) {
      this.activity.onClick(view);
      return;
    }
}

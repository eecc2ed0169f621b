package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that calls DialogExitFragment.onCancel. Taps arriving before
 * ButterKnife's debounce resets are dropped, so a quick double tap cancels once.
 */
class DialogCancelClickListener extends DebouncingOnClickListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  DialogCancelClickListener(final DialogExitFragment_ViewBinding dialogExitFragment_ViewBinding, final DialogExitFragment dialogExitFragment) {
    this.binding = dialogExitFragment_ViewBinding;
    this.fragment = dialogExitFragment;
  }

  @Override
  public void doClick(final View view) {
    this.fragment.onCancel();
  }
}

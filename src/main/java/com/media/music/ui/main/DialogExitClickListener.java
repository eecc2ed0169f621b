package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that calls DialogExitFragment.onExitApp. Taps arriving before
 * ButterKnife's debounce resets are dropped, so a quick double tap exits once.
 */
class DialogExitClickListener extends DebouncingOnClickListener {
  final DialogExitFragment_ViewBinding binding;

  final DialogExitFragment fragment;

  DialogExitClickListener(final DialogExitFragment_ViewBinding dialogExitFragment_ViewBinding, final DialogExitFragment dialogExitFragment) {
    this.binding = dialogExitFragment_ViewBinding;
    this.fragment = dialogExitFragment;
  }

  @Override
  public void doClick(final View view) {
    this.fragment.onExitApp();
  }
}

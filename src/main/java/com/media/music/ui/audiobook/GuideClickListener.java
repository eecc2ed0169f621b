/*
 * Debounced click handler the binding attaches to the guide icon; each accepted tap calls
 * BookFragment.onShowGuideDialog to open the guide dialog.
 */
package com.media.music.ui.audiobook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GuideClickListener extends DebouncingOnClickListener {
  final BookFragment_ViewBinding binding;

  final BookFragment fragment;

  GuideClickListener(BookFragment_ViewBinding binding, BookFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onShowGuideDialog();
  }
}

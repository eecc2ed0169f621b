/*
 * Debounced click handler on the fragment's root container; it calls BookFragment.fakeClick, whose
 * body is empty, so taps on the root end there.
 */
package com.media.music.ui.audiobook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootClickListener extends DebouncingOnClickListener {
  final BookFragment_ViewBinding binding;

  final BookFragment fragment;

  RootClickListener(BookFragment_ViewBinding binding, BookFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.fakeClick();
  }
}

/*
 * Debounced click handler the view binding attaches to the back button; each accepted tap calls
 * BookFragment.onBack.
 */
package com.media.music.ui.audiobook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final BookFragment_ViewBinding binding;

  final BookFragment fragment;

  BackClickListener(BookFragment_ViewBinding binding, BookFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onBack();
  }
}

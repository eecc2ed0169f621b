/*
 * Debounced click handler on the sort button; it passes the tapped view to
 * BookFragment.sortListSong, so the sort menu is shown for that view.
 */
package com.media.music.ui.audiobook;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  final BookFragment_ViewBinding binding;

  final BookFragment fragment;

  SortClickListener(BookFragment_ViewBinding binding, BookFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sortListSong(view);
  }
}

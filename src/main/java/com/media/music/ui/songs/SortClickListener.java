/*
 * Debounced click handler on the sort button. Each accepted click calls
 * SongsFragment.sortListSong, which opens the sort popup anchored on that button.
 */
package com.media.music.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortClickListener extends DebouncingOnClickListener {
  SortClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.sortListSong();
  }

  final SongsFragment_ViewBinding binding;

  final SongsFragment fragment;
}

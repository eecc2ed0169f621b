/*
 * Debounced click handler on the shuffle button. Each accepted click calls
 * SongsFragment.shuffAllSong to play the current list in shuffled order.
 */
package com.media.music.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
  ShuffleClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.shuffAllSong();
  }

  final SongsFragment_ViewBinding binding;

  final SongsFragment fragment;
}

/*
 * Debounced click handler on the clear button. SongsFragment.onClearBoxSearch first empties the
 * field, and a press on an empty field closes the search row.
 */
package com.media.music.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearSearchClickListener extends DebouncingOnClickListener {
  ClearSearchClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClearBoxSearch();
  }

  final SongsFragment_ViewBinding binding;

  final SongsFragment fragment;
}

/*
 * Debounced click handler that the binding installs on the search title. Each accepted click calls
 * SongsFragment.onSearch, the same handler the search icon uses.
 */
package com.media.music.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchTitleClickListener extends DebouncingOnClickListener {
  SearchTitleClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onSearch();
  }

  final SongsFragment_ViewBinding binding;

  final SongsFragment fragment;
}

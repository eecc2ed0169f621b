/*
 * Debounced click handler that the binding installs on the search icon. Each accepted click calls
 * SongsFragment.onSearch, which opens or closes the search row.
 */
package com.media.music.ui.songs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchIconClickListener extends DebouncingOnClickListener {
  SearchIconClickListener(SongsFragment_ViewBinding binding, SongsFragment fragment) {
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

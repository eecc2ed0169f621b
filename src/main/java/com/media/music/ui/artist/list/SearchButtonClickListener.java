/*
 * Forwards a debounced tap on the search icon to the fragment's onArtistsSearch, which opens or
 * closes the search row.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchButtonClickListener extends DebouncingOnClickListener {
  final ArtistFragment_ViewBinding binding;
  final ArtistFragment fragment;

  SearchButtonClickListener(ArtistFragment_ViewBinding binding, ArtistFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onArtistsSearch();
  }
}

/*
 * Click handler that calls ArtistFragment.onClearArtistSearch; DebouncingOnClickListener ignores
 * further clicks until the main thread has handled the current one.
 */
package com.media.music.ui.artist.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearArtistSearchClickListener extends DebouncingOnClickListener {

  final ArtistFragment_ViewBinding binding;
  final ArtistFragment fragment;

  ClearArtistSearchClickListener(ArtistFragment_ViewBinding binding,
      ArtistFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClearArtistSearch();
  }
}

/*
 * Forwards every text change of the artist search field to ArtistFragment.onArtistsTextChanged
 * with the same four arguments, so the fragment reacts per keystroke; the before- and after-change
 * hooks do nothing.
 */
package com.media.music.ui.artist.list;

import android.text.Editable;
import android.text.TextWatcher;

class ArtistSearchWatcher implements TextWatcher {

  final ArtistFragment_ViewBinding binding;
  final ArtistFragment fragment;

  ArtistSearchWatcher(ArtistFragment_ViewBinding binding,
      ArtistFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onArtistsTextChanged(s, start, before, count);
  }
}

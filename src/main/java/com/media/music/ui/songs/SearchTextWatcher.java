/*
 * Text watcher that the binding adds to the search field. Each edit passes the new text to
 * SongsFragment.onTextChanged, which stores it and runs a search at once. The before and after
 * callbacks do nothing.
 */
package com.media.music.ui.songs;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  SearchTextWatcher(SongsFragment_ViewBinding binding, SongsFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onTextChanged(s, start, before, count);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  final SongsFragment_ViewBinding binding;

  final SongsFragment fragment;
}

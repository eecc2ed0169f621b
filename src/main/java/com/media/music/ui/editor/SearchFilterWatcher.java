/*
 * Each text change of the search field reaches ChooseContactActivity through this watcher, which
 * is built with the binding and the activity and keeps both, but calls only the activity.
 */
package com.media.music.ui.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards onTextChanged and afterTextChanged of the search field to the activity; the before
 * callback does nothing.
 */
class SearchFilterWatcher implements TextWatcher {
  SearchFilterWatcher(ChooseContactActivity_ViewBinding binding0, ChooseContactActivity activity) {
      super();
      this.binding = binding0;
      this.activity = activity;
      return;
    }

  final ChooseContactActivity_ViewBinding binding;
  final ChooseContactActivity activity;

  @Override
  public void afterTextChanged(Editable editable) {
      // The Editable passed on is the field's own content after the change, so the activity
      // filters on the current text.
      this.activity.afterTextChanged(editable);
      return;
    }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      return;
    }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The four arguments go through unchanged: count characters starting at start replaced
      // before old ones.
      this.activity.onTextChanged(s, start, before, count);
      return;
    }
}

/*
 * Forwards debounced clicks on a bound view to the fragment's fakeClick handler, passing the
 * clicked view through unchanged.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FolderFakeClickListener extends DebouncingOnClickListener {
  final FolderFragment_ViewBinding binding;

  final FolderFragment fragment;

  FolderFakeClickListener(FolderFragment_ViewBinding binding, FolderFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * Called by the debouncing base class once for each click it accepts.
   */
  @Override
  public void doClick(View p0) {
    fragment.fakeClick(p0);
  }
}

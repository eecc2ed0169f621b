/*
 * Click listener for the detail "more" view. Once the debouncing base class lets a click through,
 * it asks the fragment to show its album context menu.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumMenuClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    AlbumMenuClickListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onShowAlbumContextMenu();
    }
  }

/*
 * Click listener for the detail shuffle view. Once the debouncing base class accepts a click, it
 * calls the fragment's onShuffleAll.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShuffleClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    ShuffleClickListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onShuffleAll();
    }
  }

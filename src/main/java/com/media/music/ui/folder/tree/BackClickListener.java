/*
 * Click listener for the back-folder image. Once the debouncing base class lets a click through,
 * it passes the clicked view to the fragment's backClick.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    BackClickListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.backClick(view);
    }
  }

/*
 * Click listener for the root container. Each click the debouncing base class lets through goes to
 * the fragment's fakeClick, together with the clicked view.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootContainerClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    RootContainerClickListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.fakeClick(view);
    }
  }

/*
 * Click listener for the search box. It forwards debounced clicks to the fragment's fakeClick, the
 * same handler the root container listener uses.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    SearchClickListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.fakeClick(view);
    }
  }

package com.media.music.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click listener, created by MainActivity_ViewBinding, that calls
 * MainActivity.fakeClickProgress on each tap the debounce accepts.
 */
class MainFakeClickListener extends DebouncingOnClickListener {
  final MainActivity activity;

  final MainActivity_ViewBinding binding;

  MainFakeClickListener(final MainActivity_ViewBinding mainActivity_ViewBinding, final MainActivity main2Activity) {
    this.binding = mainActivity_ViewBinding;
    this.activity = main2Activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.fakeClickProgress();
  }
}

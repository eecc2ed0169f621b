/*
 * Routes touches on a bound view to the fragment's switchStatus, after casting the view to
 * SwitchCompat.
 */
package com.media.music.ui.folder.list;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

class FolderSwitchTouchListener implements View.OnTouchListener {
  final FolderFragment_ViewBinding binding;

  final FolderFragment fragment;

  FolderSwitchTouchListener(FolderFragment_ViewBinding binding, FolderFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  /**
   * The fragment's result decides whether the touch is consumed; the strings passed to castParam
   * only name the method and parameter in the error raised when the cast fails.
   */
  @Override
  public boolean onTouch(View p0, MotionEvent p1) {
    return fragment.switchStatus(Utils.<SwitchCompat>castParam(p0, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), p1);
  }
}

/*
 * Touch listener for the show-root switch that hands each touch event to the fragment's
 * switchStatus.
 */
package com.media.music.ui.folder.tree;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.Utils;

class SwitchTouchListener implements View.OnTouchListener {
    final AudioFragment_ViewBinding binding;

    final AudioFragment target;

    SwitchTouchListener(AudioFragment_ViewBinding binding, AudioFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
      // castParam casts the view to SwitchCompat and fails, naming onTouch and switchStatus, if
      // the view is another type. The returned boolean decides whether the event is consumed.
      return target.switchStatus(Utils.castParam(view, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), event);
    }
  }

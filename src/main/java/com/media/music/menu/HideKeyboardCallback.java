package com.media.music.menu;

import c.a.a.c_2;
import c.a.a.m;

import com.utility.UtilsLib;

/**
 * Hides the keyboard and dismisses the dialog.
 *
 */
class HideKeyboardCallback implements m.j {
  /**
   * Dialog callback that only closes the dialog, hiding the keyboard first.
   */
  final MediaItemActions owner;

  HideKeyboardCallback(MediaItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void a(m dialog, c_2 which) {
    UtilsLib.hideKeyboard(owner.context, dialog.f());
    dialog.dismiss();
  }
}

/*
 * A dialog button callback that hides the soft keyboard tied to the dialog's input field, using
 * the owner's context, and then dismisses the dialog.
 */
package com.media.music.menu;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.utility.UtilsLib;

/**
 * Hides the keyboard and dismisses the dialog.
 *
 */
class HideKeyboardCallback implements MaterialDialog.SingleButtonCallback {
  final MediaItemActions owner;

  HideKeyboardCallback(MediaItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    // Runs before dismiss, so the input view that is passed in still belongs to the dialog that is
    // showing.
    UtilsLib.hideKeyboard(owner.context, dialog.getInputEditText());
    dialog.dismiss();
  }
}

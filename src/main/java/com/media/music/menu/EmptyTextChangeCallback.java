/*
 * Gives a MaterialDialog an input callback whose body is empty, so typing triggers no work; the
 * text can be read from the dialog's input field when a button is pressed.
 */
package com.media.music.menu;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Input callback that ignores text changes.
 *
 */
class EmptyTextChangeCallback implements MaterialDialog.InputCallback {
  final MediaItemActions owner;

  EmptyTextChangeCallback(MediaItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void onInput(MaterialDialog dialog, CharSequence input) {
  }
}

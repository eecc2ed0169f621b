package com.media.music.menu;

import c.a.a.m;

/**
 * Input callback that ignores text changes.
 *
 */
class EmptyTextChangeCallback implements m.d_2 {
  /**
   * No-op input callback; the text is read when the dialog is confirmed instead.
   */
  final MediaItemActions owner;

  EmptyTextChangeCallback(MediaItemActions owner) {
    this.owner = owner;
  }

  @Override
  public void a(m dialog, CharSequence input) {
  }
}

/*
 * Forwards any click to the owning SortPopup's showHideSongDialog, whichever view was clicked.
 */
package com.media.music.menu;

import android.view.View;

class ClickListener implements View.OnClickListener {
  final SortPopup owner;

  ClickListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.showHideSongDialog();
  }
}

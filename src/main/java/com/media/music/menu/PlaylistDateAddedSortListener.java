/*
 * Handles a tap on SortPopup's date-added option for playlists by checking only that radio button,
 * saving PlaylistSort.DATE_ADDED, calling sortPlaylistsDefault on the owner's sort store and
 * closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.prefs.AppPreferences;

class PlaylistDateAddedSortListener implements View.OnClickListener {
  final SortPopup owner;

  PlaylistDateAddedSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // All three playlist radio buttons are set explicitly so that exactly one remains checked.
    owner.rbSortPlaylist.setChecked(false);
    owner.rbSortDateAdded.setChecked(true);
    owner.rbSortDateModified.setChecked(false);
    AppPreferences.setPlaylistSortBy(owner.context, PlaylistSort.DATE_ADDED);
    owner.sortStore.sortPlaylistsDefault();
    owner.popupWindow.dismiss();
  }
}

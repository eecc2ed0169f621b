/*
 * Handles a tap on SortPopup's name option for playlists by checking only that radio button,
 * saving PlaylistSort.NAME, calling sortPlaylists on the owner's sort store and closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.prefs.AppPreferences;

class PlaylistNameSortListener implements View.OnClickListener {
  final SortPopup owner;

  PlaylistNameSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Setting all three buttons here clears whichever playlist option was checked before.
    owner.rbSortPlaylist.setChecked(true);
    owner.rbSortDateAdded.setChecked(false);
    owner.rbSortDateModified.setChecked(false);
    AppPreferences.setPlaylistSortBy(owner.context, PlaylistSort.NAME);
    owner.sortStore.sortPlaylists();
    owner.popupWindow.dismiss();
  }
}

/*
 * Handles a tap on SortPopup's date-modified option for playlists by checking only that radio
 * button, saving PlaylistSort.DATE_MODIFIED, calling sortPlaylistsAlt on the owner's sort store
 * and closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.prefs.AppPreferences;

class PlaylistDateModifiedSortListener implements View.OnClickListener {
  final SortPopup owner;

  PlaylistDateModifiedSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The name and date-added buttons are cleared by hand so that a single playlist option shows
    // as chosen.
    owner.rbSortPlaylist.setChecked(false);
    owner.rbSortDateAdded.setChecked(false);
    owner.rbSortDateModified.setChecked(true);
    AppPreferences.setPlaylistSortBy(owner.context, PlaylistSort.DATE_MODIFIED);
    owner.sortStore.sortPlaylistsAlt();
    owner.popupWindow.dismiss();
  }
}

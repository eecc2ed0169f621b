/*
 * Handles a tap on SortPopup's artist-name option by checking only that radio button, storing
 * ArtistSort.NAME in preferences, calling sortArtists on the owner's sort store and closing the
 * popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.prefs.AppPreferences;

class ArtistNameSortListener implements View.OnClickListener {
  final SortPopup owner;

  ArtistNameSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // Each click sets all three artist radio buttons, so a stale check from another option is
    // cleared.
    owner.rbSortArtistArtists.setChecked(true);
    owner.rbNoOfAlbumArtist.setChecked(false);
    owner.rbNoOfTracksArtist.setChecked(false);
    AppPreferences.setArtistSortBy(owner.context, ArtistSort.NAME);
    owner.sortStore.sortArtists();
    owner.popupWindow.dismiss();
  }
}

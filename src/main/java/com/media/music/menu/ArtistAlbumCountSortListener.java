/*
 * Handles a tap on SortPopup's album-count option by checking only that radio button, saving
 * ArtistSort.NO_OF_ALBUMS to preferences, asking the owner's sort store to re-sort the artists and
 * closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.prefs.AppPreferences;

class ArtistAlbumCountSortListener implements View.OnClickListener {
  final SortPopup owner;

  ArtistAlbumCountSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The three artist radio buttons are set one by one so that exactly one stays checked.
    owner.rbSortArtistArtists.setChecked(false);
    owner.rbNoOfAlbumArtist.setChecked(true);
    owner.rbNoOfTracksArtist.setChecked(false);
    AppPreferences.setArtistSortBy(owner.context, ArtistSort.NO_OF_ALBUMS);
    owner.sortStore.sortArtistsDefault();
    // The popup closes only after the sort request has been made.
    owner.popupWindow.dismiss();
  }
}

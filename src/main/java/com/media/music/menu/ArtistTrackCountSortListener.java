/*
 * Handles a tap on SortPopup's track-count option by checking only that radio button, storing
 * ArtistSort.NO_OF_TRACKS, calling sortArtistsAlt on the owner's sort store and closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.prefs.AppPreferences;

class ArtistTrackCountSortListener implements View.OnClickListener {
  final SortPopup owner;

  ArtistTrackCountSortListener(SortPopup owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    // The other two artist radio buttons are cleared so that a single option shows as chosen.
    owner.rbSortArtistArtists.setChecked(false);
    owner.rbNoOfAlbumArtist.setChecked(false);
    owner.rbNoOfTracksArtist.setChecked(true);
    AppPreferences.setArtistSortBy(owner.context, ArtistSort.NO_OF_TRACKS);
    owner.sortStore.sortArtistsAlt();
    owner.popupWindow.dismiss();
  }
}

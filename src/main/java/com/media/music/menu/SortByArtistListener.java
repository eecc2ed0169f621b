/*
 * Handles a tap on the artist choice in a playlist's sort popup by checking only that radio and
 * storing the artist sort type on the playlist.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;

class SortByArtistListener implements android.view.View.OnClickListener {
    final PlaylistSortPopup sortPopup;

    SortByArtistListener(PlaylistSortPopup sortPopup) {
        this.sortPopup = sortPopup;
    }

    @Override
    public void onClick(View view) {
        sortPopup.titleRadio.setChecked(false);
        sortPopup.albumRadio.setChecked(false);
        sortPopup.artistRadio.setChecked(true);
        sortPopup.durationRadio.setChecked(false);
        sortPopup.dateModifiedRadio.setChecked(false);
        sortPopup.dragRadio.setChecked(false);
        // The sort type goes onto the in-memory playlist first, so the DAO update persists it; the
        // popup is dismissed only afterwards.
        sortPopup.playlist.setSortType(SongSort.ARTIST.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(sortPopup.playlist);
        sortPopup.popup.dismiss();
    }
}

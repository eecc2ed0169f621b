/*
 * Handles a tap on the title choice in a playlist's sort popup by checking only that radio and
 * storing the name sort type on the playlist.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;

class SortByNameListener implements android.view.View.OnClickListener {
    final PlaylistSortPopup sortPopup;

    SortByNameListener(PlaylistSortPopup sortPopup) {
        this.sortPopup = sortPopup;
    }

    @Override
    public void onClick(View view) {
        sortPopup.titleRadio.setChecked(true);
        sortPopup.albumRadio.setChecked(false);
        sortPopup.artistRadio.setChecked(false);
        sortPopup.durationRadio.setChecked(false);
        sortPopup.dateModifiedRadio.setChecked(false);
        sortPopup.dragRadio.setChecked(false);
        // The name type is written to the in-memory playlist first, so updatePlayList persists it;
        // then the popup closes.
        sortPopup.playlist.setSortType(SongSort.NAME.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(sortPopup.playlist);
        sortPopup.popup.dismiss();
    }
}

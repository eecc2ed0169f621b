/*
 * Handles a tap on the duration choice in a playlist's sort popup by checking only that radio and
 * storing the duration sort type on the playlist.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;

class SortByDurationListener implements android.view.View.OnClickListener {
    final PlaylistSortPopup sortPopup;

    SortByDurationListener(PlaylistSortPopup sortPopup) {
        this.sortPopup = sortPopup;
    }

    @Override
    public void onClick(View view) {
        sortPopup.titleRadio.setChecked(false);
        sortPopup.albumRadio.setChecked(false);
        sortPopup.artistRadio.setChecked(false);
        sortPopup.durationRadio.setChecked(true);
        sortPopup.dateModifiedRadio.setChecked(false);
        sortPopup.dragRadio.setChecked(false);
        // The playlist object is changed before the DAO update, so the saved row holds the new
        // type; dismissing comes last.
        sortPopup.playlist.setSortType(SongSort.DURATION.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(sortPopup.playlist);
        sortPopup.popup.dismiss();
    }
}

/*
 * Handles a tap on the album choice in a playlist's sort popup by checking only that radio and
 * storing the album sort type on the playlist.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;

class SortByAlbumListener implements android.view.View.OnClickListener {
    final PlaylistSortPopup sortPopup;

    SortByAlbumListener(PlaylistSortPopup sortPopup) {
        this.sortPopup = sortPopup;
    }

    @Override
    public void onClick(View view) {
        sortPopup.titleRadio.setChecked(false);
        sortPopup.albumRadio.setChecked(true);
        sortPopup.artistRadio.setChecked(false);
        sortPopup.durationRadio.setChecked(false);
        sortPopup.dateModifiedRadio.setChecked(false);
        sortPopup.dragRadio.setChecked(false);
        // The sort type is set on the in-memory playlist before the DAO write, so the saved row
        // carries it; the popup closes last.
        sortPopup.playlist.setSortType(SongSort.ALBUM.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(sortPopup.playlist);
        sortPopup.popup.dismiss();
    }
}

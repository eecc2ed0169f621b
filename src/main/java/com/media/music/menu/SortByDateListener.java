/*
 * Handles the date-modified option in the playlist sort popup by checking only its radio, storing
 * that sort type on the playlist, saving it and closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.database.DatabaseManager;
import com.media.music.data.models.sorts.SongSort;

class SortByDateListener implements View.OnClickListener {

    final PlaylistSortPopup playlistSort;

    SortByDateListener(PlaylistSortPopup playlistSort) {
        this.playlistSort = playlistSort;
    }

    @Override
    public void onClick(View v) {
        // All six radios are set here by hand so that exactly one stays checked. A new option
        // needs a line in each sort listener.
        playlistSort.titleRadio.setChecked(false);
        playlistSort.albumRadio.setChecked(false);
        playlistSort.artistRadio.setChecked(false);
        playlistSort.durationRadio.setChecked(false);
        playlistSort.dateModifiedRadio.setChecked(true);
        playlistSort.dragRadio.setChecked(false);

        // Only the sort type changes; the saved ascending flag stays as it was.
        playlistSort.playlist.setSortType(SongSort.DATE_MODIFIED.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(playlistSort.playlist);
        playlistSort.popup.dismiss();

    }
}

/*
 * Toggles the sort popup's ascending flag when its checkbox is tapped, saves the new direction on
 * the playlist in the database and closes the popup.
 */
package com.media.music.menu;

import android.view.View;
import android.widget.CheckBox;

import com.media.music.database.DatabaseManager;

class SortAscendingListener implements View.OnClickListener {

    final PlaylistSortPopup playlistSort;
    final CheckBox checkBox;

    SortAscendingListener(PlaylistSortPopup playlistSort, CheckBox checkBox) {
        this.playlistSort = playlistSort;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        playlistSort.ascending = !playlistSort.ascending;
        checkBox.setChecked(playlistSort.ascending);

        // The direction is stored as 1 for ascending and 0 for descending, which the popup reads
        // back on its next show().
        int isAsc = playlistSort.ascending ? 1 : 0;
        playlistSort.playlist.setIsSortAsc(isAsc);
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(playlistSort.playlist);
        playlistSort.popup.dismiss();
    }
}

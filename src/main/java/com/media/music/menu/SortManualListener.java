/*
 * Handles the manual-order option in the playlist sort popup by checking only its radio, storing
 * the MANUAL sort type, saving the playlist and closing the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.database.DatabaseManager;
import com.media.music.data.models.sorts.SongSort;

class SortManualListener implements View.OnClickListener {

    final PlaylistSortPopup playlistSort;

    SortManualListener(PlaylistSortPopup playlistSort) {
        this.playlistSort = playlistSort;
    }

    @Override
    public void onClick(View v) {
        playlistSort.titleRadio.setChecked(false);
        playlistSort.albumRadio.setChecked(false);
        playlistSort.artistRadio.setChecked(false);
        playlistSort.durationRadio.setChecked(false);
        playlistSort.dateModifiedRadio.setChecked(false);
        playlistSort.dragRadio.setChecked(true);

        // The popup hides this option for ids -1 to -3, and on its next show it turns a stored
        // MANUAL type back into NAME for them.
        playlistSort.playlist.setSortType(SongSort.MANUAL.getType());
        DatabaseManager.getInstance().getDaoHelper().updatePlayList(playlistSort.playlist);
        playlistSort.popup.dismiss();

    }
}

/*
 * Click handler for the album-name option in a sort popup: it checks that radio button and
 * unchecks the track-count one, saves the name sort as the album preference, asks sortStore to
 * re-sort albums and closes the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.prefs.AppPreferences;

class AlbumSortNameListener implements View.OnClickListener {
    final SortPopup host;

    AlbumSortNameListener(SortPopup host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.rbSortAlbumAlbums.setChecked(true);
        this.host.rbSortNoTracksAlbums.setChecked(false);
        AppPreferences.setAlbumSortBy(this.host.context, AlbumSort.NAME);
        this.host.sortStore.sortAlbums();
        this.host.popupWindow.dismiss();
    }
}

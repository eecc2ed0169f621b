/*
 * Click handler for the track-count option in a sort popup: it checks that radio button and
 * unchecks the name one, saves the track-count album sort, asks sortStore for a re-sort through
 * sortAlbumsDefault and closes the popup.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.prefs.AppPreferences;

class AlbumSortTracksListener implements View.OnClickListener {
    final SortPopup host;

    AlbumSortTracksListener(SortPopup host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.rbSortAlbumAlbums.setChecked(false);
        this.host.rbSortNoTracksAlbums.setChecked(true);
        AppPreferences.setAlbumSortBy(this.host.context, AlbumSort.NO_OF_TRACKS);
        this.host.sortStore.sortAlbumsDefault();
        this.host.popupWindow.dismiss();
    }
}

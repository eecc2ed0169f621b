/*
 * Handles a tap on the drag (manual) option of a sort popup: it checks only the drag radio button
 * and closes the popup. The MANUAL sort is saved, and AUDIO_BOOK_SORT posted, only when sortType
 * is AUDIO_BOOK; for any other sortType only the radio buttons change.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.data.models.sorts.SongSort;

import org.greenrobot.eventbus.EventBus;

class ManualSortClickListener implements View.OnClickListener {
    final SortPopup holder;
    final String sortType;

    ManualSortClickListener(SortPopup sortPopup, String s) {
        this.holder = sortPopup;
        this.sortType = s;
    }

    @Override
    public void onClick(View view) {
        holder.rbSortTitle.setChecked(false);
        holder.rbSortAlbum.setChecked(false);
        holder.rbSortArtists.setChecked(false);
        holder.rbSortDuration.setChecked(false);
        holder.rbSortOrderOfAlbum.setChecked(false);
        holder.rbSortSongDateModified.setChecked(false);
        holder.rbSortDrag.setChecked(true);
        if (sortType.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(holder.context, SongSort.MANUAL);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }

        holder.popupWindow.dismiss();
    }
}

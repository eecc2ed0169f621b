/*
 * Handles a tap on the order-in-album option of a sort popup: it checks only that radio button,
 * stores a sort for the screen named by sortType, notifies that screen and closes the popup.
 * Album, folder and artist detail screens get ORDER_IN_ALBUM with their own event. The audiobook
 * screen, the two add-song screens and every other sortType get NAME; the last of these goes
 * through the general song sort and sortStore.sortSongsLast instead of an event.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.data.models.sorts.SongSort;

import org.greenrobot.eventbus.EventBus;

class OriginalOrderSortClickListener implements View.OnClickListener {
    final SortPopup holder;
    final String sortType;

    OriginalOrderSortClickListener(SortPopup sortPopup, String s) {
        this.holder = sortPopup;
        this.sortType = s;
    }

    @Override
    public void onClick(View view) {
        holder.rbSortTitle.setChecked(false);
        holder.rbSortAlbum.setChecked(false);
        holder.rbSortArtists.setChecked(false);
        holder.rbSortDuration.setChecked(false);
        holder.rbSortSongDateModified.setChecked(false);
        holder.rbSortDrag.setChecked(false);
        // Only the order-of-album button ends up checked, whichever preference is stored below.
        holder.rbSortOrderOfAlbum.setChecked(true);
        // sortType must be non-null and match exactly; the add-to-book branch posts the same
        // ADD_SONG_TO_PLAYLIST_SORT event as the add-to-playlist branch.
        if (sortType.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }  else if (sortType.equals("ALBUM_DETAILS")) {
            AppPreferences.setSongSortInAlbumBy(holder.context, SongSort.ORDER_IN_ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        }  else if (sortType.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsBy(holder.context, SongSort.ORDER_IN_ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        } else if (sortType.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(holder.context, SongSort.ORDER_IN_ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        } else if (sortType.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if (sortType.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else {
            AppPreferences.setSongSortBy(holder.context, SongSort.NAME);
            holder.sortStore.sortSongsLast();
        }
        holder.popupWindow.dismiss();
    }
}

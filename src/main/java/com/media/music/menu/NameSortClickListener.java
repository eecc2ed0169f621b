/*
 * Handles a tap on the name option of a sort popup: it checks only the title radio button, stores
 * NAME as the song sort for the screen named by sortType, notifies that screen and closes the
 * popup. Audiobook, album, folder and artist detail screens and the two add-song screens each have
 * their own preference and EventBus event; the add-to-book screen posts the same
 * ADD_SONG_TO_PLAYLIST_SORT event as the add-to-playlist screen.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.prefs.AppPreferences;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.data.models.sorts.SongSort;

import org.greenrobot.eventbus.EventBus;

class NameSortClickListener implements View.OnClickListener {
    final SortPopup holder;
    final String sortType;

    NameSortClickListener(SortPopup sortPopup, String s) {
        this.holder = sortPopup;
        this.sortType = s;
    }

    @Override
    public void onClick(View view) {
        // Every other button is unchecked by hand so title is the only one shown checked.
        holder.rbSortTitle.setChecked(true);
        holder.rbSortAlbum.setChecked(false);
        holder.rbSortArtists.setChecked(false);
        holder.rbSortDuration.setChecked(false);
        holder.rbSortSongDateModified.setChecked(false);
        holder.rbSortDrag.setChecked(false);
        holder.rbSortOrderOfAlbum.setChecked(false);
        // sortType is matched with exact, case-sensitive strings, and equals is called on it, so
        // it must not be null.
        if (sortType.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        } else if (sortType.equals("ALBUM_DETAILS")) {
            AppPreferences.setSongSortInAlbumBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        } else if (sortType.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        } else if (sortType.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        } else if (sortType.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if (sortType.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortBy(holder.context, SongSort.NAME);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else {
            // Any other sortType sets the general song sort and asks sortStore to re-sort directly
            // instead of posting an event.
            AppPreferences.setSongSortBy(holder.context, SongSort.NAME);
            holder.sortStore.sortSongsLast();
        }
        holder.popupWindow.dismiss();
    }
}

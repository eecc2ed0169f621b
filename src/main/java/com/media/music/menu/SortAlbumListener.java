/*
 * Click handler for the album option in a song sort popup. It leaves only the album radio button
 * checked among the seven song-sort buttons, then uses sortTag to pick which screen's preference
 * receives SongSort.ALBUM and which sort event is posted on the EventBus so that screen reloads.
 * An unmatched tag is treated as the main song list: it saves the general song sort and calls
 * sortStore.sortSongs instead of posting directly. The popup is dismissed in every case.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SortAlbumListener implements View.OnClickListener {
    final SortPopup owner;
    final String sortTag;

    SortAlbumListener(SortPopup owner, String sortTag) {
        this.owner = owner;
        this.sortTag = sortTag;
    }

    @Override
    public void onClick(View v) {
        owner.rbSortTitle.setChecked(false);
        owner.rbSortAlbum.setChecked(true);
        owner.rbSortArtists.setChecked(false);
        owner.rbSortDuration.setChecked(false);
        owner.rbSortSongDateModified.setChecked(false);
        owner.rbSortDrag.setChecked(false);
        owner.rbSortOrderOfAlbum.setChecked(false);
        // Tags are exact, case-sensitive equals matches, so sortTag must be non-null.
        if(sortTag.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }else if(sortTag.equals("ALBUM_DETAILS"))
        {
            AppPreferences.setSongSortInAlbumBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        }else if(sortTag.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        }else if(sortTag.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        }else if(sortTag.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if(sortTag.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortBy(owner.context, SongSort.ALBUM);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }
        else
        {
            AppPreferences.setSongSortBy(owner.context, SongSort.ALBUM);
            owner.sortStore.sortSongs();
        }
        owner.popupWindow.dismiss();
    }
}

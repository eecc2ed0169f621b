/*
 * Click handler for the artist option in a song sort popup. It clears the other six song-sort
 * radio buttons and checks the artist one, then routes SongSort.ARTIST by sortTag to one screen's
 * stored preference and posts that screen's sort event on the EventBus. Any tag not listed falls
 * through to the general song sort, which is saved and then refreshed through
 * sortStore.sortSongsDefault. The popup closes after whichever branch ran.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SortArtistListener implements View.OnClickListener {

    final SortPopup owner;
    final String sortTag;

    SortArtistListener(SortPopup owner, String sortTag) {
        this.owner = owner;
        this.sortTag = sortTag;
    }

    @Override
    public void onClick(View v) {
        owner.rbSortTitle.setChecked(false);
        owner.rbSortArtists.setChecked(true);
        owner.rbSortAlbum.setChecked(false);
        owner.rbSortDuration.setChecked(false);
        owner.rbSortSongDateModified.setChecked(false);
        owner.rbSortDrag.setChecked(false);
        owner.rbSortOrderOfAlbum.setChecked(false);
        // sortTag is compared with equals, so it must be non-null; for example "FOLDER_DETAILS"
        // saves the folder-details sort and posts FOLDER_DETAILS_SORT.
        if(sortTag.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }else if(sortTag.equals("ALBUM_DETAILS")) {
            AppPreferences.setSongSortInAlbumBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        }else if(sortTag.equals("FOLDER_DETAILS"))
        {
            AppPreferences.setSongSortFolderDetailsBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        }else if(sortTag.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        }else if(sortTag.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if(sortTag.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortBy(owner.context, SongSort.ARTIST);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }   else
        {
            AppPreferences.setSongSortBy(owner.context, SongSort.ARTIST);
            owner.sortStore.sortSongsDefault();
        }
        owner.popupWindow.dismiss();
    }
}

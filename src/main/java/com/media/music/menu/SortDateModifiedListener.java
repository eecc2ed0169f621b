/*
 * Click handler for the date-modified option in a song sort popup. Only its radio button is left
 * checked among the seven song-sort buttons; sortTag then selects which screen's preference stores
 * SongSort.DATE_MODIFIED and which EventBus sort event tells that screen to reload. With no
 * matching tag the general song sort is saved and sortStore.sortSongsAlt refreshes it. The popup
 * is dismissed at the end in all cases.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SortDateModifiedListener implements View.OnClickListener {
    final SortPopup owner;
    final String sortTag;

    SortDateModifiedListener(SortPopup owner, String sortTag) {
        this.owner = owner;
        this.sortTag = sortTag;
    }

    @Override
    public void onClick(View v) {
        owner.rbSortTitle.setChecked(false);
        owner.rbSortAlbum.setChecked(false);
        owner.rbSortArtists.setChecked(false);
        owner.rbSortDuration.setChecked(false);
        owner.rbSortSongDateModified.setChecked(true);
        owner.rbSortDrag.setChecked(false);
        owner.rbSortOrderOfAlbum.setChecked(false);
        // A null sortTag would throw here; tags are exact, case-sensitive matches, so "audio_book"
        // falls through to the final branch.
        if(sortTag.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        } else if(sortTag.equals("ALBUM_DETAILS")) {
            AppPreferences.setSongSortInAlbumBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        } else if(sortTag.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        }else if(sortTag.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        }else if(sortTag.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if(sortTag.equals("ADD_SONG_TO_BOOK")) {
            AppPreferences.setAddSongBookSortBy(owner.context, SongSort.DATE_MODIFIED);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }
        else {
            AppPreferences.setSongSortBy(owner.context, SongSort.DATE_MODIFIED);
            owner.sortStore.sortSongsAlt();
        }
        owner.popupWindow.dismiss();
    }
}

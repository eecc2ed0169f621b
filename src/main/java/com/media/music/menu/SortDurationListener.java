/*
 * Click handler for the duration option in a song sort popup. It checks the duration radio button
 * and unchecks the other six, stores SongSort.DURATION in the preference of the screen named by
 * sortTag, and posts that screen's sort event on the EventBus. An unrecognised tag saves the
 * general song sort and calls sortStore.sortSongsAlt instead. Dismissing the popup comes last,
 * after the preference is saved.
 */
package com.media.music.menu;

import android.view.View;

import com.media.music.data.models.sorts.SongSort;
import com.media.music.event.EventMessage;
import com.media.music.event.EventType;
import com.media.music.prefs.AppPreferences;

import org.greenrobot.eventbus.EventBus;

class SortDurationListener implements View.OnClickListener {
    final SortPopup owner;
    final String sortTag;

    SortDurationListener(SortPopup owner, String sortTag) {
        this.owner = owner;
        this.sortTag = sortTag;
    }

    @Override
    public void onClick(View v) {
        owner.rbSortTitle.setChecked(false);
        owner.rbSortAlbum.setChecked(false);
        owner.rbSortArtists.setChecked(false);
        owner.rbSortDuration.setChecked(true);
        owner.rbSortSongDateModified.setChecked(false);
        owner.rbSortDrag.setChecked(false);
        owner.rbSortOrderOfAlbum.setChecked(false);
        // Matching uses case-sensitive equals on a non-null sortTag; for example "ARTIST_DETAILS"
        // saves the artist-details sort and posts ARTIST_DETAILS_SORT.
        if(sortTag.equals("AUDIO_BOOK")) {
            AppPreferences.setAudiobookSortBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }else if(sortTag.equals("ALBUM_DETAILS"))
        {
            AppPreferences.setSongSortInAlbumBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        }else if(sortTag.equals("FOLDER_DETAILS")) {
            AppPreferences.setSongSortFolderDetailsBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        }else if(sortTag.equals("ARTIST_DETAILS")) {
            AppPreferences.setSongSortArtistDetailsBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        }else if(sortTag.equals("ADD_SONG_TO_PLAYLIST")) {
            AppPreferences.setAddSongPlaylistSortBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        } else if(sortTag.equals("ADD_SONG_TO_BOOK")) {
            // The book screen shares the playlist screen's event type; only the saved preference
            // differs.
            AppPreferences.setAddSongBookSortBy(owner.context, SongSort.DURATION);
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }
        else
        {
            // Fallback for any unlisted tag: the main song list's own sort preference.
            AppPreferences.setSongSortBy(owner.context, SongSort.DURATION);
            owner.sortStore.sortSongsAlt();
        }

        owner.popupWindow.dismiss();
    }
}

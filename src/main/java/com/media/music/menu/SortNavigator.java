/*
 * Turns sort requests into EventBus messages: each method posts one EventMessage whose type names
 * the list to reload, and subscribers elsewhere do the actual re-sorting. The Default and Alt
 * variants post exactly the same event as their plain counterparts, so callers get identical
 * behaviour whichever one they use. sortByTag maps a screen tag string to its event type.
 */
package com.media.music.menu;

import android.content.Context;
import android.util.Log;

import com.media.music.event.EventMessage;
import com.media.music.event.EventType;

import org.greenrobot.eventbus.EventBus;

public class SortNavigator {

    private Context context;

    public SortNavigator(final Context context) {
        this.context = context;
    }


    public void sortArtists() {
        EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
    }

    public void sortPlaylists() {
        EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_SORT));
    }

    public void sortPlaylistsDefault() {
        EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_SORT));
    }

    public void sortAlbums() {
        EventBus.getDefault().post(new EventMessage(EventType.ALBUM_SORT));
    }

    public void sortArtistsDefault() {
        EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
    }

    public void sortPlaylistsAlt() {
        EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_SORT));
    }

    public void sortAlbumsDefault() {
        EventBus.getDefault().post(new EventMessage(EventType.ALBUM_SORT));
    }

    public void sortArtistsAlt() {
        EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
    }

    public void sortSongs() {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
    }

    public void sortSongsDefault() {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
    }

    public void sortSongsAlt() {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
    }

    /**
     * Like the other three song methods, this posts SONG_SORT.
     */
    public void sortSongsLast() {
        EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
    }

    /**
     * Each check is a separate if rather than else-if, but the tags are distinct strings, so at
     * most one event is posted; an unknown tag posts nothing, and a null tag throws on the first
     * equals.
     */
    public void sortByTag(String fragmentTAg) {
        if(fragmentTAg.equals("SONG")) {
            EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
        }
        if(fragmentTAg.equals("ARTIST_DETAILS")) {
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_DETAILS_SORT));
        }
        if(fragmentTAg.equals("FOLDER_DETAILS")) {
            EventBus.getDefault().post(new EventMessage(EventType.FOLDER_DETAILS_SORT));
        }
        if(fragmentTAg.equals("ALBUM_DETAILS")) {
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_DETAIL_SORT));
        }
        if(fragmentTAg.equals("ADD_SONG_TO_PLAYLIST")) {
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }
        // ADD_SONG_TO_BOOK reuses the playlist add-song event type.
        if(fragmentTAg.equals("ADD_SONG_TO_BOOK")) {
            EventBus.getDefault().post(new EventMessage(EventType.ADD_SONG_TO_PLAYLIST_SORT));
        }
        // Every call is logged at debug level, whatever the tag, before the remaining list checks
        // run.
        Log.d("SortDebug", "fragmentTAg :: " + fragmentTAg);
        // For example, sortByTag("ALBUM") passes the six detail and add-song checks, logs, then
        // posts ALBUM_SORT here.
        if(fragmentTAg.equals("ALBUM"))
        {
            EventBus.getDefault().post(new EventMessage(EventType.ALBUM_SORT));
        }
        if(fragmentTAg.equals("ARTIST"))
        {
            EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
        }
        if(fragmentTAg.equals("PLAYLIST"))
        {
            EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_SORT));
        }
        if(fragmentTAg.equals("AUDIO_BOOK"))
        {
            EventBus.getDefault().post(new EventMessage(EventType.AUDIO_BOOK_SORT));
        }
    }


}

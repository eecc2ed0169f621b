/*
 * Persists the player's user settings through the static helpers of com.utility.SharedPreference:
 * sort fields and directions for each list screen, display toggles, playback feature switches,
 * counters, durations, the last played song and the set of visible tabs. Every accessor is static
 * and hands its Context straight to those helpers, so the class holds no state of its own and each
 * value lives only in the shared store. Each getter supplies its own default for when nothing has
 * been saved, and sort choices round-trip as their toString text. Two entries need more than a
 * plain read: the current song is stored as Gson JSON and checked against the file system, and the
 * tab list is stored with an offset of 30 that the getter removes and the setter adds.
 */
package com.media.music.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.AlbumSort;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.MusicPlayer;

import java.io.File;
import java.util.Arrays;

import static com.utility.SharedPreference.getBoolean;
import static com.utility.SharedPreference.getInt;
import static com.utility.SharedPreference.getLong;
import static com.utility.SharedPreference.getString;
import static com.utility.SharedPreference.setBoolean;
import static com.utility.SharedPreference.setInt;
import static com.utility.SharedPreference.setLong;
import static com.utility.SharedPreference.setString;

/**
 * Holds only key constants and static methods, so callers never need an instance; every method
 * reads or writes exactly one key.
 */
public class AppPreferences {

    /**
     * Joined directly to each key name below with no separator; the resulting strings are what is
     * persisted, so editing this prefix or any key text makes values saved under the old key
     * unreachable.
     */
    private static final String PREFIX = "com.jvemedia.audiomusic.mp3player.musicplayer";

    /**
     * The key text here is ADDSONGBOOK_SORT_BY without underscores inside, while the matching
     * direction key ADD_SONG_BOOK_SORT_ASCENDING has them; each string is matched exactly, so
     * neither may be reworded without losing saved values.
     */
    private static final String ADDSONGBOOK_SORT_BY = PREFIX + "ADDSONGBOOK_SORT_BY";
    private static final String ADDSONGPLAYLIST_SORT_BY = PREFIX + "ADDSONGPLAYLIST_SORT_BY";
    private static final String ALBUM_SORT_BY = PREFIX + "ALBUM_SORT_BY";
    private static final String ARTIST_SORT_BY = PREFIX + "ARTIST_SORT_BY";
    private static final String AUDIOBOOK_SORT_BY = PREFIX + "AUDIOBOOK_SORT_BY";
    private static final String PLAYLIST_SORT_BY = PREFIX + "PLAYLIST_SORT_BY";
    private static final String SONG_SORT_ARTIST_DETAILS_BY = PREFIX + "SONG_SORT_ARTIST_DETAILS_BY";
    private static final String SONG_SORT_BY = PREFIX + "SONG_SORT_BY";
    private static final String SONG_SORT_FOLDER_DETAILS_BY = PREFIX + "SONG_SORT_FOLDER_DETAILS_BY";
    private static final String SONG_SORT_IN_ALBUM_BY = PREFIX + "SONG_SORT_IN_ALBUM_BY";
    private static final String SONG_SORT_IN_ALBUM_ASCENDING = PREFIX + "SONG_SORT_IN_ALBUM_ASCENDING";
    private static final String ADD_SONG_BOOK_SORT_ASCENDING = PREFIX + "ADD_SONG_BOOK_SORT_ASCENDING";
    private static final String ADD_SONG_PLAYLIST_SORT_ASCENDING = PREFIX + "ADD_SONG_PLAYLIST_SORT_ASCENDING";
    private static final String ALBUM_SORT_ASCENDING = PREFIX + "ALBUM_SORT_ASCENDING";
    private static final String ARTIST_SORT_ASCENDING = PREFIX + "ARTIST_SORT_ASCENDING";
    private static final String AUDIOBOOK_SORT_ASCENDING = PREFIX + "AUDIOBOOK_SORT_ASCENDING";
    private static final String PLAYLIST_SORT_ASCENDING = PREFIX + "PLAYLIST_SORT_ASCENDING";
    private static final String SONG_SORT_ARTIST_DETAILS_ASCENDING = PREFIX + "SONG_SORT_ARTIST_DETAILS_ASCENDING";
    private static final String SONG_SORT_ASCENDING = PREFIX + "SONG_SORT_ASCENDING";
    private static final String SONG_SORT_FOLDER_DETAILS_ASCENDING = PREFIX + "SONG_SORT_FOLDER_DETAILS_ASCENDING";
    private static final String GRID_ALBUM = PREFIX + "GRID_ALBUM";
    private static final String CIRCLE_IMG_PLAYER = PREFIX + "CIRCLE_IMG_PLAYER";
    private static final String DEFAULT_BACKGROUND_PLAYING_PLAYER = PREFIX + "DEFAULT_BACKGROUND_PLAYING_PLAYER";
    private static final String TAB_SHOWED = PREFIX + "TAB_SHOWED";
    /**
     * The stored text carries an ON_OFF_ prefix that the constant name lacks, as do
     * PLAY_LOCKSCREEN, HIDE_SONG_ON and SHAKE_HAND; only the string matters for lookup.
     */
    private static final String FADE_VOLUME = PREFIX + "ON_OFF_FADE_VOLUME";
    private static final String PLAY_LOCKSCREEN = PREFIX + "ON_OFF_PLAY_LOCKSCREEN";
    private static final String HIDE_SONG_ON = PREFIX + "ON_OFF_HIDE_SONG";
    private static final String DURATION_HIDE_SONG = PREFIX + "DURATION_HIDE_SONG";
    private static final String SHAKE_HAND = PREFIX + "ON_OFF_SHAKE_HAND";
    private static final String SAVE_PLAYED_SONG = PREFIX + "SAVE_PLAYED_SONG";
    private static final String CURRENT_SONG = PREFIX + "CURRENT_SONG";
    private static final String FIRST_APP_OPENED = PREFIX + "FIRST_APP_OPENED";
    private static final String CLOSE_IMPORT_PLAYLIST_HINT = PREFIX + "CLOSE_IMPORT_PLAYLIST_HINT";
    private static final String TIMER_SONG = PREFIX + "TIMER_SONG";
    /**
     * Mixed case is kept as is, since keys are compared case-sensitively.
     */
    private static final String COUNT_TOUCH_DRAG_GUIDE = PREFIX + "Count_Touch_Drag_Guide";
    private static final String SMART_PLAYLIST_SHOW = PREFIX + "SMART_PLAYLIST_SHOW";
    private static final String IS_IMPORTED_GOOGLE_PLAYLIST = PREFIX + "IS_IMPORTED_GOOGLE_PLAYLIST";

    // ================================ Boolean =================================//

    public static boolean isImportedGooglePlaylist(Context context) {
        // Defaults to false, so a fresh install reports that no import has happened until
        // setImportedGooglePlaylist(true) is called.
        return getBoolean(context, IS_IMPORTED_GOOGLE_PLAYLIST, false);
    }

    public static void setImportedGooglePlaylist(Context context, boolean imported) {
        setBoolean(context, IS_IMPORTED_GOOGLE_PLAYLIST, imported);
    }


    public static boolean isSmartPlaylistShow(Context context) {
        return getBoolean(context, SMART_PLAYLIST_SHOW, false);
    }
    /**
     * Paired fixed-value setters stand in for a boolean setter; both write the key read by
     * isSmartPlaylistShow, which defaults to hidden.
     */
    public static void showSmartPlaylist(Context context){
        setBoolean(context, SMART_PLAYLIST_SHOW, true);
    }
    public static void hideSmartPlaylist(Context context){
        setBoolean(context, SMART_PLAYLIST_SHOW, false);
    }


    public static boolean isAddSongBookSortAscending(Context context) {
        // Unlike the other sort-direction flags, which default to ascending, the add-to-book
        // picker defaults to false (descending) when never saved, alongside its DURATION default
        // field in getAddSongBookSortBy.
        return getBoolean(context, ADD_SONG_BOOK_SORT_ASCENDING, false);
    }

    public static boolean isAddSongPlaylistSortAscending(Context context) {
        return getBoolean(context, ADD_SONG_PLAYLIST_SORT_ASCENDING, true);
    }

    public static boolean isAlbumSortAscending(Context context) {
        return getBoolean(context, ALBUM_SORT_ASCENDING, true);
    }

    public static boolean isArtistSortAscending(Context context) {
        return getBoolean(context, ARTIST_SORT_ASCENDING, true);
    }

    public static boolean isAudiobookSortAscending(Context context) {
        return getBoolean(context, AUDIOBOOK_SORT_ASCENDING, true);
    }

    public static boolean isCircleImgPlayer(Context context) {
        return getBoolean(context, CIRCLE_IMG_PLAYER, true);
    }

    public static boolean isFirstAppOpened(Context context) {
        // Defaults to true, so the first read on a fresh install reports a first open until
        // setFirstAppOpened stores false.
        return getBoolean(context, FIRST_APP_OPENED, true);
    }

    public static boolean isGridAlbum(Context context) {
        return getBoolean(context, GRID_ALBUM, false);
    }

    public static boolean isPlaylistSortAscending(Context context) {
        return getBoolean(context, PLAYLIST_SORT_ASCENDING, true);
    }

    public static boolean isSavePlayedSong(Context context) {
        // Defaults to false; setCurrentSong and getCurrentSong do not consult this flag
        // themselves.
        return getBoolean(context, SAVE_PLAYED_SONG, false);
    }

    public static boolean isSongSortAscending(Context context) {
        return getBoolean(context, SONG_SORT_ASCENDING, true);
    }

    public static boolean isSongSortArtistDetailsAscending(Context context) {
        return getBoolean(context, SONG_SORT_ARTIST_DETAILS_ASCENDING, true);
    }

    public static boolean isSongSortFolderDetailsAscending(Context context) {
        return getBoolean(context, SONG_SORT_FOLDER_DETAILS_ASCENDING, true);
    }

    public static boolean isSongSortInAlbumAscending(Context context) {
        return getBoolean(context, SONG_SORT_IN_ALBUM_ASCENDING, true);
    }

    public static boolean isFadeVolumeOn(Context context) {
        return getBoolean(context, FADE_VOLUME, false);
    }

    public static boolean isHideSong(Context context) {
        return getBoolean(context, HIDE_SONG_ON, false);
    }

    public static boolean isShakeHand(Context context) {
        return getBoolean(context, SHAKE_HAND, false);
    }

    public static boolean isPlayLockscreen(Context context) {
        return getBoolean(context, PLAY_LOCKSCREEN, false);
    }

    public static void setAddSongBookSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, ADD_SONG_BOOK_SORT_ASCENDING, sortOrder);
    }

    public static void setAddSongPlaylistSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, ADD_SONG_PLAYLIST_SORT_ASCENDING, sortOrder);
    }

    public static void setAlbumSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, ALBUM_SORT_ASCENDING, sortOrder);
    }

    public static void setArtistSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, ARTIST_SORT_ASCENDING, sortOrder);
    }

    public static void setAudiobookSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, AUDIOBOOK_SORT_ASCENDING, sortOrder);
    }

    public static void setCircleImgPlayer(Context context, boolean isCircle) {
        setBoolean(context, CIRCLE_IMG_PLAYER, isCircle);
    }

    public static void setFirstAppOpened(Context context, boolean sortOrder) {
        setBoolean(context, FIRST_APP_OPENED, sortOrder);
    }

    public static void setGridAlbum(Context context, boolean isGrid) {
        setBoolean(context, GRID_ALBUM, isGrid);
    }

    public static void setPlaylistSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, PLAYLIST_SORT_ASCENDING, sortOrder);
    }

    public static void setSavePlayedSong(Context context, boolean isSave) {
        setBoolean(context, SAVE_PLAYED_SONG, isSave);
    }

    public static void setSongSortAscending(Context context, boolean sortOrder) {
        setBoolean(context, SONG_SORT_ASCENDING, sortOrder);
    }

    public static void setSongSortArtistDetailsAscending(Context context, boolean sortOrder) {
        setBoolean(context, SONG_SORT_ARTIST_DETAILS_ASCENDING, sortOrder);
    }

    public static void setSongSortFolderDetailsAscending(Context context, boolean sortOrder) {
        setBoolean(context, SONG_SORT_FOLDER_DETAILS_ASCENDING, sortOrder);
    }

    public static void setSongSortInAlbumAscending(Context context, boolean sortOrder) {
        setBoolean(context, SONG_SORT_IN_ALBUM_ASCENDING, sortOrder);
    }

    public static void setFadeVolumeOn(Context context, boolean enable) {
        setBoolean(context, FADE_VOLUME, enable);
    }

    public static void setHideSong(Context context, boolean enable) {
        setBoolean(context, HIDE_SONG_ON, enable);
    }

    public static void setShakeHand(Context context, boolean enable) {
        setBoolean(context, SHAKE_HAND, enable);
    }

    public static void setPlayLockscreen(Context context, boolean enable) {
        setBoolean(context, PLAY_LOCKSCREEN, enable);
    }


    // ================================ Integer =================================//

    public static int getCloseImportPlaylistHint(Context context) {
        // Returns 0 when never set; no counting happens here, so callers that track a count must
        // read, change and write back through setCloseImportPlaylistHint.
        return getInt(context, CLOSE_IMPORT_PLAYLIST_HINT, 0);
    }

    public static int getCountTouchDragGuide(Context context) {
        // Same pattern as the hint counter: 0 until a caller stores a value, with the increment
        // left to the caller.
        return getInt(context, COUNT_TOUCH_DRAG_GUIDE, 0);
    }

    public static int getDefaultBackgroundPlayingPlayer(Context context) {
        // The default 4 applies only when no value has been saved; any int stored by the setter is
        // returned unchanged.
        return getInt(context, DEFAULT_BACKGROUND_PLAYING_PLAYER, 4);
    }

    public static void setCloseImportPlaylistHint(Context context, int value) {
        setInt(context, CLOSE_IMPORT_PLAYLIST_HINT, value);
    }

    public static void setCountTouchDragGuide(Context context, int value) {
        setInt(context, COUNT_TOUCH_DRAG_GUIDE, value);
    }

    public static void setDefaultBackgroundPlayingPlayer(Context context, int value) {
        setInt(context, DEFAULT_BACKGROUND_PLAYING_PLAYER, value);
    }

    // ================================ Long =================================//

    public static long getDurationHideSong(Context context) {
        // Falls back to 3 * 1000 = 3000 when unset; the unit is whatever callers of
        // setDurationHideSong store.
        return getLong(context, DURATION_HIDE_SONG, 3 * 1000);
    }

    public static long getTimerSong(Context context) {
        // Returns 0 when no timer has been saved.
        return getLong(context, TIMER_SONG, 0);
    }

    public static void setDurationHideSong(Context context, long duration) {
        setLong(context, DURATION_HIDE_SONG, duration);
    }

    public static void setTimerSong(Context context, long duration) {
        setLong(context, TIMER_SONG, duration);
    }

    // ================================ String =================================//

    public static SongSort getAddSongBookSortBy(Context context) {
        // The stored text is mapped back through SongSort.getSongSortFromValue; with nothing
        // saved, the DURATION constant's text is passed in, giving the default field for this
        // picker.
        return SongSort.getSongSortFromValue(getString(context, ADDSONGBOOK_SORT_BY, SongSort.DURATION.toString()));
    }

    public static SongSort getAddSongPlaylistSortBy(Context context) {
        return SongSort.getSongSortFromValue(getString(context, ADDSONGPLAYLIST_SORT_BY, SongSort.NAME.toString()));
    }

    public static AlbumSort getAlbumSortBy(Context context) {
        // Uses valueOf rather than a lookup helper, so the text written by setAlbumSortBy via
        // toString must be a name valueOf accepts; renaming a constant or changing its text breaks
        // reading values saved earlier.
        return AlbumSort.valueOf(getString(context, ALBUM_SORT_BY, AlbumSort.NAME.toString()));
    }

    public static ArtistSort getArtistSortBy(Context context) {
        // Same valueOf round trip as albums, with NAME as the default.
        return ArtistSort.valueOf(getString(context, ARTIST_SORT_BY, ArtistSort.NAME.toString()));
    }

    public static SongSort getAudiobookSortBy(Context context) {
        // Audiobooks default to MANUAL, unlike the NAME default of the main song list.
        return SongSort.getSongSortFromValue(getString(context, AUDIOBOOK_SORT_BY, SongSort.MANUAL.toString()));
    }

    public static PlaylistSort getPlaylistSortBy(Context context) {
        // Same valueOf round trip as albums, with NAME as the default.
        return PlaylistSort.valueOf(getString(context, PLAYLIST_SORT_BY, PlaylistSort.NAME.toString()));
    }

    public static SongSort getSongSortArtistDetailsBy(Context context) {
        // The artist detail list defaults to sorting songs by ALBUM.
        return SongSort.getSongSortFromValue(getString(context, SONG_SORT_ARTIST_DETAILS_BY, SongSort.ALBUM.toString()));
    }

    public static SongSort getSongSortBy(Context context) {
        return SongSort.getSongSortFromValue(getString(context, SONG_SORT_BY, SongSort.NAME.toString()));
    }

    public static SongSort getSongSortFolderDetailsBy(Context context) {
        return SongSort.getSongSortFromValue(getString(context, SONG_SORT_FOLDER_DETAILS_BY, SongSort.NAME.toString()));
    }

    public static SongSort getSongSortInAlbumBy(Context context) {
        // Songs inside an album default to ORDER_IN_ALBUM.
        return SongSort.getSongSortFromValue(getString(context, SONG_SORT_IN_ALBUM_BY, SongSort.ORDER_IN_ALBUM.toString()));
    }

    public static void setAddSongBookSortBy(Context context, SongSort songSort) {
        // Writes toString, the same text the matching getter feeds to getSongSortFromValue; a null
        // songSort throws here because toString is called on it.
        setString(context, ADDSONGBOOK_SORT_BY, songSort.toString());
    }

    public static void setAddSongPlaylistSortBy(Context context, SongSort songSort) {
        setString(context, ADDSONGPLAYLIST_SORT_BY, songSort.toString());
    }

    public static void setAlbumSortBy(Context context, AlbumSort albumSort) {
        // The text written here is what getAlbumSortBy later passes to AlbumSort.valueOf.
        setString(context, ALBUM_SORT_BY, albumSort.toString());
    }

    public static void setArtistSortBy(Context context, ArtistSort artistSort) {
        setString(context, ARTIST_SORT_BY, artistSort.toString());
    }

    public static void setAudiobookSortBy(Context context, SongSort songSort) {
        setString(context, AUDIOBOOK_SORT_BY, songSort.toString());
    }

    public static void setPlaylistSortBy(Context context, PlaylistSort playlistSort) {
        setString(context, PLAYLIST_SORT_BY, playlistSort.toString());
    }

    public static void setSongSortArtistDetailsBy(Context context, SongSort songSort) {
        setString(context, SONG_SORT_ARTIST_DETAILS_BY, songSort.toString());
    }

    public static void setSongSortBy(Context context, SongSort songSort) {
        setString(context, SONG_SORT_BY, songSort.toString());
    }

    public static void setSongSortFolderDetailsBy(Context context, SongSort songSort) {
        setString(context, SONG_SORT_FOLDER_DETAILS_BY, songSort.toString());
    }

    public static void setSongSortInAlbumBy(Context context, SongSort songSort) {
        setString(context, SONG_SORT_IN_ALBUM_BY, songSort.toString());
    }

    public static Song getCurrentSong(Context context) {
        // The null default separates a never-saved song from a saved one, so the parse below runs
        // only when JSON exists.
        String json = getString(context, CURRENT_SONG, null);
        if (json != null) {
            // Gson fills a Song from the JSON fields with default settings; malformed JSON makes
            // fromJson throw instead of returning null.
            Song song = new GsonBuilder().create().fromJson(json, Song.class);
            if (song != null) {
                // The saved song is handed back only while the file at its data path still exists,
                // so a deleted or moved track is not returned.
                if (new File(song.data).exists()) {
                    return song;
                } else {
                    // Each miss (nothing saved, a null parse, or a missing file) defers to
                    // MusicPlayer.getCurrentSong(), so the result may come from the live player
                    // rather than storage.
                    return MusicPlayer.getCurrentSong();
                }
            } else {
                return MusicPlayer.getCurrentSong();
            }
        }
        return MusicPlayer.getCurrentSong();
    }

    public static void setCurrentSong(Context context, Song song) {
        // A new Gson is built per call with default settings, matching the one used to read the
        // value back.
        Gson gson = new GsonBuilder().create();

        // A null song serializes to the JSON literal null, which getCurrentSong parses to null and
        // so falls back to the player.
        String serializedSong = gson.toJson(song);
        setString(context, CURRENT_SONG, serializedSong);
    }

    // Stored tab ids are offset by 30; older values below 30 fall back to the default order.
    public static Integer[] getTabsShowed(Context context) {
        // The default is the offset form of tabs 0 to 6, so an unset preference yields all seven
        // tabs in order.
        String values = getString(context, TAB_SHOWED, "[30,31,32,33,34,35,36]");
        // Brackets are stripped so text written by Arrays.toString, e.g. "[35, 30, 32]", becomes
        // "35, 30, 32" before splitting.
        values = values.replace("[", "");
        values = values.replace("]", "");
        // An empty list "[]" becomes blank and gives zero parts here instead of one empty part
        // that parseInt would reject.
        String[] valuesString = values.trim().isEmpty() ? new String[0] : values.split(",");
        Integer[] valueInteger = new Integer[valuesString.length];
        if (valuesString.length > 0) {
            // Only the first entry decides the format; trim is needed because Arrays.toString
            // separates items with ", ", and non-numeric text throws NumberFormatException.
            int oldTabId = Integer.parseInt(valuesString[0].trim());
            if (oldTabId < 30) {
                return new Integer[]{0, 1, 2, 3, 4, 5, 6};
            } else {
                // Worked case: "35, 30, 32" parses to 35, 30, 32, minus 30 gives 5, 0, 2.
                for (int i = 0; i < valueInteger.length; i++) {
                    valueInteger[i] = Integer.parseInt(valuesString[i].trim()) - 30;
                }
                // Sorting turns 5, 0, 2 into 0, 2, 5, so the order in which tabs were saved is not
                // kept, only which ones are present.
                Arrays.sort(valueInteger);
                return valueInteger;
            }
        }
        // Reached for an empty saved list, so clearing every tab reads back as all seven tabs
        // shown.
        return new Integer[]{0, 1, 2, 3, 4, 5, 6};
    }

    public static void setTabsShowed(Context context, Integer[] values) {
        // Only the first element decides whether the offset is added: {0, 2, 5} becomes {30, 32,
        // 35}, while an array whose first value is already 30 or more is stored as given.
        if(values.length > 0 && values[0] < 30) {
            for (int i = 0; i < values.length; i++) {
                // The addition happens in place, so after the call the caller's own array holds
                // the offset values.
                values[i] = values[i] + 30;
            }
        }
        // Arrays.toString gives the bracketed, comma-and-space format that getTabsShowed parses;
        // an empty array is stored as "[]".
        setString(context, TAB_SHOWED, Arrays.toString(values));
    }
}

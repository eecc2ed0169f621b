/*
 * Checks the library scan that runs when the app starts, and the grouping of songs into albums and
 * artists. The first three tests lay out mp3 files, start the app and read the texts shown in the
 * songs, albums, artists and folders lists. The last test calls SongGrouper on a hand-made list
 * and reads the Album and Artist objects it emits.
 */
package com.media.music.menu;

import android.content.Context;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.AppHost;
import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library scan that the app's start runs, and the grouping of its songs into albums and artists. */
public class MusicLoaderTest extends AppTestBase {

    /**
     * The application context, used to store the excluded folder and the hide-song setting before
     * the app starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The texts of the views with this id inside the list with that id. */
    private static List<String> texts(MainActivity activity, int listId, int textId) {
        return Screen.texts(activity.findViewById(listId), textId);
    }

    @Test
    public void scanLeavesOutExcludedFoldersAndShortSongsAsTheSettingsSay() throws Exception {
        // The two songs differ in the last argument to song(), 2 against 5; with hide-song turned
        // on, the song given 2 is left out and the one given 5 is kept.
        song("short.mp3", "Short song", "Artist A", "Album X", 1, 2);
        song("long.mp3", "Long song", "Artist A", "Album X", 2, 5);
        File hidden = new File(AppHost.musicFolder(), "Hidden");
        File hiddenSong = testing.TestSongs.mp3(hidden, "hidden.mp3", "Hidden song", "Artist B", "Album Y", 1, 5);
        AppHost.registerMedia(hiddenSong);
        ExcludedFolders.addExcludedFolder(context, hidden.getPath());
        AppPreferences.setHideSong(context, true);

        MainActivity activity = startApp();

        assertEquals("[Long song]", texts(activity, R.id.rv_songs, R.id.tv_item_song_title).toString());
        // The song in the excluded folder still gets a database row, flagged as excluded, even
        // though only Long song is listed.
        assertTrue(DatabaseManager.getInstance().getDaoHelper().getSongByPath(hiddenSong.getPath()).getExclude());
    }

    @Test
    public void songsWhoseFilesAreGoneArePrunedAtTheNextStart() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 4);
        File gone = song("two.mp3", "Second song", "Artist B", "Album Y", 2, 4);
        startApp();
        assertTrue(gone.delete());

        // A second launch of MainActivity scans again: the deleted file's path is gone from the
        // database and the list shows only the first song.
        MainActivity activity = (MainActivity) AppHost.launch(MainActivity.class).get();
        settle();

        assertEquals("[First song]", texts(activity, R.id.rv_songs, R.id.tv_item_song_title).toString());
        assertNull(DatabaseManager.getInstance().getDaoHelper().getSongByPath(gone.getPath()));
    }

    @Test
    public void albumsArtistsAndFoldersAreGroupedFromTheScannedSongs() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 4);
        song("two.mp3", "Second song", "Artist A", "Album X", 2, 4);
        song("three.mp3", "Third song", "Artist A", "Album Y", 1, 4);

        MainActivity activity = startApp();

        assertEquals("[Album X, Album Y]", texts(activity, R.id.rv_albums, R.id.tv_item_album_name).toString());
        // The album info line uses the singular form for one song; the artist line counts two
        // albums and three songs.
        assertEquals("[2 songs, 1 song]", texts(activity, R.id.rv_albums, R.id.tv_item_album_info).toString());
        assertEquals("[Artist A]", texts(activity, R.id.rv_artists, R.id.tv_item_artist_name).toString());
        assertEquals("[2 albums, 3 songs]", texts(activity, R.id.rv_artists, R.id.tv_item_artist_info).toString());
        // All three files sit directly in the music folder, so there is a single folder row,
        // titled Music.
        assertEquals("[Music]", texts(activity, R.id.rv_folders, R.id.tv_item_folder_title).toString());
    }

    @Test
    public void groupingMatchesByNameAndCountsEachArtistsAlbumsOnce() {
        // Album X holds two songs by Artist A, while Album Y holds one song by Artist A and one by
        // Artist B, so album and artist counts differ.
        List<Song> songs = Arrays.asList(
                new Song(1, "a", 1, 0, 4000, "/m/a.mp3", 0, 1, "Album X", 1, "Artist A"),
                new Song(2, "b", 2, 0, 4000, "/m/b.mp3", 0, 1, "Album X", 1, "Artist A"),
                new Song(4, "d", 2, 0, 4000, "/m/d.mp3", 0, 2, "Album Y", 1, "Artist A"),
                new Song(3, "c", 1, 0, 4000, "/m/c.mp3", 0, 2, "Album Y", 2, "Artist B"));

        List<Album> albums = SongGrouper.groupAlbums(songs).blockingFirst();
        List<Artist> artists = SongGrouper.groupArtists(songs).blockingFirst();

        assertEquals(2, albums.size());
        // The first album, Album X, has two tracks, and the first artist, Artist A, has three
        // songs.
        assertEquals(2, albums.get(0).getNoOfTracks());
        assertEquals(2, artists.size());
        assertEquals(3, artists.get(0).getNoOfTracks());
        // Album Y is shared: it counts for Artist A and, once, for Artist B.
        assertEquals(2, artists.get(0).getNoOfAlbums());
        assertEquals(1, artists.get(1).getNoOfAlbums());
        // A null list and an empty list both emit an empty result rather than nothing, which
        // blockingFirst needs in order to return at all.
        assertTrue(SongGrouper.groupAlbums(null).blockingFirst().isEmpty());
        assertTrue(SongGrouper.groupArtists(new ArrayList<>()).blockingFirst().isEmpty());
    }
}

/*
 * Checks how PlaylistPresenter reads playlists from the other app's provider and copies them into
 * the app's database, and checks the automatic import on first start. loadPlaylistsFromProvider is
 * called directly to see which shared playlists it returns. copyPlaylists takes those playlists
 * and a flag: with false it skips favourites and names already taken, and with true it copies them
 * under a suffixed name. Tests that build their own presenter call onDestroy at the end.
 */
package com.media.music.ui.playlist.list;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import start.AppHost;
import testing.AppTestBase;

import static com.media.music.ui.playlist.PlaylistScreens.openPlaylistsTab;
import static com.media.music.ui.playlist.PlaylistScreens.playlist;
import static com.media.music.ui.playlist.PlaylistScreens.rows;
import static com.media.music.ui.playlist.PlaylistScreens.sharedPlaylist;
import static com.media.music.ui.playlist.PlaylistScreens.songsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Playlists read from the other music app's provider (its stand-in, filled before the start). */
public class PlaylistImportTest extends AppTestBase {

    /**
     * Bravo is shared before Alpha, and the copy keeps that order. "Nothing yet" has no songs, so
     * it is not imported, and the header counts 1.
     */
    @Test
    public void firstStartImportsTheOtherAppsPlaylistsWithTheirSongs() throws Exception {
        File alpha = song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        File bravo = song("b.mp3", "Bravo", "Artist", "Album", 2, 3);
        AppHost.registerDeviceProviders();
        sharedPlaylist("Road trip", bravo, alpha);
        sharedPlaylist("Nothing yet");

        MainActivity main = startApp();
        RecyclerView list = openPlaylistsTab(main).findViewById(R.id.rv_playlist);
        settle();

        assertEquals(asList("Smart playlists (0)", "My playlists (1)", "Road trip"), rows(list, R.id.tv_playlist_name));
        assertEquals(asList("2 songs"), rows(list, R.id.tv_playlist_info).subList(2, 3));
        assertEquals(asList("Bravo", "Alpha"), songsOf(playlist("Road trip").getId()));
    }

    /**
     * Formats each playlist as name(count), so one assertion compares the name and the track count
     * together, for example "One(1)".
     */
    private static List<String> names(List<Playlist> playlists) {
        List<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) {
            names.add(playlist.getPlaylistName() + "(" + playlist.getNoOfTracks() + ")");
        }
        return names;
    }

    @Test
    public void onlyPlaylistsWithSongsAreReadAndAHundredPlaylistsAreNotReadAtAll() throws Exception {
        File alpha = song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        AppHost.registerDeviceProviders();
        PlaylistPresenter presenter = new PlaylistPresenter(org.robolectric.RuntimeEnvironment.getApplication());
        // With the provider registered but holding nothing, the result is an empty list.
        assertTrue(presenter.loadPlaylistsFromProvider().isEmpty());

        sharedPlaylist("Empty");
        sharedPlaylist("One", alpha);
        assertEquals(asList("One(1)"), names(presenter.loadPlaylistsFromProvider()));

        // Empty, One and these 97 make 99 shared playlists, 98 of them with songs, and all 98 are
        // returned. Adding "The hundredth" brings the total to 100, and then nothing is returned.
        for (int i = 0; i < 97; i++) {
            sharedPlaylist("More " + i, alpha);
        }
        assertEquals(98, presenter.loadPlaylistsFromProvider().size());
        sharedPlaylist("The hundredth", alpha);
        assertTrue(presenter.loadPlaylistsFromProvider().isEmpty());
        presenter.onDestroy();
    }

    @Test
    public void copyingSkipsFavouritesAndTakenNamesUnlessTheUserAsksAndKeepsUnknownSongsOut() throws Exception {
        File alpha = song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        MainActivity main = startApp();
        // The local "Road trip" is saved after start, so the shared one clashes with it.
        DatabaseManager.getInstance().getDaoHelper().savePlayList(
                new Playlist(null, "Road trip", false, 1L, 1L, SongSort.MANUAL.getType(), 1));
        sharedPlaylist("Road trip", alpha);
        sharedPlaylist("Loved", alpha);
        // late.mp3 is created only after the app has started, so "Mixed" ends up holding just
        // Alpha.
        File late = song("late.mp3", "Late", "Artist", "Album", 2, 3);
        sharedPlaylist("Mixed", alpha, late);
        PlaylistPresenter presenter = new PlaylistPresenter(main);

        List<Playlist> shared = presenter.loadPlaylistsFromProvider();
        // Index 1 is "Loved". Marking it as a favourite makes the copy with false skip it.
        shared.get(1).setFavorite(true);
        // With false, the clashing "Road trip" and the favourite "Loved" are skipped, and only
        // "Mixed" is copied.
        presenter.copyPlaylists(shared, false);
        settle();
        assertNull(playlist("Road trip__1"));
        assertNull(playlist("Loved"));
        assertEquals(asList("Alpha"), songsOf(playlist("Mixed").getId()));

        // A fresh load carries no favourite mark. With true, "Road trip" is copied as "Road
        // trip__1" and "Loved" under its own name, while the local "Road trip" stays empty.
        presenter.copyPlaylists(presenter.loadPlaylistsFromProvider(), true);
        settle();
        assertEquals(asList("Alpha"), songsOf(playlist("Road trip__1").getId()));
        assertEquals(asList("Alpha"), songsOf(playlist("Loved").getId()));
        assertEquals(asList(), songsOf(playlist("Road trip").getId()));

        // On a third copy there is no "Road trip__1__1". "Loved" now clashes and is copied as
        // "Loved__1".
        presenter.copyPlaylists(presenter.loadPlaylistsFromProvider(), true);
        settle();
        assertNull(playlist("Road trip__1__1"));
        assertEquals(asList("Alpha"), songsOf(playlist("Loved__1").getId()));
        presenter.onDestroy();
    }
}

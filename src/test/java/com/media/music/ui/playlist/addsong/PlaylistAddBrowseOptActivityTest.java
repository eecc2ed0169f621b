/*
 * Walks the add-songs flow for a playlist through each way of browsing: the whole song list,
 * albums, artists and folders. addSongsTo builds the library and the playlist "Road trip" directly
 * in the database, opens its page from the Playlists tab and returns the activity that lists the
 * ways to add. Each test then opens pickers from it with open and startedActivity, selects rows
 * and saves through the menu. Results are read back both from the playlist page and from the
 * database through songsOf. Songs already in the playlist are expected to be left out of the
 * pickers.
 */
package com.media.music.ui.playlist.addsong;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import start.AppHost;
import testing.AppTestBase;
import testing.TestSongs;

import static com.media.music.ui.playlist.PlaylistScreens.openPlaylistsTab;
import static com.media.music.ui.playlist.PlaylistScreens.popup;
import static com.media.music.ui.playlist.PlaylistScreens.row;
import static com.media.music.ui.playlist.PlaylistScreens.rows;
import static com.media.music.ui.playlist.PlaylistScreens.songsOf;
import static com.media.music.ui.playlist.PlaylistScreens.startedActivity;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistAddBrowseOptActivityTest extends AppTestBase {

    private MainActivity main;
    private long playlistId;

    /**
     * Charlie (Artist C) and Alpha (Artist A) of Album 1 in the music folder, Bravo (Artist A,
     * Album 2) in its sub folder; the page of the playlist "Road trip" holding the given songs is
     * open, and its add button opens the ways to add songs.
     */
    private Activity addSongsTo(String... inPlaylist) throws Exception {
        song("c.mp3", "Charlie", "Artist C", "Album 1", 1, 3);
        song("a.mp3", "Alpha", "Artist A", "Album 1", 2, 4);
        // Bravo goes into a sub folder of the music folder, so the folder picker has its own entry
        // "sub" holding only Bravo.
        AppHost.registerMedia(TestSongs.mp3(new File(AppHost.musicFolder(), "sub"), "b.mp3", "Bravo", "Artist A", "Album 2", 3, 5));
        main = startApp();
        // Saving assigns the id that the next line reads; the playlist is stored with manual sort.
        Playlist playlist = new Playlist(null, "Road trip", false, 1L, 1L, SongSort.MANUAL.getType(), 1);
        DatabaseManager.getInstance().getDaoHelper().savePlayList(playlist);
        playlistId = playlist.getId();
        // Joins every song whose title matches, each at position 1. With no titles given, the
        // playlist starts empty.
        for (String title : inPlaylist) {
            for (com.media.music.data.models.Song song : DatabaseManager.getInstance().getDaoHelper().getSongList()) {
                if (song.getTitle().equals(title)) {
                    DatabaseManager.getInstance().getDaoHelper().saveJoin(new JoinSongWithPlayList(null, song.getId(), playlistId, 1));
                }
            }
        }
        RecyclerView list = openPlaylistsTab(main).findViewById(R.id.rv_playlist);
        settle();
        row(list, R.id.tv_playlist_name, "Road trip").performClick();
        settle();
        main.findViewById(R.id.ib_pl_detail_add).performClick();
        // The add button only records a started intent; startedActivity builds that activity so
        // the test can use it.
        Activity ways = startedActivity(main);
        settle();
        return ways;
    }

    /**
     * Clicks one option of a screen and returns the activity it started, already settled. The
     * option must start an activity, or startedActivity throws.
     */
    private Activity open(Activity from, int option) throws Exception {
        from.findViewById(option).performClick();
        Activity next = startedActivity(from);
        settle();
        return next;
    }

    private List<String> titles(Activity picker, int listId) {
        return rows(picker.findViewById(listId), R.id.tv_item_song_title);
    }

    private void save(Activity picker) throws Exception {
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
    }

    @Test
    public void songsPickedFromTheSongsListAreAddedToThePlaylist() throws Exception {
        Activity ways = addSongsTo();
        assertEquals("Add to playlist \"Road trip\"", ((AppCompatActivity) ways).getSupportActionBar().getTitle().toString());

        Activity picker = open(ways, R.id.ll_song_opt);
        // The picker lists titles alphabetically (Alpha, Bravo, Charlie), not in the order the
        // files were made.
        assertEquals(asList("Alpha", "Bravo", "Charlie"), titles(picker, R.id.rv_song_to_pl_data));
        row(picker.findViewById(R.id.rv_song_to_pl_data), R.id.tv_item_song_title, "Charlie").performClick();
        row(picker.findViewById(R.id.rv_song_to_pl_data), R.id.tv_item_song_title, "Alpha").performClick();
        save(picker);

        assertEquals(main.getString(R.string.msg_add_song_to_playlist_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        // Songs are added in the order they were picked: Charlie first, then Alpha.
        assertEquals(asList("Charlie", "Alpha"), rows(main.findViewById(R.id.rv_pl_detail), R.id.tv_item_song_title));
    }

    @Test
    public void aWholeAlbumOrArtistIsAddedWithSelectAll() throws Exception {
        Activity ways = addSongsTo();
        Activity albums = open(ways, R.id.ll_album_opt);
        assertEquals(asList("Album 1", "Album 2"), rows(albums.findViewById(R.id.rv_albums), R.id.tv_item_album_name));
        row(albums.findViewById(R.id.rv_albums), R.id.tv_item_album_name, "Album 1").performClick();
        Activity album = startedActivity(albums);
        settle();
        assertEquals(asList("Charlie", "Alpha"), titles(album, R.id.rv_album_detail));
        // findViewById returns the first view with this id on the page, and the test expects that
        // click to select every listed song.
        album.findViewById(R.id.cb_item_song_selected).performClick();
        save(album);
        assertEquals(asList("Charlie", "Alpha"), songsOf(playlistId));

        Activity artists = open(ways, R.id.ll_artist_opt);
        row(artists.findViewById(R.id.rv_artists), R.id.tv_item_artist_name, "Artist A").performClick();
        Activity artist = startedActivity(artists);
        settle();
        // Alpha is already in the playlist from the album step, so Artist A offers only Bravo.
        assertEquals(asList("Bravo"), titles(artist, R.id.rv_artist_detail));
        artist.findViewById(R.id.cb_item_song_selected).performClick();
        save(artist);
        assertTrue(artist.isFinishing());
        assertEquals(asList("Charlie", "Alpha", "Bravo"), songsOf(playlistId));
    }

    @Test
    public void songsPickedInAFolderAreAdded() throws Exception {
        Activity ways = addSongsTo();
        Activity folders = open(ways, R.id.ll_folder_opt);
        row(folders.findViewById(R.id.rv_folders), R.id.tv_item_folder_title, "sub").performClick();
        Activity folder = startedActivity(folders);
        settle();
        assertEquals(asList("Bravo"), titles(folder, R.id.rv_folder_detail));
        row(folder.findViewById(R.id.rv_folder_detail), R.id.tv_item_song_title, "Bravo").performClick();
        save(folder);
        assertTrue(folder.isFinishing());
        assertEquals(asList("Bravo"), songsOf(playlistId));
    }

    @Test
    public void songsAlreadyInThePlaylistAreNotOfferedAndNothingPickedIsRefused() throws Exception {
        Activity ways = addSongsTo("Alpha");
        Activity picker = open(ways, R.id.ll_song_opt);
        // Alpha was joined during setup, so the picker offers only the other two songs.
        assertEquals(asList("Bravo", "Charlie"), titles(picker, R.id.rv_song_to_pl_data));
        save(picker);
        assertEquals(main.getString(R.string.msg_add_at_least_one_song), ShadowToast.getTextOfLatestToast());
        // With nothing picked, save shows the refusal toast and the picker stays open.
        assertFalse(picker.isFinishing());

        Activity albums = open(ways, R.id.ll_album_opt);
        row(albums.findViewById(R.id.rv_albums), R.id.tv_item_album_name, "Album 1").performClick();
        Activity album = startedActivity(albums);
        settle();
        // Album 1 leaves out Alpha, and a toast says that some of its songs were already added.
        assertEquals(asList("Charlie"), titles(album, R.id.rv_album_detail));
        assertEquals(main.getString(R.string.some_was_added), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songPickerSearchesTitlesAndSorts() throws Exception {
        Activity picker = open(addSongsTo(), R.id.ll_song_opt);
        picker.findViewById(R.id.ib_song_search).performClick();
        ((TextView) picker.findViewById(R.id.actv_song_search_track)).setText("RAV");
        settle();
        settle(); // the search waits 300 ms for more typing first
        assertEquals(asList("Bravo"), titles(picker, R.id.rv_song_to_pl_data));
        ((TextView) picker.findViewById(R.id.actv_song_search_track)).setText("");
        settle();
        settle();

        picker.findViewById(R.id.btn_sort_list).performClick();
        popup().findViewById(R.id.rb_sort_duration).performClick();
        settle();
        // Sorted by duration in ascending order.
        assertEquals(asList("Charlie", "Alpha", "Bravo"), titles(picker, R.id.rv_song_to_pl_data));
        picker.findViewById(R.id.btn_sort_list).performClick();
        View sort = popup();
        // The song picker has no manual order, so its sort popup hides the drag choice.
        assertEquals(View.GONE, sort.findViewById(R.id.ll_sort_drag).getVisibility());
        sort.findViewById(R.id.chk_ascending).performClick();
        settle();
        // Toggling ascending reverses the duration order.
        assertEquals(asList("Bravo", "Alpha", "Charlie"), titles(picker, R.id.rv_song_to_pl_data));
    }
}

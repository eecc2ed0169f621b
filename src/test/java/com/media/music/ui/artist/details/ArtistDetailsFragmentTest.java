/*
 * Checks the artist screen reached from the Artists tab by driving the real main activity: each
 * test lays out songs, opens the tab, taps a row and then reads the resulting lists or the
 * player's queue. openArtistsTab must run first because it fills the library, starts the app and
 * stores the activity and artist list in the fields that openAbba and the tests read. openAbba
 * also stores the detail fragment's root in details, so tests can reach its buttons. Player state
 * is read through the static MusicPlayer, so tests wait with Screen.until before reading it.
 */
package com.media.music.ui.artist.details;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An artist's own screen: its songs, play, shuffle and the menus it opens. */
public class ArtistDetailsFragmentTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView artists;
    private View details;

    /** Abba's songs lie on three albums whose order differs from the songs' titles. */
    private void openArtistsTab() throws Exception {
        // Abba's albums sort as Arrival, Voulez, Waterloo while its titles sort as Chiquitita,
        // Fernando, Waterloo, so one list order tells the two sorts apart; the Bee song checks
        // that only Abba's songs appear.
        song("a1.mp3", "Waterloo", "Abba", "Waterloo", 1, 30);
        song("a2.mp3", "Fernando", "Abba", "Arrival", 1, 30);
        song("a3.mp3", "Chiquitita", "Abba", "Voulez", 1, 30);
        song("b1.mp3", "Bee one", "Bee", "Hive", 1, 30);
        activity = startApp();
        Screen.withText(activity.findViewById(R.id.pager_tab), "Artists").performClick();
        settle();
        artists = activity.findViewById(R.id.rv_artists);
    }

    /**
     * Returns the detail screen's song list and sets details for tests that need the screen's
     * other buttons.
     */
    private RecyclerView openAbba() throws Exception {
        openArtistsTab();
        Screen.row(artists, "Abba").performClick();
        settle();
        details = activity.findViewById(R.id.fr_artist_details);
        return details.findViewById(R.id.rv_artist_detail);
    }

    @Test
    public void detailsListTheArtistSongsByAlbum() throws Exception {
        RecyclerView songs = openAbba();

        // Album order gives Fernando (Arrival), Chiquitita (Voulez), Waterloo (Waterloo).
        assertEquals(Arrays.asList("Fernando", "Chiquitita", "Waterloo"), Screen.texts(songs, R.id.tv_item_song_title));
    }

    @Test
    public void tappingASongPlaysTheArtistFromThatSong() throws Exception {
        RecyclerView songs = openAbba();

        // The queue holds the whole artist in list order and only the starting song follows the
        // tap: tapping the third row makes Waterloo current with Fernando and Chiquitita still
        // queued before it.
        Screen.row(songs, "Waterloo").performClick();
        Screen.until(MusicPlayer::isPlayingNow);

        assertEquals(Arrays.asList("Fernando", "Chiquitita", "Waterloo"), Screen.titles(MusicPlayer.getQueue()));
        assertEquals("Waterloo", MusicPlayer.getCurrentSong().getTitle());
        assertTrue(MusicPlayer.isPlayingNow());
    }

    @Test
    public void shufflePlaysTheArtistSongsShuffled() throws Exception {
        openAbba();

        details.findViewById(R.id.btn_shuft_list).performClick();
        Screen.until(MusicPlayer::isPlayingNow);

        // Shuffled order is random, so only the set of queued titles is compared, together with
        // the service's shuffle mode.
        assertEquals(new HashSet<>(Arrays.asList("Fernando", "Chiquitita", "Waterloo")),
                new HashSet<>(Screen.titles(MusicPlayer.getQueue())));
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, MusicPlayer.service.getShuffleMode());
        assertTrue(MusicPlayer.isPlayingNow());
    }

    @Test
    public void artistMenuAndSongMenuActOnThisArtist() throws Exception {
        openArtistsTab();
        // The artist row's own menu, not the detail screen, offers adding the artist to a
        // playlist; the started intent carries the artist's name under ARTIST_NAME.
        Screen.row(artists, "Abba").findViewById(R.id.ib_item_artist_more).performClick();
        idle();
        Screen.topWindow(activity).findViewById(R.id.pw_add_playlist).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongToPlaylistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Abba", started.getStringExtra("ARTIST_NAME"));

        Screen.row(artists, "Abba").performClick();
        settle();
        RecyclerView songs = activity.findViewById(R.id.rv_artist_detail);
        // Play from a song's menu builds the same artist queue as tapping the row, starting at
        // Chiquitita.
        Screen.row(songs, "Chiquitita").findViewById(R.id.ib_item_song_more).performClick();
        idle();
        Screen.topWindow(activity).findViewById(R.id.pw_song_play).performClick();
        settle();
        assertEquals(Arrays.asList("Fernando", "Chiquitita", "Waterloo"), Screen.titles(MusicPlayer.getQueue()));
        assertEquals("Chiquitita", MusicPlayer.getCurrentSong().getTitle());
    }

    @Test
    public void sortByTitleReordersTheArtistAndBackClosesIt() throws Exception {
        RecyclerView songs = openAbba();

        details.findViewById(R.id.btn_sort_list).performClick();
        idle();
        Screen.topWindow(activity).findViewById(R.id.rb_sort_title).performClick();
        settle();
        // Sorting by title gives Chiquitita, Fernando, Waterloo, read from the list obtained
        // before the sort.
        assertEquals(Arrays.asList("Chiquitita", "Fernando", "Waterloo"), Screen.texts(songs, R.id.tv_item_song_title));

        details.findViewById(R.id.ib_artist_detail_back).performClick();
        settle();
        // After back the detail list is no longer in the activity's view tree, so the lookup
        // returns null.
        assertNull(activity.findViewById(R.id.rv_artist_detail));
    }
}

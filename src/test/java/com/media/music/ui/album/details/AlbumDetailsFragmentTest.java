/*
 * Tests an album's details screen, opened from the Albums tab of the main activity against a small
 * set of scanned songs. The helpers create the songs, open the tab and then the album "Road",
 * keeping the activity, the albums list and the details view in fields for the tests. The tests
 * check the track order, playing from a tapped row, shuffle, the album's and a song's row menus,
 * sorting by title and the back button.
 */
package com.media.music.ui.album.details;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An album's own screen: its songs, play, shuffle and the menus it opens. */
public class AlbumDetailsFragmentTest extends AppTestBase {

    private MainActivity activity;
    private RecyclerView albums;
    /**
     * Set by openRoad only; tests that open the details another way look the views up from the
     * activity.
     */
    private View details;

    /** "Road" holds Zulu, Alpha and Mike as tracks 1, 2 and 3; "Other" one song. */
    private void openAlbumsTab() throws Exception {
        song("r1.mp3", "Zulu", "Artist One", "Road", 1, 30);
        song("r2.mp3", "Alpha", "Artist One", "Road", 2, 30);
        song("r3.mp3", "Mike", "Artist One", "Road", 3, 30);
        song("o1.mp3", "Other one", "Artist Two", "Other", 1, 2);
        // The songs are created before the app starts, so the first scan finds them.
        activity = startApp();
        Screen.withText(activity.findViewById(R.id.pager_tab), "Albums").performClick();
        settle();
        albums = activity.findViewById(R.id.rv_albums);
    }

    private RecyclerView openRoad() throws Exception {
        openAlbumsTab();
        Screen.row(albums, "Road").performClick();
        settle();
        details = activity.findViewById(R.id.fr_album_details);
        // The details view holds the album's own song list.
        return details.findViewById(R.id.rv_album_detail);
    }

    @Test
    public void detailsListTheAlbumSongsInTrackOrder() throws Exception {
        RecyclerView songs = openRoad();

        // Listed by track number, not by title.
        assertEquals(Arrays.asList("Zulu", "Alpha", "Mike"), Screen.texts(songs, R.id.tv_item_song_title));
    }

    @Test
    public void tappingASongPlaysTheAlbumFromThatSong() throws Exception {
        RecyclerView songs = openRoad();

        Screen.row(songs, "Alpha").performClick();
        // Playback starts asynchronously, so the test waits until the player reports it is
        // playing.
        Screen.until(MusicPlayer::isPlayingNow);

        // The whole album is queued in track order, and only the current song follows the tap.
        assertEquals(Arrays.asList("Zulu", "Alpha", "Mike"), Screen.titles(MusicPlayer.getQueue()));
        assertEquals("Alpha", MusicPlayer.getCurrentSong().getTitle());
        assertTrue(MusicPlayer.isPlayingNow());
    }

    @Test
    public void shufflePlaysTheAlbumSongsShuffled() throws Exception {
        openRoad();

        details.findViewById(R.id.btn_shuft_list).performClick();
        Screen.until(MusicPlayer::isPlayingNow);

        // Shuffled order is not fixed, so only the set of titles is compared, plus the shuffle
        // mode.
        assertEquals(new HashSet<>(Arrays.asList("Zulu", "Alpha", "Mike")), new HashSet<>(Screen.titles(MusicPlayer.getQueue())));
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, MusicPlayer.service.getShuffleMode());
        assertTrue(MusicPlayer.isPlayingNow());
    }

    @Test
    public void albumMenuAndSongMenuActOnThisAlbum() throws Exception {
        openAlbumsTab();
        Screen.row(albums, "Road").findViewById(R.id.ib_item_album_more).performClick();
        idle();
        // Add to playlist opens the picker and passes the album by name.
        Screen.topWindow(activity).findViewById(R.id.pw_add_playlist).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SongToPlaylistActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Road", started.getStringExtra("ALBUM_NAME"));

        Screen.row(albums, "Road").performClick();
        settle();
        RecyclerView songs = activity.findViewById(R.id.rv_album_detail);
        Screen.row(songs, "Mike").findViewById(R.id.ib_item_song_more).performClick();
        idle();
        // Play from a song's menu queues the album in track order, with Mike as the current song.
        Screen.topWindow(activity).findViewById(R.id.pw_song_play).performClick();
        settle();
        assertEquals(Arrays.asList("Zulu", "Alpha", "Mike"), Screen.titles(MusicPlayer.getQueue()));
        assertEquals("Mike", MusicPlayer.getCurrentSong().getTitle());
    }

    @Test
    public void sortByTitleReordersTheAlbumAndBackClosesIt() throws Exception {
        RecyclerView songs = openRoad();

        details.findViewById(R.id.btn_sort_list).performClick();
        idle();
        Screen.topWindow(activity).findViewById(R.id.rb_sort_title).performClick();
        settle();
        // Sorting by title turns track order Zulu, Alpha, Mike into Alpha, Mike, Zulu.
        assertEquals(Arrays.asList("Alpha", "Mike", "Zulu"), Screen.texts(songs, R.id.tv_item_song_title));

        details.findViewById(R.id.ib_album_detail_back).performClick();
        settle();
        // Once the details are closed, the activity no longer holds the album's list view.
        assertNull(activity.findViewById(R.id.rv_album_detail));
    }
}

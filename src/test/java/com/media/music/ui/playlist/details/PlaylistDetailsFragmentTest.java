/*
 * Checks a playlist's page: playing and shuffling its songs, removing one, sorting, reordering by
 * drag, and the limits of built-in lists. openRoadTrip stores three songs and the playlist "Road
 * trip" with join positions 1 to 3 in the order Charlie, Alpha, Bravo. It then opens the page
 * through open, which keeps the page view and its song list in fields for the other helpers. Rows
 * are read through PlaylistScreens.rows, which also lays out the list, and drag relies on that
 * layout to find rows on screen.
 */
package com.media.music.ui.playlist.details;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import testing.AppTestBase;

import static com.media.music.ui.playlist.PlaylistScreens.openPlaylistsTab;
import static com.media.music.ui.playlist.PlaylistScreens.popup;
import static com.media.music.ui.playlist.PlaylistScreens.row;
import static com.media.music.ui.playlist.PlaylistScreens.rows;
import static com.media.music.ui.playlist.PlaylistScreens.settlePlaying;
import static com.media.music.ui.playlist.PlaylistScreens.songsOf;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlaylistDetailsFragmentTest extends AppTestBase {

    private MainActivity main;
    private View details;
    private RecyclerView songs;
    private long playlistId;

    /** Charlie, Alpha and Bravo in "Road trip", in that manual order, shown on its page. */
    private void openRoadTrip() throws Exception {
        song("c.mp3", "Charlie", "Artist", "Album", 1, 3);
        song("a.mp3", "Alpha", "Artist", "Album", 2, 4);
        song("b.mp3", "Bravo", "Artist", "Album", 3, 5);
        main = startApp();
        GreenDAOHelper dao = DatabaseManager.getInstance().getDaoHelper();
        Playlist playlist = new Playlist(null, "Road trip", false, 1L, 1L, SongSort.MANUAL.getType(), 1);
        dao.savePlayList(playlist);
        playlistId = playlist.getId();
        List<JoinSongWithPlayList> joins = new ArrayList<>();
        for (String title : asList("Charlie", "Alpha", "Bravo")) {
            for (Song song : dao.getSongList()) {
                if (song.getTitle().equals(title)) {
                    // joins.size() + 1 gives positions 1, 2 and 3 as titles are matched, and these
                    // positions are the manual order.
                    joins.add(new JoinSongWithPlayList(null, song.getId(), playlistId, joins.size() + 1));
                }
            }
        }
        dao.saveJoins(joins);
        open("Road trip");
    }

    private void open(String playlist) throws Exception {
        RecyclerView list = openPlaylistsTab(main).findViewById(R.id.rv_playlist);
        settle();
        row(list, R.id.tv_playlist_name, playlist).performClick();
        settle();
        // details and songs are reassigned on every open, so after another playlist is opened the
        // helpers read that page.
        details = main.findViewById(R.id.fr_playlist_details);
        songs = details.findViewById(R.id.rv_pl_detail);
    }

    private List<String> titles() {
        return rows(songs, R.id.tv_item_song_title);
    }

    private void sortBy(int option) throws Exception {
        details.findViewById(R.id.btn_sort_list).performClick();
        popup().findViewById(option).performClick();
        settle();
    }

    @Test
    public void playlistPageShowsPlaysShufflesAndRemovesItsSongs() throws Exception {
        openRoadTrip();
        assertEquals("Road trip", ((android.widget.TextView) details.findViewById(R.id.tv_pl_detail_title)).getText().toString());
        assertEquals(asList("Charlie", "Alpha", "Bravo"), titles());

        // Shuffle queues all three songs in shuffle mode; settlePlaying waits up to ten rounds for
        // playback to start.
        details.findViewById(R.id.fl_detail_shuffle).performClick();
        settlePlaying();
        assertTrue(MusicPlayer.isPlayingNow());
        assertEquals(3, MusicPlayer.getQueue().size());
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, MusicPlayer.service.getShuffleMode());

        row(songs, R.id.tv_item_song_title, "Alpha").performClick();
        settle();
        settlePlaying();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().getTitle());
        assertTrue(MusicPlayer.isPlayingNow());

        row(songs, R.id.tv_item_song_title, "Charlie").findViewById(R.id.ib_item_song_more).performClick();
        // On this page, the menu item with this id takes the song out of the playlist: Charlie
        // leaves both the list and the database.
        popup().findViewById(R.id.pw_song_add_playlist).performClick();
        settle();
        assertEquals(asList("Alpha", "Bravo"), titles());
        assertEquals(asList("Alpha", "Bravo"), songsOf(playlistId));
    }

    /** Drags a row by its handle over another row, as a finger does. */
    private void drag(int from, int to) throws Exception {
        // Called for its layout: rows measures and lays out the list, so the child positions read
        // below are real.
        titles();
        View row = songs.getChildAt(from);
        View handle = row.findViewById(R.id.iv_item_drag);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Aims 10 pixels below the middle of the target row, so the dragged row passes the
        // target's center.
        float toY = songs.getChildAt(to).getTop() + songs.getChildAt(to).getHeight() / 2f + 10;
        long time = SystemClock.uptimeMillis();
        songs.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves 20 ms apart, each going a tenth of the way; at step 5, y is halfway
            // between the two rows. idle between moves lets the list react to each one.
            songs.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
            idle();
        }
        // Lifting at the target ends the move, and settle lets the new order be stored.
        songs.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, toY, 0));
        settle();
    }

    @Test
    public void sortChoicesReorderTheSongsAndOnlyTheManualOrderFollowsDrags() throws Exception {
        openRoadTrip();
        sortBy(R.id.rb_sort_title);
        assertEquals(asList("Alpha", "Bravo", "Charlie"), titles());
        // When sorted by title, rows show no drag handle.
        assertEquals(View.GONE, songs.getChildAt(0).findViewById(R.id.iv_item_drag).getVisibility());
        sortBy(R.id.chk_ascending);
        // chk_ascending toggles the direction, which reverses the title order.
        assertEquals(asList("Charlie", "Bravo", "Alpha"), titles());
        sortBy(R.id.rb_sort_duration);
        // The descending direction carries over to the duration sort.
        assertEquals(asList("Bravo", "Alpha", "Charlie"), titles());

        sortBy(R.id.rb_sort_drag);
        sortBy(R.id.chk_ascending);
        // Back on manual order and toggled once more, the stored order Charlie, Alpha, Bravo
        // returns.
        assertEquals(asList("Charlie", "Alpha", "Bravo"), titles());
        drag(0, 2);
        // Dragging the first row onto the last moves Charlie to the end, both on screen and in the
        // stored positions.
        assertEquals(asList("Alpha", "Bravo", "Charlie"), titles());
        assertEquals(asList("Alpha", "Bravo", "Charlie"), songsOf(playlistId));
    }

    @Test
    public void builtInListsTakeNoSongsAndHaveNoManualOrder() throws Exception {
        openRoadTrip();
        main.onBackPressed();
        settle();
        // The smart playlist button shows the built-in lists, and "Recently added" is opened from
        // them.
        main.findViewById(R.id.fab_smart_playlist).performClick();
        open("Recently added");

        // All three songs count as recently added.
        assertEquals(3, titles().size());
        assertEquals(View.GONE, details.findViewById(R.id.ib_pl_detail_add).getVisibility());
        assertEquals(View.GONE, songs.getChildAt(0).findViewById(R.id.iv_item_drag).getVisibility());
        details.findViewById(R.id.btn_sort_list).performClick();
        // The sort popup of a built-in list hides the manual order choice.
        assertEquals(View.GONE, popup().findViewById(R.id.ll_sort_drag).getVisibility());
    }
}

/*
 * Tests the playing queue by driving the Songs tab's row menus, the player's queue page and the
 * MusicPlayer calls directly, then checking the queue order, the current song, the play state and
 * the latest toast. Each test starts from startWithSongs and mostly plays row 0 first, so the
 * queue begins as Alpha, Beta, Gamma. Queue changes run through settlePlayback before they are
 * asserted, and the history test reads the stored history and play counts back after a play, next,
 * previous sequence.
 */
package com.media.music.pservices;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.loader.MostPlayedSongs;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playing queue: the song menu's queue rows, the player's queue page, and what playing records. */
public class QueueTest extends PlayerTestBase {

    /**
     * Joins the titles with single spaces and trims the trailing one, so a queue of Alpha, Gamma,
     * Beta reads "Alpha Gamma Beta" and an empty list reads "".
     */
    private static String titles(List<Song> songs) {
        StringBuilder out = new StringBuilder();
        for (Song song : songs) {
            out.append(song.title).append(' ');
        }
        return out.toString().trim();
    }

    /** Opens the song menu of a row of the Songs tab and taps one of its rows. */
    private static void songMenu(MainActivity main, int row, int item) throws InterruptedException {
        RecyclerView songs = main.findViewById(R.id.rv_songs);
        songs.getChildAt(row).findViewById(R.id.ib_item_song_more).performClick();
        // The row's popup menu is not in the activity's views, so it is fetched as the most recent
        // popup the application shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
        // Menu actions reach the playback service asynchronously, so the queue is only read after
        // playback settles.
        settlePlayback();
    }

    @Test
    public void addToQueueMovesTheSongToTheEnd() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);

        // Row 1 is Beta, which already sits after Alpha; adding it to the queue moves it behind
        // Gamma rather than adding a second copy.
        songMenu(main, 1, R.id.pw_add_song_to_queue);

        assertEquals("Alpha Gamma Beta", titles(MusicPlayer.getQueue()));
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        assertEquals(main.getString(R.string.added_title_to_playing_queue), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playNextPutsTheSongAfterTheCurrentOne() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);

        // Row 2 is Gamma; play next moves it into the slot right after Alpha, which pushes Beta
        // back to the end.
        songMenu(main, 2, R.id.pw_song_play_next);

        assertEquals("Alpha Gamma Beta", titles(MusicPlayer.getQueue()));
        assertEquals(main.getString(R.string.add_next_pl_toast), ShadowToast.getTextOfLatestToast());
        // Stepping forward proves the move changed the play order and not only the list.
        MusicPlayer.playNext();
        settlePlayback();
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void theSongPlayingIsNeitherQueuedNorPlayedNext() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);

        // Row 0 is Alpha, the song playing, so both actions are refused with a toast and the queue
        // stays unchanged.
        songMenu(main, 0, R.id.pw_add_song_to_queue);
        assertEquals(main.getString(R.string.msg_cannot_enqueue_the_playing_song), ShadowToast.getTextOfLatestToast());
        songMenu(main, 0, R.id.pw_song_play_next);
        assertEquals(main.getString(R.string.msg_cannot_playnext_playing_song), ShadowToast.getTextOfLatestToast());
        assertEquals("Alpha Beta Gamma", titles(MusicPlayer.getQueue()));
    }

    @Test
    public void tapOnTheQueuePagePlaysThatSong() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        main.findViewById(R.id.ll_queue_list).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settlePlayback();
        RecyclerView queue = player.findViewById(R.id.rv_playing_songs);
        // The page lists all three queued songs.
        assertEquals(3, queue.getAdapter().getItemCount());
        View gamma = queue.getChildAt(2);
        // The playing marker is hidden on every row except the current song's, and row 2 (Gamma)
        // is not current yet.
        assertEquals(View.GONE, gamma.findViewById(R.id.iv_item_song_playing).getVisibility());

        gamma.performClick();
        settlePlayback();

        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
        // The row is fetched again after the tap because the adapter rebinds its rows when the
        // current song changes.
        assertEquals(View.VISIBLE, queue.getChildAt(2).findViewById(R.id.iv_item_song_playing).getVisibility());
    }

    @Test
    public void playedSongsGoToTheHistoryAndTheirPlayCountsGrow() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        // Plays Alpha, then Beta, then Alpha again, so Alpha is played twice and Beta once.
        MusicPlayer.playNext();
        settlePlayback();
        MusicPlayer.playPrevious();
        settlePlayback();

        // The history keeps each song once however often it played, read here sorted by name.
        List<Song> history = DatabaseManager.getInstance().getDaoHelper().getSongListInHistory(SongSort.NAME, true);
        assertEquals("Alpha Beta", titles(history));
        List<Song> mostPlayed = MostPlayedSongs.getMostPlayedSongs(main);
        // Alpha comes first with two plays against Beta's one.
        assertEquals("Alpha", mostPlayed.get(0).title);
        assertEquals("Alpha Beta", titles(mostPlayed));
    }

    @Test
    public void removingTheSongPlayingPlaysTheOneAtItsPlace() throws Exception {
        MainActivity main = startWithSongs();
        // Row 1 makes Beta the song playing, at position 1.
        tapSong(main, 1);

        // Removing the current song lets Gamma slide into position 1, and playback goes on with
        // it.
        MusicPlayer.service.removeSong(MusicPlayer.getCurrentSong());
        settlePlayback();
        assertEquals("Alpha Gamma", titles(MusicPlayer.getQueue()));
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());

        // Removing Alpha ahead of the current song shifts Gamma from position 1 to 0, and the
        // current song stays Gamma.
        MusicPlayer.service.removeSong(MusicPlayer.getQueue().get(0));
        assertEquals(0, MusicPlayer.getPosition());
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void moreSongsGoInAfterTheCurrentOneAndClearingEmptiesTheQueue() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        List<Song> more = new ArrayList<>();
        // Passes Gamma and then Alpha, the song playing; only Gamma moves, landing right after
        // Alpha.
        more.add(MusicPlayer.getQueue().get(2));
        more.add(MusicPlayer.getQueue().get(0));

        MusicPlayer.appendToQueue(more);
        assertEquals("Alpha Gamma Beta", titles(MusicPlayer.getQueue()));
        assertEquals(main.getString(R.string.added_title_to_playing_queue), ShadowToast.getTextOfLatestToast());

        // Stopping clears the whole queue, and position -1 marks that no song is selected.
        MusicPlayer.stopQueue();
        settlePlayback();
        assertEquals(0, MusicPlayer.getQueue().size());
        assertEquals(-1, MusicPlayer.getPosition());
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void aSongAddedToAnEmptyQueueWaitsUnplayed() throws Exception {
        // No row is tapped, so the queue starts empty.
        MainActivity main = startWithSongs();

        songMenu(main, 1, R.id.pw_add_song_to_queue);

        // The added song becomes the current song but is not started.
        assertEquals("Beta", titles(MusicPlayer.getQueue()));
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertFalse(MusicPlayer.isPlaying());
    }
}

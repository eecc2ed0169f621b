/*
 * Drives the songs tab of the main screen with Robolectric, on a small library seeded with
 * song(...) files. It checks the rows shown in rv_songs, the search bar, the letter index, the
 * sort popup, and the player state after shuffle or a tap. Most tests begin with start(), which
 * seeds three songs whose title, artist, album, last argument and modified time each give a
 * different order, so every sort option yields its own list. titles() reads the list back as text,
 * and until() polls it because the songs load after startApp() returns. Actions that post work to
 * the main looper are followed by settle() or idle() before the checks.
 */
package com.media.music.ui.songs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.custom.Alphabetik;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.settings.AlphabetSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.until;

/** The songs tab: its list, search, letter index, sort popup, shuffle and play. */
public class SongsFragmentTest extends AppTestBase {

    /**
     * Seeds three songs. By title they run Alpha, Bravo, Charlie; by artist Bravo, Alpha, Charlie;
     * by album Charlie, Alpha, Bravo; by the last argument (60, 20, 40) Bravo, Charlie, Alpha; by
     * modified time Charlie, Bravo, Alpha. It returns only once all three rows are shown.
     */
    private MainActivity start() throws Exception {
        song("a.mp3", "Alpha", "Artist B", "Album B", 1, 60).setLastModified(3_000_000_000_000L);
        song("b.mp3", "Bravo", "Artist A", "Album C", 1, 20).setLastModified(2_000_000_000_000L);
        song("c.mp3", "Charlie", "Artist C", "Album A", 2, 40).setLastModified(1_000_000_000_000L);
        MainActivity activity = startApp();
        until(() -> titles(activity).size() == 3);
        return activity;
    }

    /**
     * The list every test compares against whole expected lists, read as the title text of the
     * rows in rv_songs.
     */
    private static List<String> titles(MainActivity activity) {
        return Screen.texts(activity.findViewById(R.id.rv_songs), R.id.tv_item_song_title);
    }

    @Test
    public void listShowsTheSongsByName() throws Exception {
        MainActivity activity = start();
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(activity));
        // The search title carries the song count in brackets; an empty library shows it without a
        // count.
        assertEquals("Search songs (3)", ((TextView) activity.findViewById(R.id.txt_search_title)).getText().toString());
    }

    @Test
    public void searchFiltersByTitleAndClearBringsAllBack() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.ib_song_search).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_song_search).getVisibility());
        ((TextView) activity.findViewById(R.id.actv_song_search_track)).setText("rav");
        // The filter runs after the text change, so the test polls until one row is left; "rav" is
        // a substring of Bravo alone.
        until(() -> titles(activity).size() == 1);
        assertEquals(List.of("Bravo"), titles(activity));

        // The first tap on the clear button empties the text and brings back all three rows; the
        // second tap, with the text already empty, closes the search bar and shows the title
        // again.
        activity.findViewById(R.id.btn_clear_search_text).performClick();
        until(() -> titles(activity).size() == 3);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(activity));
        activity.findViewById(R.id.btn_clear_search_text).performClick();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_song_search).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_search_title).getVisibility());
    }

    @Test
    public void deletingASongDuringASearchKeepsTheResults() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.ib_song_search).performClick();
        ((TextView) activity.findViewById(R.id.actv_song_search_track)).setText("rav");
        until(() -> titles(activity).size() == 1);
        // Alpha is outside the "rav" results, so deleting it straight from the database must not
        // reset the filtered list to the whole library.
        GreenDAOHelper db = DatabaseManager.getInstance().getDaoHelper();
        for (Song song : db.getSongList()) {
            if (song.getTitle().equals("Alpha")) db.deleteSong(song);
        }
        settle();
        assertEquals(List.of("Bravo"), titles(activity));
    }

    @Test
    public void sortPopupOrdersTheList() throws Exception {
        MainActivity activity = start();
        // Duration starts ascending, so 20, 40, 60 gives Bravo, Charlie, Alpha. The ascending box
        // then flips the order, and its second tap restores ascending for the sorts that follow.
        sortBy(activity, R.id.rb_sort_duration);
        assertEquals(List.of("Bravo", "Charlie", "Alpha"), titles(activity));
        sortBy(activity, R.id.chk_ascending);
        assertEquals(List.of("Alpha", "Charlie", "Bravo"), titles(activity));
        sortBy(activity, R.id.chk_ascending);
        sortBy(activity, R.id.rb_sort_album);
        assertEquals(List.of("Charlie", "Alpha", "Bravo"), titles(activity));
        sortBy(activity, R.id.rb_sort_artists);
        assertEquals(List.of("Bravo", "Alpha", "Charlie"), titles(activity));
        sortBy(activity, R.id.rb_sort_song_date_modified);
        assertEquals(List.of("Charlie", "Bravo", "Alpha"), titles(activity));
        sortBy(activity, R.id.rb_sort_title);
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), titles(activity));
        // Manual order and the playlist orders (date added) are not offered for the songs tab.
        activity.findViewById(R.id.btn_sort_list).performClick();
        // The popup is the latest PopupWindow Robolectric recorded for the application, the one
        // opened by the click just above.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.ll_sort_drag).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.ll_layout_menu_playlist).getVisibility());
    }

    /**
     * Opens a fresh sort popup, taps the given radio button or checkbox in it and lets the list
     * re-sort.
     */
    private static void sortBy(MainActivity activity, int option) throws Exception {
        activity.findViewById(R.id.btn_sort_list).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(option).performClick();
        settle();
    }

    @Test
    public void letterIndexJumpsToTheFirstSongOfTheLetter() throws Exception {
        // Seeds fifteen songs, "A song" to "O song", the smallest count at which the index shows.
        // The last argument alternates between 1 and 2 with the character code, for example 'A'
        // (65) gives 2.
        for (char c = 'A'; c <= 'O'; c++) {
            song(c + ".mp3", c + " song", "Artist", "Album", 1, 1 + c % 2);
        }
        MainActivity activity = startApp();
        until(() -> titles(activity).size() > 0);
        Alphabetik index = activity.findViewById(R.id.alphSectionIndex);
        assertEquals(View.VISIBLE, index.getVisibility());

        // After the jump to H, "H song" is the first bound row; Z leaves it there and & scrolls
        // back to A.
        touchLetter(index, "H");
        assertEquals("H song", titles(activity).get(0));
        // A letter that no title starts with leaves the list where it is; "&" goes to the top.
        touchLetter(index, "Z");
        assertEquals("H song", titles(activity).get(0));
        touchLetter(index, "&");
        assertEquals("A song", titles(activity).get(0));

        // The index shows only for a list sorted by name.
        sortBy(activity, R.id.rb_sort_duration);
        assertEquals(View.GONE, index.getVisibility());
    }

    private static void touchLetter(Alphabetik index, String letter) throws Exception {
        // Splits the index height evenly among the alphabet's letters and aims at the middle of
        // the letter's cell, so the touch never lands on a border. For a 300-pixel view split into
        // 30 cells, each cell is 10 pixels and the letter at position 7 is hit at y = 75.
        float cell = (float) index.getHeight() / AlphabetSettings.ascendingAlphabet.length;
        float y = cell * (Arrays.asList(AlphabetSettings.ascendingAlphabet).indexOf(letter) + 0.5f);
        // A down and an up at the same point make one tap on the index; settle() then lets the
        // list scroll.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, y, 0));
        settle();
    }

    @Test
    public void letterIndexHidesForFewerThanFifteenSongs() throws Exception {
        // Three songs, fewer than the fifteen seeded above, leave the index hidden.
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.alphSectionIndex).getVisibility());
    }

    @Test
    public void shuffleAllQueuesEverySongShuffled() throws Exception {
        MainActivity activity = start();
        // btn_shuft_list is the shuffle-all button. Playback starts asynchronously, so the test
        // waits for it.
        activity.findViewById(R.id.btn_shuft_list).performClick();
        until(MusicPlayer::isPlayingNow);
        assertEquals(3, MusicPlayer.getQueue().size());
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, MusicPlayer.service.getShuffleMode());
        assertTrue(MusicPlayer.isPlayingNow());
    }

    @Test
    public void tappingASongPlaysItAndTappingItAgainOpensThePlayer() throws Exception {
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_songs);
        // Child 1 is Bravo in name order, and tapping it plays Bravo with all three songs as the
        // queue.
        list.getChildAt(1).performClick();
        until(MusicPlayer::isPlayingNow);
        assertTrue(MusicPlayer.isPlayingNow());
        assertEquals("Bravo", MusicPlayer.getCurrentSong().getTitle());
        assertEquals(3, MusicPlayer.getQueue().size());

        // A second tap on the song now playing starts PlayerActivity for a result.
        list.getChildAt(1).performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anEmptyLibraryShowsTheNoSongsMessage() throws Exception {
        // No song(...) calls, so the library is empty: the no-data text shows, shuffle and sort
        // are hidden, and the search title has no count.
        MainActivity activity = startApp();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_shuft_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_sort_list).getVisibility());
        assertEquals("Search songs", ((TextView) activity.findViewById(R.id.txt_search_title)).getText().toString());
    }
}

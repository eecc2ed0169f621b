/*
 * Tests the details of the folder sub, opened from the Folders tab: its song list, playback from a
 * row, shuffle, back, and the sort popup. The shared openSub helper waits for the details list
 * before it returns, so each test can work on the frame it returns.
 */
package com.media.music.ui.folder.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.openTab;
import static testing.Screen.row;
import static testing.Screen.texts;
import static testing.Screen.titles;
import static testing.Screen.until;

/** A folder's songs, opened from the Folders tab. */
public class FolderDetailsFragmentTest extends AppTestBase {

    /** Opens the folder "sub" from the Folders tab; returns the details' frame. */
    static View openSub(MainActivity activity) throws Exception {
        // Static, so that other tests in the package can open the same details.
        openTab(activity, "Folders");
        RecyclerView folders = activity.findViewById(R.id.rv_folders);
        until(() -> folders.getChildCount() > 0);
        row(folders, "sub").performClick();
        View details = activity.findViewById(R.id.fr_folder_details);
        // The details list exists only after the fragment inflates, so the check tests it for null
        // before it counts the two songs of sub.
        until(() -> details.findViewById(R.id.rv_folder_detail) != null
                && ((RecyclerView) details.findViewById(R.id.rv_folder_detail)).getChildCount() == 2);
        return details;
    }

    @Test
    public void folderDetailsListPlayAndShuffleItsSongs() throws Exception {
        View details = openSub(startWithSub());
        RecyclerView songs = details.findViewById(R.id.rv_folder_detail);

        // The title shows the folder's full path, which ends in Music/sub.
        assertTrue(((TextView) details.findViewById(R.id.tv_folder_detail_title)).getText().toString().endsWith("/Music/sub"));
        assertEquals(Arrays.asList("Song B", "Song C"), texts(songs, R.id.tv_item_song_title));

        // Tapping Song C queues the whole folder in list order, so the current index is 1 and not
        // 0.
        row(songs, "Song C").performClick();
        until(() -> MusicPlayer.getQueue().size() == 2);
        assertEquals(Arrays.asList("Song B", "Song C"), titles(MusicPlayer.getQueue()));
        assertEquals(1, MusicPlayer.getCurrentIndex());

        // Shuffle turns on shuffle mode and keeps the same two songs, so the queue is compared as
        // a set because the order may change.
        details.findViewById(R.id.fl_detail_shuffle).performClick();
        until(() -> MusicPlayer.service.getShuffleMode() == MusicService.SHUFFLE_MODE_SHUFFLE);
        assertEquals(MusicService.SHUFFLE_MODE_SHUFFLE, MusicPlayer.service.getShuffleMode());
        assertEquals(new HashSet<>(Arrays.asList("Song B", "Song C")), new HashSet<>(titles(MusicPlayer.getQueue())));

        // Back removes the details fragment, which leaves its frame with no children.
        details.findViewById(R.id.fl_detail_back).performClick();
        until(() -> ((ViewGroup) details).getChildCount() == 0);
        assertEquals(0, ((ViewGroup) details).getChildCount());
    }

    @Test
    public void sortOrdersTheFolderSongsByTheChosenColumnAndDirection() throws Exception {
        MainActivity activity = startWithSub();
        View details = openSub(activity);
        RecyclerView songs = details.findViewById(R.id.rv_folder_detail);

        // The sort popup for a folder shows the order section. Picking duration reorders the rows
        // to Song C then Song B.
        details.findViewById(R.id.btn_sort_list).performClick();
        View sort = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, sort.findViewById(R.id.ll_sort_order_of_album).getVisibility());
        sort.findViewById(R.id.rb_sort_duration).performClick();
        until(() -> texts(songs, R.id.tv_item_song_title).get(0).equals("Song C"));
        assertEquals(Arrays.asList("Song C", "Song B"), texts(songs, R.id.tv_item_song_title));

        // The second popup toggles the ascending box, which reverses the same two rows to Song B
        // then Song C.
        details.findViewById(R.id.btn_sort_list).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.chk_ascending).performClick();
        until(() -> texts(songs, R.id.tv_item_song_title).get(0).equals("Song B"));
        assertEquals(Arrays.asList("Song B", "Song C"), texts(songs, R.id.tv_item_song_title));
    }
}

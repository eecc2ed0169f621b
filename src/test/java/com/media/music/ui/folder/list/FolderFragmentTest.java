/*
 * Tests the Folders tab: the folder list built from the scanned library, the empty state, playing
 * a folder from its row menu, the recent-folders row, browsing the storage tree, and hiding short
 * songs. Each test places its song files first and then starts the app, because the library is
 * scanned at start. openFolders opens the tab and waits for the first folder rows, which load
 * asynchronously.
 */
package com.media.music.ui.folder.list;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import start.AppHost;
import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.openTab;
import static testing.Screen.row;
import static testing.Screen.songIn;
import static testing.Screen.texts;
import static testing.Screen.titles;
import static testing.Screen.until;
import static testing.Screen.withText;

/** The Folders tab: the folder list, the recent folders, the folder tree. */
public class FolderFragmentTest extends AppTestBase {

    /**
     * Static, so that other tests in the package can reuse it. It returns only after at least one
     * folder row is bound.
     */
    static RecyclerView openFolders(MainActivity activity) throws Exception {
        openTab(activity, "Folders");
        RecyclerView folders = activity.findViewById(R.id.rv_folders);
        until(() -> folders.getChildCount() > 0);
        return folders;
    }

    @Test
    public void folderTabListsTheFoldersOfTheLibrary() throws Exception {
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        songIn("sub", "b.mp3", "Song B", 3);

        RecyclerView folders = openFolders(startApp());

        // Music, the folder that holds a.mp3, comes before sub. The path row shows the folder's
        // full file path.
        assertEquals(Arrays.asList("Music", "sub"), texts(folders, R.id.tv_item_folder_title));
        assertEquals(new File(AppHost.musicFolder(), "sub").getPath(),
                ((TextView) row(folders, "sub").findViewById(R.id.tv_item_folder_path)).getText().toString());
    }

    @Test
    public void emptyLibraryShowsNoFolders() throws Exception {
        MainActivity activity = startApp();
        openTab(activity, "Folders");

        // The lookup starts from the tab's root, the parent of the details frame, so it finds the
        // tab's own no-data text.
        View tab = (View) activity.findViewById(R.id.fr_folder_details).getParent();
        TextView noData = tab.findViewById(R.id.tv_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(activity.getString(R.string.lbl_no_folders), noData.getText().toString());
    }

    @Test
    public void playingAFolderFromItsMenuQueuesItsSongsAndMakesItRecent() throws Exception {
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        // Song C is placed before Song B, yet the queue below is B then C, so the queue order does
        // not follow placement.
        songIn("sub", "c.mp3", "Song C", 3);
        songIn("sub", "b.mp3", "Song B", 3);
        MainActivity activity = startApp();
        RecyclerView folders = openFolders(activity);

        // The row's more button opens a popup whose play item queues the folder and adds it to the
        // recent folders.
        row(folders, "sub").findViewById(R.id.ib_item_folder_more).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_play).performClick();
        until(() -> MusicPlayer.getQueue().size() == 2);

        assertEquals(Arrays.asList("Song B", "Song C"), titles(MusicPlayer.getQueue()));
        RecyclerView recent = activity.findViewById(R.id.rv_recent_folders);
        until(() -> recent.getChildCount() > 0);
        assertEquals(Collections.singletonList("sub"), texts(recent, R.id.tv_item_folder_title));
    }

    @Test
    public void folderTreeBrowsesStorageAndPlaysTheSongsOfAFolder() throws Exception {
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        songIn("sub", "b.mp3", "Song B", 3);
        File quiet = songIn("quiet", "q.mp3", "Song Q", 3);
        // The .nomedia file makes the media scanner skip quiet, so Song Q never reaches the
        // library even though its file exists.
        new File(quiet.getParentFile(), ".nomedia").createNewFile();
        MainActivity activity = startApp();
        openFolders(activity);

        // The show-root button is driven by a touch-up event here and not by performClick.
        activity.findViewById(R.id.btn_show_root).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        View tree = activity.findViewById(R.id.fr_tree_folder);
        RecyclerView files = tree.findViewById(R.id.rv_audio);
        // The tree opens at the storage root, where Music is listed. Opening Music lists its
        // subfolders and a.mp3.
        until(() -> withText(files, "Music") != null);
        assertEquals(View.VISIBLE, tree.getVisibility());
        row(files, "Music").performClick();
        until(() -> withText(files, "Song A") != null);

        // Folders come before the songs; a folder that the media scanner skips (.nomedia) shows no songs.
        assertEquals(new HashSet<>(Arrays.asList("quiet", "sub")), new HashSet<>(texts(files, R.id.item_name_folder)));
        // Song A is the last child, after the folder rows.
        assertEquals(files.getChildCount() - 1, files.indexOfChild(row(files, "Song A")));
        assertEquals(Collections.singletonList("Song A"), texts(files, R.id.tv_item_song_title));
        row(files, "Song A").performClick();
        until(() -> !MusicPlayer.getQueue().isEmpty());
        assertEquals(Collections.singletonList("Song A"), titles(MusicPlayer.getQueue()));

        // Opening quiet finds no library songs, so the list is hidden and the no-data text is
        // shown.
        row(files, "quiet").performClick();
        until(() -> files.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tree.findViewById(R.id.tv_no_data).getVisibility());

        // From quiet, back goes up to Music. The next back goes to the storage root, and the one
        // after that hides the tree.
        tree.findViewById(R.id.iv_back_folder).performClick();
        until(() -> withText(files, "Song A") != null);
        assertTrue(((TextView) tree.findViewById(R.id.tv_current_path)).getText().toString().endsWith("/Music"));
        // Back from the storage root leaves the tree for the folder list.
        tree.findViewById(R.id.iv_back_folder).performClick();
        until(() -> withText(files, "Music") != null);
        tree.findViewById(R.id.iv_back_folder).performClick();
        assertEquals(View.GONE, tree.getVisibility());
    }

    @Test
    public void hidingShortSongsLeavesOutFoldersWithoutALongerSong() throws Exception {
        // With a 4000 ms threshold, Song A and Song B at 3 are hidden while Song C at 5 is kept,
        // assuming the last argument is seconds. So Music has no song left and only sub is listed.
        AppPreferences.setHideSong(RuntimeEnvironment.getApplication(), true);
        AppPreferences.setDurationHideSong(RuntimeEnvironment.getApplication(), 4000);
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        songIn("sub", "b.mp3", "Song B", 3);
        songIn("sub", "c.mp3", "Song C", 5);

        RecyclerView folders = openFolders(startApp());

        assertEquals(Collections.singletonList("sub"), texts(folders, R.id.tv_item_folder_title));
    }
}

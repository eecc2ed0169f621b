/*
 * Tests the excluded-folders screen, which is reached from the Settings tab, against a library
 * with Song A in Music and songs in the folder sub. Each test starts the main activity and then
 * builds the screen from the intent the activity started. The helpers below share the activity and
 * screen fields, so openExcludedFolders must run after the activity is set. The first test
 * excludes sub through the folder picker. The second test starts with sub already excluded and
 * includes it again.
 */
package com.media.music.ui.exclude;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.menu.ExcludedFolders;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.openTab;
import static testing.Screen.row;
import static testing.Screen.texts;
import static testing.Screen.until;

/** Excluded folders, opened from the settings: exclude folders, include them again. */
public class ExcludeSongActivityTest extends AppTestBase {

    /**
     * Main activity of the running test; each test assigns it before it calls openExcludedFolders.
     */
    private MainActivity activity;
    /**
     * Excluded-folders activity built from the intent the main activity started; set only by
     * openExcludedFolders.
     */
    private ExcludeSongActivity screen;

    /** Settings, "Exclude folders": the screen the app starts. */
    private void openExcludedFolders() throws Exception {
        openTab(activity, "Settings");
        // Robolectric records the started intent without launching the activity, so the screen is
        // built by hand from that intent, which keeps its extras.
        activity.findViewById(R.id.ll_settings_exclude_songs).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        screen = Robolectric.buildActivity(ExcludeSongActivity.class, started).setup().get();
        settle();
    }

    /** The list of the fragment shown on top. */
    private RecyclerView shownList() {
        // findFragmentById returns the fragment most recently added to the container, so this
        // gives the picker while it is open and the excluded list otherwise.
        return screen.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder).getView().findViewById(R.id.rv_ex_in_songs);
    }

    private boolean saveShown() {
        // The asserts below show save hidden on an empty excluded list, shown once sub is listed,
        // and hidden again after the last folder is included.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save).isVisible();
    }

    /** Taps the toolbar's save action. */
    private void save() {
        screen.findViewById(R.id.action_save).performClick();
    }

    @Test
    public void excludeFoldersLeavesTheirSongsOutOfTheLibrary() throws Exception {
        // The asserts below show what the start gives: Song A in Music, and the songs of sub
        // hidden once sub is excluded.
        activity = startWithSub();
        openExcludedFolders();
        View excluded = screen.getSupportFragmentManager().findFragmentById(R.id.fr_normal_folder).getView();
        assertEquals(screen.getString(R.string.tab_exclude_nosong), ((TextView) excluded.findViewById(R.id.tv_no_data)).getText().toString());
        assertFalse(saveShown());

        // The add button opens the picker over the excluded list; its rows load later, so the test
        // waits for both folders.
        excluded.findViewById(R.id.fab_add_exclude_folder).performClick();
        until(() -> shownList().getChildCount() == 2);
        RecyclerView picker = shownList();
        assertEquals(new HashSet<>(Arrays.asList("Music", "sub")), new HashSet<>(texts(picker, R.id.tv_item_folder_title)));
        // Saving with nothing selected only raises a toast and excludes nothing.
        save();
        assertEquals(screen.getString(R.string.lbl_exclude_folders_selected_empty), ShadowToast.getTextOfLatestToast());

        // Selecting sub and saving removes it from the picker and rescans the library, leaving
        // only Song A in the main song list.
        row(picker, "sub").performClick();
        save();
        until(() -> picker.getChildCount() == 1);
        assertEquals("'sub' " + screen.getString(R.string.txt_hidden_folder), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Music"), texts(picker, R.id.tv_item_folder_title));
        assertEquals(Collections.singletonList("Song A"), texts(activity.findViewById(R.id.rv_songs), R.id.tv_item_song_title));

        // Back closes the picker, and the excluded list underneath now shows sub.
        screen.onBackPressed();
        settle();
        assertEquals(Collections.singletonList("sub"), texts(shownList(), R.id.tv_item_folder_title));
        assertTrue(saveShown());
    }

    @Test
    public void includeFoldersAgainBringsBackTheirSongs() throws Exception {
        // A folder excluded before: the library scan at the start leaves its songs out.
        ExcludedFolders.addExcludedFolder(RuntimeEnvironment.getApplication(), new File(start.AppHost.musicFolder(), "sub").getPath());
        activity = startWithSub();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        assertEquals(Collections.singletonList("Song A"), texts(songs, R.id.tv_item_song_title));

        openExcludedFolders();
        RecyclerView excluded = shownList();
        assertEquals(Collections.singletonList("sub"), texts(excluded, R.id.tv_item_folder_title));
        // Tapping a row of the excluded list selects it; saving includes it again, which empties
        // the list and hides save.
        row(excluded, "sub").performClick();
        save();
        until(() -> excluded.getChildCount() == 0);

        assertEquals("'sub' " + screen.getString(R.string.txt_show_folder), ShadowToast.getTextOfLatestToast());
        assertFalse(saveShown());
        // The library rescan is asynchronous, so the test waits until Song B and Song C are back
        // before it checks the order and the stored set.
        until(() -> songs.getChildCount() == 3);
        assertEquals(Arrays.asList("Song A", "Song B", "Song C"), texts(songs, R.id.tv_item_song_title));
        assertTrue(ExcludedFolders.getExcludedFolders(RuntimeEnvironment.getApplication()).isEmpty());
    }
}

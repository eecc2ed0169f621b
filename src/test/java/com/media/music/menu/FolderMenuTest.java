/*
 * Exercises the folder row menu in the Folders tab under Robolectric. startOnFolders spreads three
 * songs over the music folder and two subfolders, then waits for three rows. menuOf taps a row's
 * more button and returns the latest popup's view, and rename drives that menu's rename dialog.
 * The tests check the toast text, the folder titles in the list, the files on disk and, for
 * hiding, the titles in the songs list.
 */
package com.media.music.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import start.AppHost;
import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.openTab;
import static testing.Screen.row;
import static testing.Screen.songIn;
import static testing.Screen.texts;
import static testing.Screen.until;

/** The menu of a folder in the Folders tab: rename, hide, show again. */
public class FolderMenuTest extends AppTestBase {

    /**
     * Both fields are set by startOnFolders, which each test calls first.
     */
    private MainActivity activity;
    private RecyclerView folders;

    /** Song A in the music folder, Song B in "sub", Song O in "other"; the Folders tab shown. */
    private void startOnFolders() throws Exception {
        song("a.mp3", "Song A", "Artist", "Album", 1, 3);
        songIn("sub", "b.mp3", "Song B", 3);
        songIn("other", "o.mp3", "Song O", 3);
        activity = startApp();
        openTab(activity, "Folders");
        folders = activity.findViewById(R.id.rv_folders);
        // The test waits until all three rows (Music, other, sub) are present before touching any
        // of them.
        until(() -> folders.getChildCount() == 3);
    }

    /** Opens the menu of the folder's row; returns the menu's view. */
    private View menuOf(String folder) {
        row(folders, folder).findViewById(R.id.ib_item_folder_more).performClick();
        // The menu shows as a popup window, so its view comes from the application's latest popup
        // rather than from the activity's view tree.
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Types the new name, presses the positive button and returns the dialog, so a caller can
     * check that it stays open when the name is refused.
     */
    private MaterialDialog rename(String folder, String newName) {
        menuOf(folder).findViewById(R.id.pw_rename).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(newName);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void renameFolderMovesItOnDiskAndInTheList() throws Exception {
        startOnFolders();

        rename("sub", "renamed");
        until(() -> texts(folders, R.id.tv_item_folder_title).contains("renamed"));

        assertEquals(activity.getString(R.string.msg_rename_folder_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Music", "other", "renamed"), texts(folders, R.id.tv_item_folder_title));
        // The renamed folder takes sub's place in the list, and b.mp3 moves with it on disk while
        // the old directory no longer exists.
        assertTrue(new File(AppHost.musicFolder(), "renamed/b.mp3").exists());
        assertFalse(new File(AppHost.musicFolder(), "sub").exists());
    }

    @Test
    public void renameRefusesAnEmptyNameAndTheNameOfAnotherFolder() throws Exception {
        startOnFolders();

        // A name of two spaces is refused with the empty-name toast and the dialog is left open,
        // so it is dismissed by hand before the next attempt.
        MaterialDialog dialog = rename("sub", "  ");
        assertEquals(activity.getString(R.string.msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // Renaming onto another folder's name brings the failure toast, possibly later, so the
        // test waits for it and then checks that sub and its file are untouched.
        rename("sub", "other");
        until(() -> activity.getString(R.string.msg_rename_folder_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.msg_rename_folder_failure), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(AppHost.musicFolder(), "sub/b.mp3").exists());
        assertEquals(Arrays.asList("Music", "other", "sub"), texts(folders, R.id.tv_item_folder_title));
    }

    @Test
    public void hideFolderLeavesItsSongsOutUntilItIsShownAgain() throws Exception {
        startOnFolders();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);

        View menu = menuOf("sub");
        // The same menu item toggles: its label reads add-to-blacklist while the folder is shown
        // and remove-from-blacklist once it is hidden.
        assertEquals(activity.getString(R.string.s_add_to_blacklist), ((TextView) menu.findViewById(R.id.tv_blacklist)).getText().toString());
        menu.findViewById(R.id.pw_add_blacklist).performClick();
        // Hiding sub drops Song B from the songs list, leaving two rows.
        until(() -> songs.getChildCount() == 2);
        assertEquals("'sub' " + activity.getString(R.string.txt_hidden_folder), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Song A", "Song O"), texts(songs, R.id.tv_item_song_title));

        menu = menuOf("sub");
        assertEquals(activity.getString(R.string.s_remove_from_blacklist), ((TextView) menu.findViewById(R.id.tv_blacklist)).getText().toString());
        menu.findViewById(R.id.pw_add_blacklist).performClick();
        // Tapping the item a second time shows the folder again and brings Song B back between the
        // other two titles.
        until(() -> songs.getChildCount() == 3);
        assertEquals("'sub' " + activity.getString(R.string.txt_show_folder), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Song A", "Song B", "Song O"), texts(songs, R.id.tv_item_song_title));
    }
}

/*
 * Drives the playlists tab of the main screen under Robolectric and checks the rows the list shows
 * after playlists are created, renamed, deleted, sorted and searched, and after the import hint is
 * used or closed. Each test first stores songs or playlists through the base class and
 * PlaylistScreens helpers, then calls startOnPlaylistsTab. That call fills the main, tab and list
 * fields that create, menuOf and sortBy read, so it must come before them. Rows come back as
 * header labels followed by playlist names in display order, which is why assertions pick sublist
 * 2 to 4 or index 5 to reach entries below the headers.
 */
package com.media.music.ui.playlist.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import start.AppHost;
import testing.AppTestBase;

import static com.media.music.ui.playlist.PlaylistScreens.answerInput;
import static com.media.music.ui.playlist.PlaylistScreens.openPlaylistsTab;
import static com.media.music.ui.playlist.PlaylistScreens.popup;
import static com.media.music.ui.playlist.PlaylistScreens.row;
import static com.media.music.ui.playlist.PlaylistScreens.rows;
import static com.media.music.ui.playlist.PlaylistScreens.sharedPlaylist;
import static com.media.music.ui.playlist.PlaylistScreens.songsOf;
import static com.media.music.ui.playlist.PlaylistScreens.playlist;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlaylistFragmentTest extends AppTestBase {

    /**
     * These fields are set by startOnPlaylistsTab, or directly in the favourites test, and they
     * stay null until then.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;

    /**
     * Each call replaces all three fields with those of a freshly started app. The close-twice
     * hint test relies on this to observe the hint across restarts.
     */
    private void startOnPlaylistsTab() throws Exception {
        main = startApp();
        tab = openPlaylistsTab(main);
        list = tab.findViewById(R.id.rv_playlist);
        settle();
    }

    /**
     * Taps the add button and submits the name in the input dialog, then settles so the new row is
     * in the list before the next step.
     */
    private void create(String name) throws Exception {
        main.findViewById(R.id.fab_add_playlist).performClick();
        answerInput(name);
        settle();
    }

    /**
     * Finds the row whose name text equals the given playlist, taps its more button and returns
     * the popup, so the caller can tap an item or check which items are visible.
     */
    private View menuOf(String playlist) {
        row(list, R.id.tv_playlist_name, playlist).findViewById(R.id.ib_item_playlist_more).performClick();
        return popup();
    }

    /**
     * Opens the sort popup and taps one control. The result depends on what earlier calls already
     * chose, because the key and the direction are kept between calls.
     */
    private void sortBy(int option) throws Exception {
        tab.findViewById(R.id.btn_sort_list).performClick();
        popup().findViewById(option).performClick();
        settle();
    }

    /**
     * The song is stored before start, so "Recently added" reports 1 song. The empty-state view
     * shows while no user playlist exists. Tapping the smart-playlist button adds the three
     * built-in lists under their header, which then counts 3.
     */
    @Test
    public void playlistsTabCreatesRenamesAndDeletesPlaylistsBesideTheBuiltInLists() throws Exception {
        song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        startOnPlaylistsTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());

        create("Road trip");
        main.findViewById(R.id.fab_smart_playlist).performClick();
        settle();
        assertEquals(asList("Smart playlists (3)", "Recently added", "Most played", "Recently played",
                "My playlists (1)", "Road trip"), rows(list, R.id.tv_playlist_name));
        assertEquals("1 song", ((TextView) row(list, R.id.tv_playlist_name, "Recently added")
                .findViewById(R.id.tv_playlist_info)).getText().toString());

        menuOf("Road trip").findViewById(R.id.pw_rename).performClick();
        answerInput("Holiday");
        settle();
        // The list has five header and built-in rows before it, so index 5 is the only user
        // playlist.
        assertEquals("Holiday", rows(list, R.id.tv_playlist_name).get(5));

        menuOf("Holiday").findViewById(R.id.pw_delete).performClick();
        // Deleting asks for confirmation first, and answerDialog accepts it.
        answerDialog();
        settle();
        assertEquals(asList("Smart playlists (3)", "Recently added", "Most played", "Recently played",
                "My playlists (0)"), rows(list, R.id.tv_playlist_name));
    }

    /**
     * Presses the positive button of the most recent dialog. The cast assumes that dialog is a
     * MaterialDialog.
     */
    private static void answerDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
    }

    @Test
    public void blankOrTakenNamesAreRefusedAndTheDialogStaysOpen() throws Exception {
        startOnPlaylistsTab();
        create("Road trip");
        create("Jazz");

        // A name of spaces only is refused as empty. " Road trip " is refused as taken, so names
        // are trimmed before the comparison. The dialog stays open after both refusals, so the
        // test dismisses it itself.
        main.findViewById(R.id.fab_add_playlist).performClick();
        MaterialDialog dialog = answerInput("   ");
        assertEquals(main.getString(R.string.msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        answerInput(" Road trip ");
        assertEquals(main.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // A rename to a taken name is refused too. The list keeps both names in name order, with
        // Jazz before Road trip.
        menuOf("Jazz").findViewById(R.id.pw_rename).performClick();
        answerInput("Road trip");
        settle();
        assertEquals(main.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Smart playlists (0)", "My playlists (2)", "Jazz", "Road trip"), rows(list, R.id.tv_playlist_name));
    }

    @Test
    public void playlistsSortByNameOrDateAddedEitherWay() throws Exception {
        startOnPlaylistsTab();
        create("Bravo");
        create("Alpha");
        // The default sort is by name ascending: Alpha leads even though Bravo was created first.
        assertEquals(asList("Alpha", "Bravo"), rows(list, R.id.tv_playlist_name).subList(2, 4));

        // Bravo was created before Alpha, so date order puts it first. Ticking the ascending box
        // flips this to Alpha then Bravo. Going back to name order keeps the flipped direction,
        // which gives Bravo then Alpha.
        sortBy(R.id.rb_sort_date_added);
        assertEquals(asList("Bravo", "Alpha"), rows(list, R.id.tv_playlist_name).subList(2, 4));
        sortBy(R.id.chk_ascending);
        assertEquals(asList("Alpha", "Bravo"), rows(list, R.id.tv_playlist_name).subList(2, 4));
        sortBy(R.id.rb_sort_playlist);
        assertEquals(asList("Bravo", "Alpha"), rows(list, R.id.tv_playlist_name).subList(2, 4));
    }

    @Test
    public void searchMatchesNamesIgnoringCaseAndAccents() throws Exception {
        startOnPlaylistsTab();
        create("Café");
        create("Jazz");

        // "CAFE" matches "Café", and the header counts only the matching playlist. Clearing the
        // search text brings both playlists back.
        tab.findViewById(R.id.ib_song_search).performClick();
        ((TextView) tab.findViewById(R.id.actv_song_search_track)).setText("CAFE");
        settle();
        settle(); // the search waits 300 ms for more typing first
        assertEquals(asList("Smart playlists (0)", "My playlists (1)", "Café"), rows(list, R.id.tv_playlist_name));

        tab.findViewById(R.id.btn_clear_search_text).performClick();
        settle();
        assertEquals(asList("Café", "Jazz"), rows(list, R.id.tv_playlist_name).subList(2, 4));
    }

    /**
     * The favourite is added from the songs tab's item menu before the playlists tab opens.
     * Favorites then shows under the smart header without the smart button. After the built-in
     * lists appear it still sits at index 1, ahead of them. Its menu hides rename, and a built-in
     * list's menu hides both rename and delete.
     */
    @Test
    public void favouritesLeadTheListAndBuiltInListsCannotBeRenamedOrDeleted() throws Exception {
        song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        main = startApp();
        ((RecyclerView) main.findViewById(R.id.rv_songs)).getChildAt(0).findViewById(R.id.ib_item_song_more).performClick();
        popup().findViewById(R.id.pw_song_add_favorite).performClick();
        tab = openPlaylistsTab(main);
        list = tab.findViewById(R.id.rv_playlist);
        settle();
        assertEquals(asList("Smart playlists (1)", "Favorites", "My playlists (0)"), rows(list, R.id.tv_playlist_name));

        main.findViewById(R.id.fab_smart_playlist).performClick();
        settle();
        assertEquals("Favorites", rows(list, R.id.tv_playlist_name).get(1));
        View favouritesMenu = menuOf("Favorites");
        assertEquals(View.GONE, favouritesMenu.findViewById(R.id.pw_rename).getVisibility());
        View builtInMenu = menuOf("Most played");
        assertEquals(View.GONE, builtInMenu.findViewById(R.id.pw_rename).getVisibility());
        assertEquals(View.GONE, builtInMenu.findViewById(R.id.pw_delete).getVisibility());
    }

    /** A local playlist from an earlier version: the import was never offered on it. */
    private static void upgradedWithPlaylist(String name) {
        // The playlist is saved straight through the DAO before start, so the app finds an
        // existing user playlist when it starts.
        DatabaseManager.getInstance().getDaoHelper().savePlayList(
                new Playlist(null, name, false, 1L, 1L, SongSort.MANUAL.getType(), 1));
    }

    /**
     * With a local playlist present and a shared one named the same, the hint shows. Its dialog
     * lists each shared playlist as name(count) followed by ", ". Accepting it copies the clash as
     * "Road trip__1" with its song and hides the hint.
     */
    @Test
    public void shareHintImportsTheOtherAppsPlaylistsAndRenamesClashes() throws Exception {
        File alpha = song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        upgradedWithPlaylist("Road trip");
        AppHost.registerDeviceProviders();
        sharedPlaylist("Road trip", alpha);
        startOnPlaylistsTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());

        tab.findViewById(R.id.ll_read_shared_playlist).performClick();
        MaterialDialog found = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Road trip(1), ", found.getContentView().getText().toString());
        answerDialog();
        settle();
        assertEquals(asList("Road trip", "Road trip__1"), rows(list, R.id.tv_playlist_name).subList(2, 4));
        assertEquals(asList("Alpha"), songsOf(playlist("Road trip__1").getId()));
        assertEquals(View.GONE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());
    }

    /**
     * Closing the hint once hides it only until the next start. Closing it a second time keeps it
     * hidden on later starts.
     */
    @Test
    public void shareHintClosedTwiceIsNotOfferedAgain() throws Exception {
        upgradedWithPlaylist("Road trip");
        startOnPlaylistsTab();
        tab.findViewById(R.id.iv_close_import).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());

        startOnPlaylistsTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());
        tab.findViewById(R.id.iv_close_import).performClick();

        startOnPlaylistsTab();
        assertEquals(View.GONE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());
    }

    /**
     * Here no device providers are registered and no shared playlist exists. Reading shows the
     * not-found text, hides the hint and sets the imported flag, so the hint is not offered again.
     */
    @Test
    public void shareHintFindingNothingSaysSoAndIsNotOfferedAgain() throws Exception {
        upgradedWithPlaylist("Road trip");
        startOnPlaylistsTab();
        tab.findViewById(R.id.ll_read_shared_playlist).performClick();
        MaterialDialog found = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_found_pl_tx), found.getContentView().getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_read_shared_playlists).getVisibility());
        assertTrue(AppPreferences.isImportedGooglePlaylist(main));
    }
}

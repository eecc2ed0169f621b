/*
 * Drives each item of the song row menu in the songs tab under Robolectric. start lays out Alpha,
 * Bravo and Charlie in the music folder and waits for three rows; choose taps a row's more button,
 * then an item in the latest popup window. The tests check the player queue, the started intents,
 * the add-to-playlist picker, the database rows and the files on disk. The last test builds a
 * SongPopupMenu by hand to see how the menu changes with the playlist id tagged on its anchor.
 */
package com.media.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.until;

/** The song menu of the songs tab. */
public class SongPopupMenuTest extends AppTestBase {

    /**
     * The file of the first song, kept so that rename and delete can be checked on disk.
     */
    private File alpha;

    private MainActivity start() throws Exception {
        alpha = song("a.mp3", "Alpha", "Artist A", "Album A", 1, 60);
        song("b.mp3", "Bravo", "Artist B", "Album B", 1, 60);
        song("c.mp3", "Charlie", "Artist C", "Album C", 1, 60);
        MainActivity activity = startApp();
        // The tests wait for all three rows before using child positions.
        until(() -> ((RecyclerView) activity.findViewById(R.id.rv_songs)).getChildCount() == 3);
        return activity;
    }

    /**
     * Returns the laid-out child at this position; with the three songs shown in order, 0 is
     * Alpha, 1 is Bravo and 2 is Charlie.
     */
    private static View row(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_songs)).getChildAt(position);
    }

    /** Opens the menu of a row of the songs tab and taps one of its items. */
    private static void choose(MainActivity activity, int position, int item) throws Exception {
        row(activity, position).findViewById(R.id.ib_item_song_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        settle();
    }

    /**
     * Maps the player's current queue to titles so that it can be compared with a plain list.
     */
    private static List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (Song song : MusicPlayer.getQueue()) {
            titles.add(song.getTitle());
        }
        return titles;
    }

    /**
     * Returns the dialog shown most recently, which after a menu tap is the one that the item
     * opened.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static GreenDAOHelper db() {
        return DatabaseManager.getInstance().getDaoHelper();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMenuShowsEachEntryWhole() throws Exception {
        MainActivity activity = start();
        row(activity, 0).findViewById(R.id.ib_item_song_more).performClick();
        idle();
        Screen.assertTextsWhole(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    @Test
    public void playPlaysTheListFromTheSong() throws Exception {
        MainActivity activity = start();
        choose(activity, 1, R.id.pw_song_play);
        until(MusicPlayer::isPlayingNow);
        assertTrue(MusicPlayer.isPlayingNow());
        assertEquals("Bravo", MusicPlayer.getCurrentSong().getTitle());
        // Playing from row 1 starts Bravo but queues the whole list, in the order shown.
        assertEquals(List.of("Alpha", "Bravo", "Charlie"), queue());
    }

    @Test
    public void addToPlaylistAddsTheSongToANewOrExistingPlaylist() throws Exception {
        MainActivity activity = start();
        choose(activity, 0, R.id.pw_song_add_playlist);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SongToPlaylistActivity picker = Robolectric.buildActivity(SongToPlaylistActivity.class, intent).setup().get();
        settle();

        // A new playlist: its name may be neither empty nor taken.
        picker.findViewById(R.id.fab_create_playlist).performClick();
        // The first press goes with the name field still blank.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(picker.getString(R.string.msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        dialog().getInputEditText().setText("Road");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        RecyclerView playlists = picker.findViewById(R.id.rv_song_to_pl_data);
        // The new playlist shows as the first row of the picker's list.
        assertEquals("Road", ((TextView) playlists.getChildAt(0).findViewById(R.id.tv_item_song_to_pl_name)).getText().toString());
        picker.findViewById(R.id.fab_create_playlist).performClick();
        dialog().getInputEditText().setText("Road");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(picker.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        // After the refused duplicate, the dialog is closed with its negative button.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();

        // Saving with no playlist ticked is refused; with one ticked the song joins it.
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals(picker.getString(R.string.msg_add_at_least_one_playlist), ShadowToast.getTextOfLatestToast());
        // Clicking the row ticks Road; saving then writes one join for Alpha and finishes the
        // picker.
        playlists.getChildAt(0).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
        List<Song> songs = db().getPlaylistByName("Road").getSongList();
        assertEquals(1, songs.size());
        assertEquals("Alpha", songs.get(0).getTitle());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addToFavouritesJoinsTheFavouritesPlaylistOnce() throws Exception {
        MainActivity activity = start();
        // Favourites is a playlist in the same database; a second add finds Alpha already in it,
        // shows the exists toast and adds nothing.
        choose(activity, 0, R.id.pw_song_add_favorite);
        List<Song> favourites = db().getFavoritesPlaylist().getSongList();
        assertEquals(1, favourites.size());
        assertEquals("Alpha", favourites.get(0).getTitle());

        choose(activity, 0, R.id.pw_song_add_favorite);
        assertEquals(activity.getString(R.string.msg_song_exist_in_playlist), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db().getFavoritesPlaylist().getSongList().size());
    }

    @Test
    public void renameRenamesTheFileAndItsRow() throws Exception {
        MainActivity activity = start();
        choose(activity, 0, R.id.pw_song_rename);
        MaterialDialog rename = dialog();
        // The rename dialog starts with the current file name, extension included.
        assertEquals("a.mp3", rename.getInputEditText().getText().toString());
        // A name already used by another file in the folder is refused, and the original file
        // stays.
        rename.getInputEditText().setText("b.mp3");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(activity.getString(R.string.msg_song_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(alpha.exists());

        choose(activity, 0, R.id.pw_song_rename);
        rename = dialog();
        // An empty name leaves the dialog open without renaming, and the same dialog then takes
        // the valid name.
        rename.getInputEditText().setText("");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(rename.isShowing());
        rename.getInputEditText().setText("First.mp3");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        File renamed = new File(alpha.getParent(), "First.mp3");
        assertFalse(alpha.exists());
        assertTrue(renamed.exists());
        // The first stored song now points at the new path, so the database follows the file.
        assertEquals(renamed.getPath(), db().getSongList().get(0).getData());
    }

    @Test
    public void shareSendsTheFile() throws Exception {
        MainActivity activity = start();
        choose(activity, 0, R.id.pw_share_song);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A single song is shared with ACTION_SEND inside a chooser; its stream is a content URI
        // whose path ends in the song's folder and file name.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/Music/a.mp3"));
    }

    @Test
    public void songInfoShowsTheFileProperties() throws Exception {
        MainActivity activity = start();
        choose(activity, 0, R.id.pw_song_properties);
        MaterialDialog info = dialog();
        assertTrue(info.isShowing());
        assertEquals("Alpha", ((TextView) info.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("Artist A", ((TextView) info.findViewById(R.id.tv_artist_name)).getText().toString());
        // The location field holds the full file path.
        assertEquals(alpha.getPath(), ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmationRemovesTheFileAndItsRow() throws Exception {
        MainActivity activity = start();
        long id = db().getSongList().get(0).getId();
        choose(activity, 0, R.id.pw_song_delete);
        // Cancelling the delete confirmation leaves the file in place.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        settle();
        assertTrue(alpha.exists());

        choose(activity, 0, R.id.pw_song_delete);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // After confirming, the test waits for the list to drop to two rows, and Bravo then moves
        // up to position 0.
        until(() -> ((RecyclerView) activity.findViewById(R.id.rv_songs)).getChildCount() == 2);
        assertFalse(alpha.exists());
        assertNull(db().getSong(id));
        assertEquals("Bravo", ((TextView) row(activity, 0).findViewById(R.id.tv_item_song_title)).getText().toString());
    }

    @Test
    public void menuOfAPlaylistSongRemovesItFromThePlaylistAndOffersNoDelete() throws Exception {
        MainActivity activity = start();
        Playlist playlist = new Playlist();
        playlist.setPlaylistName("Mix");
        db().savePlayList(playlist);
        Song song = db().getSongList().get(0);
        JoinSongWithPlayList join = new JoinSongWithPlayList();
        join.setPlaylistId(playlist.getId());
        join.setSongId(song.getId());
        db().saveJoin(join);

        // The anchor's tag carries a playlist id; with the saved playlist's id, the
        // add-to-playlist item reads remove-from-playlist, and clicking it deletes the song's join
        // row.
        View anchor = row(activity, 0).findViewById(R.id.ib_item_song_more);
        anchor.setTag(playlist.getId());
        new SongPopupMenu(activity, activity.getSupportFragmentManager()).showMenu(anchor, song, 0, new ArrayList<>());
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.mi_remove_from_playlist),
                ((TextView) menu.findViewById(R.id.tv_song_add_playlist)).getText().toString());
        menu.findViewById(R.id.pw_song_add_playlist).performClick();
        assertFalse(db().isExistSongInPlayList(song.getId(), playlist.getId()));

        // With the tag set to -1, the menu is built again and its delete item is gone.
        anchor.setTag(-1L);
        new SongPopupMenu(activity, activity.getSupportFragmentManager()).showMenu(anchor, song, 0, new ArrayList<>());
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.pw_song_delete).getVisibility());
    }
}

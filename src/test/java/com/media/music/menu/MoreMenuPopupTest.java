/*
 * Tests the shared more menu of the album, artist, folder and playlist lists under Robolectric,
 * where each action works on every song of the chosen group. start lays out three songs, with
 * Alpha and Charlie both in Album X by Artist A and Charlie in a Rock subfolder, then waits until
 * the songs list holds three. choose opens a tab, shows the popup from the matching row and taps
 * one of its items. The tests then check the player's queue, the started intents, the files on
 * disk and the database.
 */
package com.media.music.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import start.AppHost;
import testing.AppTestBase;
import testing.TestSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Screen.openTab;
import static testing.Screen.row;
import static testing.Screen.titles;
import static testing.Screen.until;

/** The menu of albums, artists, folders and playlists: it acts on all their songs. */
public class MoreMenuPopupTest extends AppTestBase {

    /**
     * Kept so that tests can look at the files themselves after a delete; rock is the directory
     * that holds charlie.
     */
    private File alpha;
    private File charlie;
    private File rock;

    private MainActivity start() throws Exception {
        alpha = song("a.mp3", "Alpha", "Artist A", "Album X", 1, 60);
        song("b.mp3", "Bravo", "Artist B", "Album Y", 1, 60);
        rock = new File(AppHost.musicFolder(), "Rock");
        // Charlie is written into the Rock subfolder through TestSongs.mp3 and
        // AppHost.registerMedia, which gives the Folders tab a second folder and Album X a second
        // track.
        charlie = TestSongs.mp3(rock, "c.mp3", "Charlie", "Artist A", "Album X", 2, 60);
        AppHost.registerMedia(charlie);
        MainActivity activity = startApp();
        until(() -> songsListed(activity) == 3);
        return activity;
    }

    /**
     * Counts adapter items rather than child views, so songs that are not laid out on screen are
     * counted too.
     */
    private static int songsListed(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_songs)).getAdapter().getItemCount();
    }

    /** Opens a tab, then the menu ("more" button) of the row showing the text, and taps one of its items. */
    private static void choose(MainActivity activity, String tab, int list, String rowText, int item) throws Exception {
        openMenu(activity, tab, list, rowText).findViewById(item).performClick();
        settle();
    }

    private static View openMenu(MainActivity activity, String tab, int list, String rowText) throws Exception {
        openTab(activity, tab);
        ViewGroup row = (ViewGroup) row(activity.findViewById(list), rowText);
        // The row's buttons are found by type rather than by id, so one helper serves all four
        // lists; the popup read afterwards is the latest one shown.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageButton) {
                row.getChildAt(i).performClick();
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Presses the positive button of the latest MaterialDialog, which is the confirmation that the
     * delete items show.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Waits for the queue titles to match, then asserts the same comparison so that a mismatch is
     * reported with both lists.
     */
    private static void untilQueueIs(List<String> titles) throws Exception {
        until(() -> titles(MusicPlayer.getQueue()).equals(titles));
        assertEquals(titles, titles(MusicPlayer.getQueue()));
    }

    private static GreenDAOHelper db() {
        return DatabaseManager.getInstance().getDaoHelper();
    }

    @Test
    public void albumMenuPlaysQueuesAndSharesTheAlbumsSongs() throws Exception {
        MainActivity activity = start();
        choose(activity, "Albums", R.id.rv_albums, "Album X", R.id.pw_play);
        // Play on Album X queues its two songs in track order: Alpha, with track 1, then Charlie,
        // with track 2.
        untilQueueIs(List.of("Alpha", "Charlie"));
        until(MusicPlayer::isPlayingNow);
        assertTrue(MusicPlayer.isPlayingNow());
        // Play next puts Bravo right after the playing Alpha; add to queue then leaves Bravo at
        // the end, and the queue still holds one Bravo, not two.
        choose(activity, "Albums", R.id.rv_albums, "Album Y", R.id.pw_play_next);
        untilQueueIs(List.of("Alpha", "Bravo", "Charlie"));
        choose(activity, "Albums", R.id.rv_albums, "Album Y", R.id.pw_add_to_queue);
        untilQueueIs(List.of("Alpha", "Charlie", "Bravo"));

        choose(activity, "Albums", R.id.rv_albums, "Album X", R.id.pw_share);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Sharing starts a chooser whose EXTRA_INTENT is a SEND_MULTIPLE carrying one content URI
        // for each song of Album X.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        assertEquals("content", streams.get(0).getScheme());
    }

    @Test
    public void artistMenuAddsToAPlaylistAndDeletesTheArtistsSongs() throws Exception {
        MainActivity activity = start();
        choose(activity, "Artists", R.id.rv_artists, "Artist A", R.id.pw_add_playlist);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The playlist picker is only checked by its class name and its artist-name extra; it is
        // not opened here.
        assertEquals("com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity", picker.getComponent().getClassName());
        assertEquals("Artist A", picker.getStringExtra("ARTIST_NAME"));

        choose(activity, "Artists", R.id.rv_artists, "Artist A", R.id.pw_delete);
        confirm();
        // Deleting Artist A removes both of its files, Alpha in the music folder and Charlie in
        // Rock, along with their database rows, which leaves only Bravo.
        until(() -> songsListed(activity) == 1);
        assertFalse(alpha.exists());
        assertFalse(charlie.exists());
        assertEquals(List.of("Bravo"), titles(db().getSongList()));
        assertEquals(1, songsListed(activity));
    }

    @Test
    public void folderMenuDeletesTheFolderWithItsSongs() throws Exception {
        MainActivity activity = start();
        choose(activity, "Folders", R.id.rv_folders, "Rock", R.id.pw_delete);
        confirm();
        until(() -> songsListed(activity) == 2);
        // Deleting the Rock folder removes the directory itself, while songs outside it stay.
        assertFalse(rock.exists());
        assertTrue(alpha.exists());
        assertEquals(2, songsListed(activity));
    }

    @Test
    public void playlistMenuPlaysThePlaylistsSongs() throws Exception {
        MainActivity activity = start();
        Playlist mix = new Playlist();
        mix.setPlaylistName("Mix");
        db().savePlayList(mix);
        // Mix gets every song except Alpha through join rows, and Empty gets none, so playing
        // Empty shows the no-song toast.
        for (Song song : db().getSongList()) {
            if (!song.getTitle().equals("Alpha")) {
                JoinSongWithPlayList join = new JoinSongWithPlayList();
                join.setPlaylistId(mix.getId());
                join.setSongId(song.getId());
                db().saveJoin(join);
            }
        }
        Playlist empty = new Playlist();
        empty.setPlaylistName("Empty");
        db().savePlayList(empty);

        choose(activity, "Playlists", R.id.rv_playlist, "Empty", R.id.pw_play);
        assertEquals(activity.getString(R.string.s_no_song_to_play), ShadowToast.getTextOfLatestToast());
        choose(activity, "Playlists", R.id.rv_playlist, "Mix", R.id.pw_play);
        untilQueueIs(List.of("Bravo", "Charlie"));
    }
}

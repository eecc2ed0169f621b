/*
 * Covers adding one song, or all songs of a playlist, to playlists picked from a list.
 * startWithPlaylist sets up two songs and one empty manual playlist. addToPlaylist opens the
 * picker from a song's menu in the Songs tab and builds the started activity from its intent.
 * Choices are saved with the menu's save item, and songsOf and playlist read the database back to
 * check what each playlist holds.
 */
package com.media.music.ui.playlist.addsong.song;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestBase;

import static com.media.music.ui.playlist.PlaylistScreens.answerInput;
import static com.media.music.ui.playlist.PlaylistScreens.openPlaylistsTab;
import static com.media.music.ui.playlist.PlaylistScreens.playlist;
import static com.media.music.ui.playlist.PlaylistScreens.popup;
import static com.media.music.ui.playlist.PlaylistScreens.row;
import static com.media.music.ui.playlist.PlaylistScreens.rows;
import static com.media.music.ui.playlist.PlaylistScreens.songsOf;
import static com.media.music.ui.playlist.PlaylistScreens.startedActivity;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongToPlaylistActivityTest extends AppTestBase {

    private MainActivity main;

    private void startWithPlaylist(String name) throws Exception {
        song("a.mp3", "Alpha", "Artist", "Album", 1, 3);
        song("b.mp3", "Bravo", "Artist", "Album", 2, 4);
        main = startApp();
        DatabaseManager.getInstance().getDaoHelper().savePlayList(
                new Playlist(null, name, false, 1L, 1L, SongSort.MANUAL.getType(), 1));
        settle();
    }

    /** Opens "Add to playlist" from the menu of a song in the Songs tab. */
    private Activity addToPlaylist(String song) throws Exception {
        // row lays out the Songs list first, so the song's row and its more button exist to be
        // clicked.
        row(main.findViewById(R.id.rv_songs), R.id.tv_item_song_title, song).findViewById(R.id.ib_item_song_more).performClick();
        popup().findViewById(R.id.pw_song_add_playlist).performClick();
        Activity picker = startedActivity(main);
        settle();
        return picker;
    }

    private static View playlistRow(Activity picker, String name) {
        return row(picker.findViewById(R.id.rv_song_to_pl_data), R.id.tv_item_song_to_pl_name, name);
    }

    @Test
    public void aSongIsAddedToThePickedPlaylistsIncludingOneCreatedThere() throws Exception {
        startWithPlaylist("Road trip");
        Activity picker = addToPlaylist("Alpha");
        assertEquals("Add \"Alpha\" to playlist", ((AppCompatActivity) picker).getSupportActionBar().getTitle().toString());

        // A playlist made inside the picker, through the floating button and the input dialog,
        // joins the list at once.
        picker.findViewById(R.id.fab_create_playlist).performClick();
        answerInput("Chill");
        settle();
        RecyclerView list = picker.findViewById(R.id.rv_song_to_pl_data);
        // The new playlist "Chill" is listed before "Road trip".
        assertEquals(asList("Chill", "Road trip"), rows(list, R.id.tv_item_song_to_pl_name));
        playlistRow(picker, "Chill").performClick();
        playlistRow(picker, "Road trip").performClick();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();

        assertEquals(main.getString(R.string.msg_add_song_to_playlist_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        assertEquals(asList("Alpha"), songsOf(playlist("Chill").getId()));
        assertEquals(asList("Alpha"), songsOf(playlist("Road trip").getId()));
    }

    @Test
    public void nothingPickedIsRefusedAndASongIsNotAddedTwice() throws Exception {
        startWithPlaylist("Road trip");
        Activity picker = addToPlaylist("Alpha");
        // There is no settle here, so the refusal toast is checked right after the click.
        shadowOf(picker).clickMenuItem(R.id.action_save);
        assertEquals(main.getString(R.string.msg_add_at_least_one_playlist), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        playlistRow(picker, "Road trip").performClick();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();

        // A second picker for the same song; picking the same playlist again must not add Alpha a
        // second time.
        picker = addToPlaylist("Alpha");
        playlistRow(picker, "Road trip").performClick();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
        assertEquals(asList("Alpha"), songsOf(playlist("Road trip").getId()));
    }

    @Test
    public void aPlaylistsSongsGoToOtherPlaylistsButNotBackIntoItself() throws Exception {
        startWithPlaylist("Road trip");
        Activity first = addToPlaylist("Alpha");
        playlistRow(first, "Road trip").performClick();
        shadowOf(first).clickMenuItem(R.id.action_save);
        // "Chill" is saved directly in the database, without the picker, before the Playlists tab
        // is opened.
        DatabaseManager.getInstance().getDaoHelper().savePlayList(
                new Playlist(null, "Chill", false, 2L, 2L, SongSort.MANUAL.getType(), 1));
        RecyclerView list = openPlaylistsTab(main).findViewById(R.id.rv_playlist);
        settle();

        // From a playlist's own menu, the picker adds that playlist's songs instead of a single
        // song.
        row(list, R.id.tv_playlist_name, "Road trip").findViewById(R.id.ib_item_playlist_more).performClick();
        popup().findViewById(R.id.pw_add_playlist).performClick();
        Activity picker = startedActivity(main);
        settle();
        assertEquals("Add \"Road trip\" to playlist", ((AppCompatActivity) picker).getSupportActionBar().getTitle().toString());
        playlistRow(picker, "Road trip").performClick();
        // Picking the source playlist itself is refused with a toast.
        assertEquals(main.getString(R.string.msg_add_playlist_to_self), ShadowToast.getTextOfLatestToast());
        playlistRow(picker, "Chill").performClick();
        shadowOf(picker).clickMenuItem(R.id.action_save);
        settle();
        // Chill receives Road trip's only song, Alpha.
        assertEquals(asList("Alpha"), songsOf(playlist("Chill").getId()));
    }
}

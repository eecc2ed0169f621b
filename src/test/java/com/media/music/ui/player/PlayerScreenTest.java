/*
 * Tests the player screen's extra controls: seek-skip buttons, favourite, add to playlist, the
 * more menu, wallpaper, cover shape and lyrics. Songs come from song or startWithSongs in the base
 * class; tapSong plays a row, openPlayer opens PlayerActivity, and tap, settlePlayback and
 * playbackDone let the resulting work finish. The local helpers get the resource behind an icon,
 * fetch the most recent popup window and search its views for the list used to pick a playlist
 * row. Results are checked against MusicPlayer's position, the DAO's favourites and playlists,
 * AppPreferences and the latest toast.
 */
package com.media.music.ui.player;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlayerTestBase;
import com.media.music.ui.main.MainActivity;
import com.media.music.utils.Backgrounds;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player screen's own controls beyond play, skip, shuffle and repeat. */
public class PlayerScreenTest extends PlayerTestBase {

    private static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static PopupWindow latestPopup() {
        // Robolectric records popup windows on the application's shadow, so this is the menu most
        // recently shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * A depth-first search in child order that returns the first ListView found, or null when
     * there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the add-to-playlist popup whose title holds the text. */
    private static void tapPlaylistRow(String text) throws InterruptedException {
        ListView rows = listIn(latestPopup().getContentView());
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched on the item's toString containing the text, so a partial title such
            // as "Road" finds its row.
            if (rows.getAdapter().getItem(i).toString().contains(text)) {
                // No row view is passed; the row position is used as both position and id.
                rows.performItemClick(null, i, i);
                settlePlayback();
                return;
            }
        }
        // Failing here names the missing row instead of letting a later assertion fail with no
        // hint.
        throw new AssertionError("No row " + text);
    }

    private static void playLongSong(int seconds) throws Exception {
        // The length in seconds is chosen by the caller; 620 is used where the skip buttons must
        // appear.
        song("lecture.mp3", "Lecture", "Speaker", "Talks", 1, seconds);
    }

    @Test
    public void skipButtonsJumpBackAndForwardInALongSong() throws Exception {
        playLongSong(620);
        MainActivity main = startApp();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        // For a 620-second song the skip row is shown.
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_seekTo).getVisibility());
        // Starting at 100 s keeps every jump in range: the forward buttons reach 205 s, and the
        // backward ones return to 100 s.
        MusicPlayer.seekTo(100000);

        int[] buttons = {R.id.action_next_60, R.id.action_next_30, R.id.action_next_10, R.id.action_next_5,
                R.id.action_prev_5, R.id.action_prev_10, R.id.action_prev_30, R.id.action_prev_60};
        int[] jumps = {60000, 30000, 10000, 5000, -5000, -10000, -30000, -60000};
        for (int i = 0; i < buttons.length; i++) {
            // Letting playback settle before each read keeps the measured move down to the
            // button's own jump.
            playbackDone();
            int before = MusicPlayer.getCurrentPosition();
            player.findViewById(buttons[i]).performClick();
            playbackDone();
            int moved = MusicPlayer.getCurrentPosition() - before;
            // A move counts as correct from the jump up to 99 ms beyond it, to allow for play time
            // between the reads; for example, +10 s passes for any move from 10000 to 10099 ms.
            assertTrue("button " + i + " moved " + moved, moved >= jumps[i] && moved < jumps[i] + 100);
        }
    }

    @Test
    public void skipButtonsAreHiddenForShortSongsAndDoNothingWhilePaused() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        // The default songs leave the skip row hidden.
        assertEquals(View.GONE, player.findViewById(R.id.layout_seekTo).getVisibility());

        MusicPlayer.seekTo(50000);
        // The play button pauses here, so the position stays at exactly 50000 and the two skip
        // taps must leave it there.
        tap(player, R.id.ib_play);
        tap(player, R.id.action_next_10);
        tap(player, R.id.action_prev_30);
        assertEquals(50000, MusicPlayer.getCurrentPosition());
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheSong() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        PlayerActivity player = openPlayer(main);
        View favourite = player.findViewById(R.id.ib_favorite);
        // The id is captured before the taps so both checks query the same song.
        long songId = MusicPlayer.getCurrentSong().getId();
        assertEquals(R.drawable.ic_favorite, icon(favourite));

        tap(player, R.id.ib_favorite);
        assertTrue(DatabaseManager.getInstance().getDaoHelper().isExistSongInFavorites(songId));
        assertEquals(R.drawable.ic_favorite_active, icon(favourite));
        assertEquals(player.getString(R.string.msg_added_song_to_favorite), ShadowToast.getTextOfLatestToast());

        tap(player, R.id.ib_favorite);
        assertFalse(DatabaseManager.getInstance().getDaoHelper().isExistSongInFavorites(songId));
        assertEquals(R.drawable.ic_favorite, icon(favourite));
        assertEquals(player.getString(R.string.msg_removed_song_to_favorite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToPlaylistMakesANewPlaylistWithTheSongThenAddsToIt() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.ib_add_song_to_playlist);
        // The new-playlist action is one of the popup's rows, found by its label.
        tapPlaylistRow(player.getString(R.string.btn_add_new_playlist));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Road");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Settling lets the dialog's positive action create the playlist before the database is
        // queried.
        settlePlayback();

        Playlist road = DatabaseManager.getInstance().getDaoHelper().getPlaylistByName("Road");
        assertNotNull(road);
        List<Song> songs = DatabaseManager.getInstance().getDaoHelper().getSongListOfPlaylist(road.getId(), SongSort.NAME, true);
        assertEquals(1, songs.size());
        // Only the song tapped at index 1, titled Beta, is in the new playlist.
        assertEquals("Beta", songs.get(0).title);
        assertFalse(dialog.isShowing());

        // Moving to the next song and adding it to Road brings the playlist to two songs.
        tap(player, R.id.ib_next);
        tap(player, R.id.ib_add_song_to_playlist);
        tapPlaylistRow("Road");
        songs = DatabaseManager.getInstance().getDaoHelper().getSongListOfPlaylist(road.getId(), SongSort.NAME, true);
        assertEquals(2, songs.size());
        assertEquals(player.getString(R.string.msg_added_song_to_playlist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPlaylistNeedsANameNotTakenAndASongIsAddedOnce() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        PlayerActivity player = openPlayer(main);
        // The dialog is opened directly here, so the popup row is not needed.
        player.showAddPlaylistDialog();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // A name of only spaces is rejected as empty, and the dialog stays open for another try.
        dialog.getInputEditText().setText("   ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(player.getString(R.string.msg_playlist_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.getInputEditText().setText("Road");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settlePlayback();

        player.showAddPlaylistDialog();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        again.getInputEditText().setText("Road");
        again.getActionButton(DialogAction.POSITIVE).performClick();
        // A name that is already used is rejected too, with the dialog kept open until negative
        // closes it.
        assertEquals(player.getString(R.string.msg_playlist_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isShowing());
        again.getActionButton(DialogAction.NEGATIVE).performClick();

        tap(player, R.id.ib_add_song_to_playlist);
        tapPlaylistRow("Road");
        // The current song is already in Road, so adding it again only shows the exists toast.
        assertEquals(player.getString(R.string.msg_song_exist_in_playlist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOptionsOfferTheSongsActions() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 2);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.ib_player_more);
        View more = latestPopup().getContentView();
        assertEquals(View.VISIBLE, more.findViewById(R.id.mi_add_to_favorite).getVisibility());
        more.findViewById(R.id.mi_add_to_favorite).performClick();
        settlePlayback();
        assertTrue(DatabaseManager.getInstance().getDaoHelper().isExistSongInFavorites(MusicPlayer.getCurrentSong().getId()));
        // Choosing a menu item also closes the popup.
        assertFalse(latestPopup().isShowing());

        tap(player, R.id.ib_player_more);
        latestPopup().getContentView().findViewById(R.id.mi_effect).performClick();
        Intent effects = shadowOf(player).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, effects.getAction());
        // The effects panel gets the player's audio session id, so its effects apply to this
        // playback.
        assertEquals(MusicPlayer.getAudioSessionId(), effects.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));

        tap(player, R.id.ib_player_more);
        latestPopup().getContentView().findViewById(R.id.mi_song_share).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        // Sharing goes through the system chooser rather than a fixed app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void wallpaperPickerSetsThePlayerBackground() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.ib_player_setting_background);
        latestPopup().getContentView().findViewById(R.id.ll_change_wallpaper).performClick();
        settlePlayback();
        View picker = player.findViewById(R.id.view_paper_wallpaper);
        assertNotNull(picker);
        // Two taps on next move the picker two places; setting then saves index 2 and draws
        // WALLPAPERS[2] as the background.
        tap(player, R.id.iv_next_bg);
        tap(player, R.id.iv_next_bg);
        tap(player, R.id.btn_set_wallpaper);

        assertEquals(2, AppPreferences.getDefaultBackgroundPlayingPlayer(player));
        assertEquals((int) Backgrounds.WALLPAPERS[2], icon(player.findViewById(R.id.iv_player_background)));
        // The picker fragment is removed once the wallpaper is set.
        assertNull(player.getSupportFragmentManager().findFragmentByTag("CHOOSE_WALLPAPER"));
    }

    @Test
    public void coverShapeChoiceIsKept() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        // The current shape decides which radio button is tapped, so the test flips the choice
        // whatever the default is.
        boolean circle = AppPreferences.isCircleImgPlayer(player);

        tap(player, R.id.ib_player_setting_background);
        latestPopup().getContentView().findViewById(circle ? R.id.rb_square : R.id.rb_circle).performClick();
        settlePlayback();

        assertEquals(!circle, AppPreferences.isCircleImgPlayer(player));
        assertFalse(latestPopup().isShowing());
        // Switching from circle shows the square cover and hides the round one, and switching from
        // square does the reverse.
        assertEquals(circle ? View.VISIBLE : View.GONE, player.findViewById(R.id.iv_song_avatar_square).getVisibility());
        assertEquals(circle ? View.GONE : View.VISIBLE, player.findViewById(R.id.iv_song_avatar).getVisibility());
    }

    @Test
    public void lyricsTakeThePlaceOfTheCoverUntilClosed() throws Exception {
        // The lyrics tag is written into the file before the app starts, so the song is read with
        // its lyrics.
        AudioFile sung = AudioFileIO.read(song("sung.mp3", "Sung", "Singer", "Songs", 1, 60));
        sung.getTag().setField(FieldKey.LYRICS, "La la la");
        sung.commit();
        MainActivity main = startApp();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.tv_lyrics);
        assertEquals(View.VISIBLE, player.findViewById(R.id.sv_lyrics).getVisibility());
        // The lyrics view replaces the cover area rather than sitting on top of it.
        assertEquals(View.GONE, player.findViewById(R.id.rl_cover_img).getVisibility());
        assertEquals("La la la", ((TextView) player.findViewById(R.id.tv_lyrics_detail)).getText().toString());

        tap(player, R.id.close_lyrics);
        assertEquals(View.GONE, player.findViewById(R.id.sv_lyrics).getVisibility());
        // Closing restores the cover and hides the lyrics.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_cover_img).getVisibility());
    }
}

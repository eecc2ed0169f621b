/*
 * Tests that the queue, the current song, the position in it, the shuffle and repeat modes are
 * stored in PlaybackStateDatabase and come back when the service starts again after
 * AppHost.stopServices and a fresh app start. The save-played-song setting decides whether a song
 * left halfway resumes from its old place. The titles helper turns a queue into one string so the
 * order is checked in a single assertion.
 */
package com.media.music.pservices;

import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.database.PlaybackStateDatabase;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;

import java.util.List;

import start.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The queue, the song and the place in it outlive the service; songs left halfway can resume. */
public class PlaybackStateTest extends PlayerTestBase {

    /**
     * Joins the titles with spaces and trims the trailing one; an empty list gives an empty
     * string.
     */
    private static String titles(List<Song> songs) {
        StringBuilder out = new StringBuilder();
        for (Song song : songs) {
            out.append(song.title).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void queueSongAndPlaceComeBackWhenTheServiceStartsAgain() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        // Moving on to Beta and then seeking makes the saved song and position differ from the
        // first ones played.
        MusicPlayer.playNext();
        settlePlayback();
        MusicPlayer.seekTo(30000);
        MusicPlayer.pausePlayback();
        settlePlayback();

        // Stopping the services and starting the app again stands for a new launch; the state must
        // come from storage.
        AppHost.stopServices();
        MainActivity again = (MainActivity) AppHost.startApp().get();
        settlePlayback();

        assertEquals("Alpha Beta Gamma", titles(MusicPlayer.getQueue()));
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertFalse(MusicPlayer.isPlaying());
        int position = MusicPlayer.getCurrentPosition();
        // The window allows up to a second of drift around the saved 30 s.
        assertTrue("position " + position, position >= 30000 && position < 31000);
        // The mini player on the new main screen already shows the restored song.
        assertEquals("Beta", ((TextView) again.findViewById(R.id.tv_playing_song_title)).getText().toString());
    }

    @Test
    public void shuffledQueueAndModesAreSavedToo() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 2);
        // One cycle of the repeat mode turns it from 0 (off) to 1 (all).
        MusicPlayer.toggleShuffle();
        MusicPlayer.cycleRepeatMode();
        settlePlayback();
        List<Song> shuffled = MusicPlayer.getQueue();
        String order = titles(shuffled);

        // The database keeps both lists: the shuffled playing order and the original order.
        assertEquals(order, titles(PlaybackStateDatabase.getInstance(main).getPlayingQueue()));
        assertEquals("Alpha Beta Gamma", titles(PlaybackStateDatabase.getInstance(main).getOriginalQueue()));
        AppHost.stopServices();
        AppHost.startApp();
        settlePlayback();

        assertEquals(order, titles(MusicPlayer.getQueue()));
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertEquals(1, MusicPlayer.getShuffleMode());
        assertEquals(1, MusicPlayer.getRepeatMode());
        MusicPlayer.toggleShuffle();
        // Turning shuffle off after the restart gives back the original order, with Gamma at index
        // 2.
        assertEquals("Alpha Beta Gamma", titles(MusicPlayer.getQueue()));
        assertEquals(2, MusicPlayer.getPosition());
    }

    /** Plays Alpha to 40 s, goes on to Beta and back to Alpha; returns where Alpha starts again. */
    private static int alphaStartsAgainAt(boolean remember) throws Exception {
        MainActivity main = startWithSongs();
        // The setting is chosen before the first tap, so the whole run uses it.
        AppPreferences.setSavePlayedSong(main, remember);
        tapSong(main, 0);
        MusicPlayer.seekTo(40000);
        MusicPlayer.playNext();
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        // Previous is pressed just after Beta starts, so it goes back to Alpha rather than
        // restarting Beta.
        MusicPlayer.playPrevious();
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        return MusicPlayer.getCurrentPosition();
    }

    @Test
    public void rememberedPositionResumesASongLeftHalfway() throws Exception {
        int position = alphaStartsAgainAt(true);
        // With remembering on, Alpha comes back at its saved 40 s.
        assertTrue("position " + position, position >= 40000 && position < 41000);
    }

    @Test
    public void withoutRememberingASongStartsFromTheBeginning() throws Exception {
        int position = alphaStartsAgainAt(false);
        // With remembering off, Alpha starts again from its beginning.
        assertTrue("position " + position, position < 1000);
    }
}

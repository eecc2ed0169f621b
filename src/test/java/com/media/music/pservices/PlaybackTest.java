/*
 * Tests playback the way a user drives it: tapping a row in the Songs tab queues the whole list
 * and plays from that row, and the player screen's buttons and seek bar control it. Each action is
 * followed by settlePlayback, and the results are read from MusicPlayer's state and from the
 * player screen's views and icon resources. endLastSong seeks the last song to just before its end
 * so that the end-of-queue rule for each repeat mode can be checked.
 */
package com.media.music.pservices;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.MusicUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback as a user drives it: a song tapped in the Songs tab plays the list from there, and the
 * player screen's controls pause, resume, skip, seek, shuffle and repeat.
 */
public class PlaybackTest extends PlayerTestBase {

    /**
     * Joins the current queue's titles with spaces for a single comparison of order.
     */
    private static String titles() {
        StringBuilder out = new StringBuilder();
        for (com.media.music.data.models.Song song : MusicPlayer.getQueue()) {
            out.append(song.title).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Returns the resource id the button's drawable was loaded from, so icons are compared by
     * resource.
     */
    private static int icon(PlayerActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedSongPlaysTheListFromThereAndThePlayButtonPausesAndResumes() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertEquals("Alpha Beta Gamma", titles());
        assertTrue(MusicPlayer.isPlaying());

        PlayerActivity player = openPlayer(main);
        assertEquals("Beta", ((TextView) player.findViewById(R.id.tv_song_title)).getText().toString());
        // While playing, the play button shows the pause icon.
        assertEquals(R.drawable.ic_pause_max, icon(player, R.id.ib_play));

        tap(player, R.id.ib_play);
        assertFalse(MusicPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_max, icon(player, R.id.ib_play));
        int pausedAt = MusicPlayer.getCurrentPosition();
        settlePlayback();
        // After a settle the position has not moved, which proves the pause was real.
        assertEquals(pausedAt, MusicPlayer.getCurrentPosition());

        tap(player, R.id.ib_play);
        assertTrue(MusicPlayer.isPlaying());
        // Resuming plays on from the paused place instead of restarting the song.
        assertTrue(MusicPlayer.getCurrentPosition() > pausedAt);
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void nextAndPreviousFollowTheQueue() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.ib_next);
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        tap(player, R.id.ib_next);
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertEquals("Gamma", ((TextView) player.findViewById(R.id.tv_song_title)).getText().toString());
        tap(player, R.id.ib_prev);
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void seekBarDragSeeksToThatShareOfTheSong() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        SeekBar bar = player.findViewById(R.id.sb_progress);

        // The change is reported as coming from the user; progress 50 is taken as a share of 100,
        // so 50/100 × 120 000 ms of the song gives 60 000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        // Only the playback thread is waited for, not a full settle, so the position stays within
        // the one-second window.
        playbackDone();

        int position = MusicPlayer.getCurrentPosition();
        assertTrue("position " + position, position >= 60000 && position < 61000);
        // The position label shows the same time, formatted by MusicUtils.
        assertEquals(MusicUtils.formatDuration(60000), ((TextView) player.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void shuffleKeepsTheSongPlayingFirstAndOffRestoresTheOrder() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        PlayerActivity player = openPlayer(main);

        tap(player, R.id.ib_shuffle);
        assertEquals(1, MusicPlayer.getShuffleMode());
        // Shuffle moves the playing song to the head of the queue, keeping all three songs.
        assertEquals(0, MusicPlayer.getPosition());
        assertEquals("Beta", MusicPlayer.getQueue().get(0).title);
        assertEquals(3, MusicPlayer.getQueue().size());
        assertEquals(R.drawable.ic_shuffter_sel, icon(player, R.id.ib_shuffle));
        assertEquals(player.getString(R.string.shuffle_on_toast), ShadowToast.getTextOfLatestToast());

        tap(player, R.id.ib_shuffle);
        assertEquals(0, MusicPlayer.getShuffleMode());
        assertEquals("Alpha Beta Gamma", titles());
        // Turning shuffle off restores the original order and puts the position back at Beta's
        // index 1.
        assertEquals(1, MusicPlayer.getPosition());
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void repeatButtonGoesOffAllOneOff() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        // The repeat button cycles 0 (off), 1 (all), 2 (one) and then back to 0, with a matching
        // icon and toast.
        assertEquals(R.drawable.ic_no_repeat, icon(player, R.id.ib_repeat));

        tap(player, R.id.ib_repeat);
        assertEquals(1, MusicPlayer.getRepeatMode());
        assertEquals(R.drawable.ic_repeat_all, icon(player, R.id.ib_repeat));
        assertEquals(player.getString(R.string.reapeat_all_toast), ShadowToast.getTextOfLatestToast());
        tap(player, R.id.ib_repeat);
        assertEquals(2, MusicPlayer.getRepeatMode());
        assertEquals(R.drawable.ic_repeat_one, icon(player, R.id.ib_repeat));
        tap(player, R.id.ib_repeat);
        assertEquals(0, MusicPlayer.getRepeatMode());
        assertEquals(player.getString(R.string.reapeat_off_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Plays the last song to its end under the given repeat mode. */
    private static void endLastSong(int repeatMode) throws Exception {
        // Row 2 is Gamma, the last song of the queue.
        MainActivity main = startWithSongs();
        tapSong(main, 2);
        MusicPlayer.service.setRepeatMode(repeatMode);
        // Seeking to 300 ms before the end lets the song finish during the settle.
        MusicPlayer.seekTo(MusicPlayer.service.getDuration() - 300);
        settlePlayback();
    }

    @Test
    public void endOfQueueWithoutRepeatStopsOnTheLastSongRewound() throws Exception {
        endLastSong(MusicService.REPEAT_MODE_NONE);
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertFalse(MusicPlayer.isPlaying());
        // With no repeat, playback stops on the last song and rewinds it to 0.
        assertEquals(0, MusicPlayer.getCurrentPosition());
    }

    @Test
    public void endOfQueueWithRepeatAllStartsTheQueueAgain() throws Exception {
        // With repeat all, the end of the queue wraps to Alpha and keeps playing.
        endLastSong(MusicService.REPEAT_MODE_ALL);
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void endOfSongWithRepeatOnePlaysItAgain() throws Exception {
        // With repeat one, Gamma plays again from its start.
        endLastSong(MusicService.REPEAT_MODE_THIS);
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
        assertTrue(MusicPlayer.getCurrentPosition() < 5000);
    }

    @Test
    public void aSongThatEndsGivesWayToTheNext() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        // The end of Alpha moves straight on to Beta and keeps playing.
        MusicPlayer.seekTo(MusicPlayer.service.getDuration() - 300);
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void previousPastFiveSecondsRestartsTheSongElseGoesBackWrappingOnlyWithRepeatAll() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        MusicPlayer.seekTo(10000);
        settlePlayback();
        // At 10 s, previous restarts Beta rather than going back a song.
        MusicPlayer.playPrevious();
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.getCurrentPosition() < 5000);

        // Now near Beta's start, previous goes to Alpha; on Alpha with no repeat it stays on
        // Alpha.
        MusicPlayer.playPrevious();
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        MusicPlayer.playPrevious();
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        // One cycle turns on repeat all, and previous then wraps from Alpha to Gamma.
        MusicPlayer.cycleRepeatMode();
        MusicPlayer.playPrevious();
        settlePlayback();
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void nextOnTheLastSongReplaysItWithoutRepeatAndWrapsWithRepeat() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 2);
        MusicPlayer.seekTo(20000);
        settlePlayback();
        // Next on the last song without repeat restarts Gamma instead of leaving the queue.
        MusicPlayer.playNext();
        settlePlayback();
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertTrue(MusicPlayer.getCurrentPosition() < 5000);

        // With repeat one, a pressed next still moves on: it wraps to Alpha and then goes to Beta.
        MusicPlayer.service.setRepeatMode(MusicService.REPEAT_MODE_THIS);
        MusicPlayer.playNext();
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        MusicPlayer.playNext();
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
    }
}

/*
 * Tests the floating player opened by a VIEW intent for an audio file, reading its title, artist,
 * times, play icon and seek bar and calling its own playback methods. A helper builds the activity
 * from a file uri with an audio/mpeg type and settles it, so playback has already begun when a
 * test starts. The tests check pause and resume, the 10 and 30 second jumps with their clamping at
 * both ends, seeking from the bar, a pause on a transient loss of audio focus, and closing when no
 * file is given.
 */
package com.media.music.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.utils.MusicUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The small player another app opens for an audio file (a VIEW intent on a file uri): it plays the
 * file with its own player, beside the app's queue.
 */
public class FloatingPlayerActivityTest extends AppTestBase {

    private static FloatingPlayerActivity open(File file) throws InterruptedException {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/mpeg");
        // The intent carries the file uri and an audio type, the same way another app would launch
        // the player.
        ActivityController<FloatingPlayerActivity> controller = Robolectric.buildActivity(FloatingPlayerActivity.class, view);
        FloatingPlayerActivity player = controller.setup().get();
        settle();
        return player;
    }

    private static String text(FloatingPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void tap(FloatingPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        // Only idles the main looper, since these taps act on the activity's own player.
        idle();
    }

    private static int icon(FloatingPlayerActivity player) {
        return shadowOf(((ImageView) player.findViewById(R.id.play_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensTheFilePlaysItAndItsButtonsPauseJumpSeekAndClose() throws Exception {
        // A 120-second file, so the total time is 120000 ms.
        FloatingPlayerActivity player = open(song("talk.mp3", "Talk", "Speaker", "Talks", 1, 120));
        assertEquals("Talk", text(player, R.id.tvTitle));
        assertEquals("Speaker", text(player, R.id.tvArtist));
        assertEquals(MusicUtils.formatDuration(120000), text(player, R.id.play_total_time));
        assertTrue(player.isPlaying());

        tap(player, R.id.play_play);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_min, icon(player));
        // The position is read after pausing so it stays fixed while the jumps below add and
        // subtract.
        int at = player.getCurrentPosition();
        // +30 s, +10 s, -10 s and -30 s add up to zero, which brings the position back to where it
        // started.
        tap(player, R.id.action_next_30);
        assertEquals(at + 30000, player.getCurrentPosition());
        tap(player, R.id.action_next_10);
        assertEquals(at + 40000, player.getCurrentPosition());
        tap(player, R.id.action_prev_10);
        assertEquals(at + 30000, player.getCurrentPosition());
        tap(player, R.id.action_prev_30);
        assertEquals(at, player.getCurrentPosition());
        assertEquals(MusicUtils.formatDuration(at), text(player, R.id.play_elapsed_time));

        SeekBar bar = player.findViewById(R.id.play_progress);
        // Calls the bar's listener as a user drag would; progress 75 out of 100 on a 120000 ms
        // file seeks to 90000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        idle();
        assertEquals(90000, player.getCurrentPosition());
        assertEquals(MusicUtils.formatDuration(90000), text(player, R.id.play_elapsed_time));

        tap(player, R.id.play_play);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_pause_min, icon(player));
        tap(player, R.id.play_close);
        assertTrue(player.isFinishing());
    }

    @Test
    public void jumpsStopAtTheStartAndTheEnd() throws Exception {
        FloatingPlayerActivity player = open(song("talk.mp3", "Talk", "Speaker", "Talks", 1, 120));
        // Paused first, so the position moves only by the jumps.
        tap(player, R.id.play_play);

        // Starting under 30 s, a jump back is clamped at 0.
        tap(player, R.id.action_prev_30);
        assertEquals(0, player.getCurrentPosition());
        // 100000 + 30000 would pass the 120000 ms length, so the jump stops at the end and the bar
        // shows 100.
        player.seekTo(100000);
        idle();
        tap(player, R.id.action_next_30);
        assertEquals(120000, player.getCurrentPosition());
        assertEquals(100, ((SeekBar) player.findViewById(R.id.play_progress)).getProgress());
    }

    @Test
    public void lostAudioFocusPausesIt() throws Exception {
        FloatingPlayerActivity player = open(song("talk.mp3", "Talk", "Speaker", "Talks", 1, 120));
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);

        // Sends a transient loss to the listener the player registered with its focus request.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play_min, icon(player));
    }

    @Test
    public void withoutAFileItClosesAtOnce() throws Exception {
        // A VIEW intent with no file uri gives the player nothing to play, so it finishes during
        // setup.
        FloatingPlayerActivity player = Robolectric.buildActivity(FloatingPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(player.isFinishing());
    }
}

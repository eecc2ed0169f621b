/*
 * Drives the player's sleep-timer dialog through Robolectric and checks its countdown text, the
 * stored timer value and the scheduled alarm. Each test starts the app with songs, plays the first
 * one, opens the player and then the timer dialog, so the dialog always belongs to a playing
 * session. The minutes bar is moved only through drag, which replays the listener calls that a
 * touch produces. ShadowAlarmManager exposes the alarm the dialog schedules, so a test can fire it
 * or check that none is left.
 */
package com.media.music.ui.player;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.PlayerTestBase;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player's sleep timer: minutes on a bar, a countdown, and an alarm that quits the service. */
public class SleepTimerTest extends PlayerTestBase {

    /**
     * Taps the timer button and fetches the dialog from the fragment added under the tag "Timer
     * Dialog". If no fragment has that tag, timer is null and the return line throws.
     */
    private static Dialog openTimer(PlayerActivity player) throws InterruptedException {
        tap(player, R.id.ib_player_timer);
        TimerDialog timer = (TimerDialog) player.getSupportFragmentManager().findFragmentByTag("Timer Dialog");
        return timer.getDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_timer)).getText().toString();
    }

    /** Drags the minutes bar to a value, as a finger does. */
    private static void drag(Dialog dialog, int minutes) throws InterruptedException {
        SeekBar bar = dialog.findViewById(R.id.sb_timer);
        // The shadow hands back the listener the dialog installed, so the test can call it in the
        // order a finger would: start, change, stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(minutes);
        // Reports the change with fromUser true, which setProgress alone does not do.
        listener.onProgressChanged(bar, minutes, true);
        listener.onStopTrackingTouch(bar);
        settlePlayback();
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void timerCountsDownAndAtTheEndPlaybackStopsAndTheServiceQuits() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        Dialog dialog = openTimer(player);
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_timer).getVisibility());

        ((SwitchCompat) dialog.findViewById(R.id.sw_duration)).setChecked(true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_timer).getVisibility());
        drag(dialog, 15);

        // Fifteen minutes are set and a few seconds have passed by the time settlePlayback
        // returns, so the label reads 14:5x. The message argument shows the actual text if this
        // fails.
        assertTrue(text(dialog), text(dialog).contains("14:5"));
        assertTrue(AppPreferences.getTimerSong(player) > 0);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(player).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);

        // Kept before the alarm fires, so the checks below look at the service that was playing.
        MusicService service = MusicPlayer.service;
        // Sending the alarm's PendingIntent does what the system does when the alarm goes off.
        alarm.operation.send();
        settlePlayback();
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void reopenedTimerShowsTheTimeLeftAndSwitchingOffCancelsIt() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        Dialog dialog = openTimer(player);
        ((SwitchCompat) dialog.findViewById(R.id.sw_duration)).setChecked(true);
        drag(dialog, 30);
        dialog.dismiss();
        settlePlayback();

        Dialog again = openTimer(player);
        // With 30 minutes set, the reopened dialog shows the whole minutes left on the bar (29),
        // and the label reads 29:5x.
        assertEquals(29, ((SeekBar) again.findViewById(R.id.sb_timer)).getProgress());
        assertTrue(text(again), text(again).contains("29:5"));

        SwitchCompat onOff = again.findViewById(R.id.sw_duration);
        // Setting true first makes the false call a real change, since a switch only notifies its
        // listener when its state actually changes.
        onOff.setChecked(true);
        onOff.setChecked(false);
        assertEquals(0, AppPreferences.getTimerSong(player));
        assertNull(alarms(player).peekNextScheduledAlarm());
        assertEquals(View.GONE, again.findViewById(R.id.rl_timer).getVisibility());
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void barLetGoAtZeroSetsNoTimer() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        PlayerActivity player = openPlayer(main);
        Dialog dialog = openTimer(player);
        ((SwitchCompat) dialog.findViewById(R.id.sw_duration)).setChecked(true);
        drag(dialog, 5);

        // Letting go at zero after five clears both the stored value and the pending alarm, and
        // the label shows 0.
        drag(dialog, 0);

        assertEquals(0, AppPreferences.getTimerSong(player));
        assertNull(alarms(player).peekNextScheduledAlarm());
        assertTrue(text(dialog), text(dialog).contains(" 0 "));
    }
}

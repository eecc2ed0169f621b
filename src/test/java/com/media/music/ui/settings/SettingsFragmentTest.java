/*
 * Covers the settings rows for hidden tabs, shake to change song, fade volume, remembered
 * position, play on lock screen, rescanning, sleep timer, share, feedback and rate. Each test
 * opens the settings through SettingsTestBase, taps a row and checks preferences, dialog contents,
 * toasts, started intents or Robolectric shadows of the sensors, alarms and package manager.
 * playSong and resolvable set up state that several tests need.
 */
package com.media.music.ui.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.database.DatabaseManager;
import com.media.music.pservices.MusicPlayer;
import com.media.music.prefs.AppPreferences;
import com.media.music.ui.lockscreen.LockScreenService;
import com.media.music.utils.AppShareUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsFragmentTest extends SettingsTestBase {

    /** Plays a song from the songs tab and comes back to the settings. */
    private void playSong(int row) throws InterruptedException {
        // Page 0 is the songs tab, where a row is clicked to play it. The pager then returns to
        // its last page, so later taps find the settings views again.
        ViewPager pager = activity.findViewById(R.id.pager_main);
        pager.setCurrentItem(0);
        settle();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        songs.getChildAt(row).performClick();
        settle();
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
    }

    /**
     * Each call takes the next started activity intent from the shadow, so a second call returns a
     * later one. It returns null once none are left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unchecking item 1 leaves 6 pages, with Artists now at 1 and Settings last at 5.
     */
    @Test
    public void hiddenTabsLeaveTheMainScreenWithoutTheUncheckedTab() throws Exception {
        openSettings();
        tap(R.id.ll_settings_hiden_tab);
        MaterialDialog dialog = shownDialog();
        tapItem(dialog, 1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        ViewPager pager = activity.findViewById(R.id.pager_main);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Artists", pager.getAdapter().getPageTitle(1));
        assertEquals("Settings", pager.getAdapter().getPageTitle(5));
    }

    @Test
    public void hiddenTabsKeepOneTabBesidesTheSettings() throws Exception {
        // Only tabs 0 and 6 are shown. Unchecking 0 is refused with a toast, and both selections
        // stay.
        AppPreferences.setTabsShowed(RuntimeEnvironment.getApplication(), new Integer[]{0, 6});
        openSettings();
        tap(R.id.ll_settings_hiden_tab);
        MaterialDialog dialog = shownDialog();
        tapItem(dialog, 0);

        assertEquals("At least one tab must stay visible", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dialog.getSelectedIndices().length);
    }

    @Test
    public void shakeChangesTheSongOnceSwitchedOn() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the shadow sensor manager so the app can register a
        // listener on it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        song("a.mp3", "Alpha", "Artist", "Album", 1, 30);
        song("b.mp3", "Beta", "Artist", "Album", 2, 30);
        openSettings();
        playSong(0);
        // The same reading is sent twice. Before the option is on, the song stays Alpha; after one
        // tap on its row, the song moves on to Beta.
        SensorEvent shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{30f, 30f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        settle();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);

        tap(R.id.ll_settings_shake_change_song);
        shadowOf(sensors).sendSensorEventToListeners(shake);
        settle();

        assertTrue(((CompoundButton) activity.findViewById(R.id.tg_shake_change_song)).isChecked());
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void fadeVolumeSwitchesWithItsRow() throws Exception {
        openSettings();
        tap(R.id.ll_settings_fade_volume);
        assertTrue(((CompoundButton) activity.findViewById(R.id.tg_fade_volume)).isChecked());
        assertTrue(AppPreferences.isFadeVolumeOn(activity));
        tap(R.id.ll_settings_fade_volume);
        assertFalse(AppPreferences.isFadeVolumeOn(activity));
    }

    @Test
    public void rememberPositionShowsItsNoteKeepsPositionsAndForgetsThemWhenOff() throws Exception {
        song("a.mp3", "Alpha", "Artist", "Album", 1, 30);
        song("b.mp3", "Beta", "Artist", "Album", 2, 30);
        openSettings();
        tap(R.id.ll_remember_played_position);
        // Tapping the row only shows the explanatory note. The switch is toggled separately.
        assertEquals(activity.getString(R.string.s_remember_position_detail), shownDialog().getContentView().getText().toString());
        shownDialog().dismiss();
        CompoundButton remember = activity.findViewById(R.id.sw_remember_played_position);
        // With remembering on, moving from Alpha to Beta stores a position above 0 for Alpha.
        // Switching remembering off resets that position to 0.
        remember.performClick();
        playSong(0);
        long alpha = MusicPlayer.getCurrentSong().cursorId;
        playSong(1);
        assertTrue(DatabaseManager.getInstance().getDaoHelper().getPlayedPosition(alpha) > 0);

        remember.performClick();
        assertEquals(0, DatabaseManager.getInstance().getDaoHelper().getPlayedPosition(alpha));
    }

    @Test
    public void playOnLockScreenAsksForOverlayPermissionThenStartsOnScreenOn() throws Exception {
        openSettings();
        // Tapping the row starts the overlay-permission request and leaves the switch unchecked
        // until a result comes back.
        tap(R.id.ll_settings_play_in_lockscreen);
        // The switch waits for the permission.
        assertFalse(((CompoundButton) activity.findViewById(R.id.tg_play_lockscreen)).isChecked());
        Intent request = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        // Permission is granted by making canDrawOverlays true and returning RESULT_OK, after
        // which the switch turns on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        settle();
        assertTrue(((CompoundButton) activity.findViewById(R.id.tg_play_lockscreen)).isChecked());
        // A screen-on broadcast then starts LockScreenService. idle runs the receiver first.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());

        tap(R.id.ll_settings_play_in_lockscreen);
        assertFalse(AppPreferences.isPlayLockscreen(activity));
    }

    @Test
    public void playOnLockScreenStaysOffWhenPermissionIsDenied() throws Exception {
        openSettings();
        tap(R.id.ll_settings_play_in_lockscreen);
        // A cancelled result shows the denied toast and leaves both the switch and the preference
        // off.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(activity.getString(R.string.msg_overlay_permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) activity.findViewById(R.id.tg_play_lockscreen)).isChecked());
        assertFalse(AppPreferences.isPlayLockscreen(activity));
    }

    @Test
    public void scanMusicReportsTheSongsItFound() throws Exception {
        // b.mp3 is added after the settings open, so the first rescan finds 2 songs with 1 new.
        // Each rescan gets 5 seconds of looper time before its toast is read. Adding two more
        // songs gives 4 with 2 new, and a rescan with nothing added reports 0 new.
        song("a.mp3", "Alpha", "Artist", "Album", 1, 30);
        openSettings();
        song("b.mp3", "Beta", "Artist", "Album", 2, 30);
        tap(R.id.ll_settings_rescan_music);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Found 2 songs, including 1 new song", ShadowToast.getTextOfLatestToast());
        song("c.mp3", "Gamma", "Artist", "Album", 3, 30);
        song("d.mp3", "Delta", "Artist", "Album", 4, 30);
        tap(R.id.ll_settings_rescan_music);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Found 4 songs, including 2 new songs", ShadowToast.getTextOfLatestToast());
        tap(R.id.ll_settings_rescan_music);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Found 4 songs, including 0 new song", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepTimerSetsTheQuitAlarm() throws Exception {
        openSettings();
        tap(R.id.ll_settings_sleep_time);
        MaterialDialog dialog = shownDialog();
        // Tapping sw_duration enables the timer. setProgress does not call onStopTrackingTouch, so
        // the test calls it on the shadow's listener to apply the value.
        dialog.findViewById(R.id.sw_duration).performClick();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.sb_timer);
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();

        assertEquals("Stop playing in 29:59 min", ((TextView) dialog.findViewById(R.id.tv_timer)).getText().toString());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm targets the quit-service action, and its trigger time equals the stored timer
        // preference.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals("com.jvemedia.audiomusic.mp3player.musicplayer.quitservice",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        assertEquals(alarm.triggerAtTime, AppPreferences.getTimerSong(activity));
    }

    @Test
    public void shareAppOffersTheStoreLink() throws Exception {
        openSettings();
        tap(R.id.ll_settings_share);
        // The chooser intent carries the real share intent in EXTRA_INTENT, and its text is the
        // store page URL for this package.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackAndRateOpenWhatTheDeviceCanHandle() throws Exception {
        openSettings();
        // While no app can handle either intent, neither row starts anything.
        tap(R.id.ll_settings_feedback);
        tap(R.id.ll_settings_rate);
        assertNull(nextStarted());

        // Once the mail and web intents resolve, feedback opens the mailto address and rate opens
        // the web store page. After the market intent also resolves, rate uses that intent
        // instead.
        resolvable(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppShareUtils.feedbackTarget)));
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        tap(R.id.ll_settings_feedback);
        assertEquals("mailto:" + AppShareUtils.feedbackTarget, nextStarted().getDataString());
        tap(R.id.ll_settings_rate);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/"));

        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        tap(R.id.ll_settings_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
    }

    /**
     * Registers a made-up handler for this exact intent, so the package manager reports it as
     * resolvable.
     */
    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}

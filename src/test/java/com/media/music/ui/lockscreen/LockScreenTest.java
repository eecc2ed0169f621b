/*
 * Tests the lock screen that the app draws as an overlay window. Each test plays a song, turns the
 * setting on from the Settings tab with overlays allowed, and sends a screen-on broadcast. The
 * lock-screen window and the service that owns it are found among the windows that Robolectric's
 * WindowManager shadow recorded. The tests then tap its controls and check the player and the
 * icons, the unlock, the messages at the ends of the queue without repeat, and the cases in which
 * nothing is drawn. The asserts place Alpha, Beta and Gamma in rows 0, 1 and 2.
 */
package com.media.music.ui.lockscreen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlayerTestBase;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen: turned on in Settings, drawn over the screen when it comes on, with the player's buttons. */
public class LockScreenTest extends PlayerTestBase {

    /** Plays the song of that row and turns the lock screen on in the Settings tab, overlays allowed. */
    private static MainActivity playWithLockScreen(int row) throws Exception {
        MainActivity main = startWithSongs();
        // The song is playing before the setting is turned on. Overlays are allowed before the
        // tap, so the setting is turned on with the permission already granted.
        tapSong(main, row);
        ShadowSettings.setCanDrawOverlays(true);
        // Each tap toggles the setting; a second tap turns it off again.
        main.findViewById(R.id.ll_settings_play_in_lockscreen).performClick();
        settlePlayback();
        return main;
    }

    private static void screenOn() throws InterruptedException {
        // The screen-on broadcast is what brings the lock screen up. Settling twice also runs the
        // work that the first round posted.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        settlePlayback();
        settlePlayback();
    }

    /** The lock screen drawn over the others, or null. */
    private static View lockScreen() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Returns the first recorded window whose root has the lock-screen id, or null if none was
        // added.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.getId() == R.id.rl_main_lock_screen) {
                return view;
            }
        }
        return null;
    }

    /** The service that drew the lock screen (its touch blocker window belongs to it). */
    private static LockScreenService lockScreenService() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // A window's context is the service that added it, so any window owned by
        // LockScreenService leads to that service.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.getContext() instanceof LockScreenService) {
                return (LockScreenService) view.getContext();
            }
        }
        return null;
    }

    private static String text(View lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    private static int icon(View lock, int id) {
        // The shadow keeps the resource id the drawable was created from, so icons can be compared
        // with R.drawable values.
        return shadowOf(((ImageView) lock.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tap(View lock, int id) throws InterruptedException {
        lock.findViewById(id).performClick();
        settlePlayback();
    }

    @Test
    public void screenOnShowsTheLockScreenWhoseButtonsDriveThePlayer() throws Exception {
        // Row 1 plays Beta, by Artist B, with the pause icon shown while playing.
        playWithLockScreen(1);
        screenOn();
        View lock = lockScreen();
        assertEquals("Beta", text(lock, R.id.tv_song_title));
        assertEquals("Artist B", text(lock, R.id.tv_author));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.ll_control_music).getVisibility());
        assertEquals(R.drawable.pause, icon(lock, R.id.iv_play));

        // Play toggles playback and swaps between the play and pause icons. Next and previous then
        // move between Gamma and Beta, in both the player and the title.
        tap(lock, R.id.iv_play);
        assertFalse(MusicPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(lock, R.id.iv_play));
        tap(lock, R.id.iv_play);
        assertTrue(MusicPlayer.isPlaying());
        tap(lock, R.id.iv_next);
        assertEquals("Gamma", text(lock, R.id.tv_song_title));
        tap(lock, R.id.iv_prev);
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        assertEquals("Beta", text(lock, R.id.tv_song_title));
        // One tap on shuffle, and one on repeat, each sets its mode to 1 and changes its icon.
        tap(lock, R.id.iv_shuffle);
        assertEquals(1, MusicPlayer.getShuffleMode());
        assertEquals(R.drawable.shuffle_active, icon(lock, R.id.iv_shuffle));
        tap(lock, R.id.iv_repeat);
        assertEquals(1, MusicPlayer.getRepeatMode());
        assertEquals(R.drawable.repeat, icon(lock, R.id.iv_repeat));
    }

    @Test
    public void unlockTakesTheLockScreenAwayAndOpensTheApp() throws Exception {
        MainActivity main = playWithLockScreen(0);
        screenOn();
        View lock = lockScreen();
        LockScreenService service = lockScreenService();

        // Tapping the lock frame stops the service and opens MainActivity while the song keeps
        // playing.
        tap(lock, R.id.fr_lock_screen);

        assertTrue(shadowOf(service).isStoppedBySelf());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(MusicPlayer.isPlaying());
    }

    @Test
    public void nextOnTheLastSongAndPreviousOnTheFirstOnlySaySoWithoutRepeat() throws Exception {
        playWithLockScreen(2);
        screenOn();
        View lock = lockScreen();

        // On the last song without repeat, next stays on Gamma and shows the last-song message.
        // Previous on the first song does the same with its own message.
        tap(lock, R.id.iv_next);
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_last_song), text(lock, R.id.tvMessage));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvMessage).getVisibility());

        MusicPlayer.playSongAt(0);
        settlePlayback();
        tap(lock, R.id.iv_prev);
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_first_song), text(lock, R.id.tvMessage));
    }

    @Test
    public void noLockScreenWhenTurnedOffWithoutOverlaysOrDuringACall() throws Exception {
        MainActivity main = playWithLockScreen(0);
        // Turning the setting off and then back on directly tests the overlay permission alone:
        // with overlays refused, no window appears.
        main.findViewById(R.id.ll_settings_play_in_lockscreen).performClick();
        settlePlayback();
        assertFalse(AppPreferences.isPlayLockscreen(main));
        AppPreferences.setPlayLockscreen(main, true);
        ShadowSettings.setCanDrawOverlays(false);
        screenOn();
        assertNull(lockScreen());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed again, a ringing call still keeps the lock screen away. Reading
        // the call state needs the phone-state permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        screenOn();
        assertNull(lockScreen());
    }
}

/*
 * Tests the playing service against events from outside the app's screens: taps on its
 * notification's actions, media-button broadcasts, audio-focus changes, the fade-volume setting
 * and the boot broadcast. Each test starts from the three songs of PlayerTestBase and waits with
 * settlePlayback after every event, since the service handles them on its own playback thread. The
 * helpers read the posted notification, fire one of its actions by title, send key events with
 * chosen times, and reach the service's MediaPlayer by reflection to check its real playing state
 * and volume.
 */
package com.media.music.pservices;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.player.MediaPlaybackPlayer;
import com.media.music.ui.custom.BindServiceActivity;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import start.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What reaches the playing service from outside the app's screens: its notification, media
 * buttons, audio focus, the fade setting and the start after boot.
 */
public class MusicServiceEventsTest extends PlayerTestBase {

    /**
     * Reads the notification through Robolectric's shadow of the notification manager, so the
     * posted object can be checked directly.
     */
    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts under id 1; the result is null once that notification is removed,
        // which the Close check relies on.
        return shadowOf(manager).getNotification(1);
    }

    /**
     * Fires the first action whose title matches, then lets playback settle so callers can assert
     * straight away.
     */
    private static void tapAction(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            // action.title is a CharSequence, so contentEquals compares the text rather than
            // object identity.
            if (title.contentEquals(action.title)) {
                action.actionIntent.send();
                settlePlayback();
                return;
            }
        }
        // A missing title fails the test instead of quietly doing nothing.
        throw new AssertionError("No action " + title);
    }

    /**
     * Sends only the key-down half of a press; the event time is given by the caller so that taps
     * close together can be told apart from separate groups of taps.
     */
    private static void mediaKey(int keyCode, long eventTime) throws Exception {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(button);
        // Only the main looper is run here, so the service's playback thread may not have acted
        // yet; callers decide when to settle.
        idle();
    }

    /**
     * Digs out the service's MediaPlayer through two private fields; the service must be running,
     * and its player must be a MediaPlaybackPlayer, or the lookup throws.
     */
    private static MediaPlayer mediaPlayer() throws Exception {
        Field player = MusicService.class.getDeclaredField("player");
        player.setAccessible(true);
        Field mediaPlayer = MediaPlaybackPlayer.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        return (MediaPlayer) mediaPlayer.get(player.get(MusicPlayer.service));
    }

    @Test
    public void notificationShowsTheSongAndItsActionsWork() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        // While playing, the notification is ongoing and cannot be swiped away.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification().flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("Beta", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text line is the artist and the album joined by " - ".
        assertEquals("Artist B - Album X", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        tapAction("Next");
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        assertEquals("Gamma", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        MusicPlayer.seekTo(30000);
        // The play/pause action is found by its string resource, since its title comes from the
        // app's resources.
        tapAction(main.getString(com.jvemedia.audiomusic.mp3player.musicplayer.R.string.action_play_pause));
        assertFalse(MusicPlayer.isPlaying());
        // After pausing, the ongoing flag is cleared.
        assertEquals(0, notification().flags & Notification.FLAG_ONGOING_EVENT);

        // The service is kept before Close so its shadow can still be checked after it stops
        // itself.
        MusicService service = MusicPlayer.service;
        tapAction("Close");
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Closing removes the notification as well as stopping the service.
        assertNull(notification());
    }

    @Test
    public void notificationRewindGoesTenSecondsBackAndPreviousToTheSongBefore() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);
        MusicPlayer.seekTo(30000);
        // The actions are taken by index here: the first rewinds and the second goes back.
        Notification.Action rewind = notification().actions[0];
        rewind.actionIntent.send();
        settlePlayback();
        int position = MusicPlayer.getCurrentPosition();
        // Rewinding from 30 s lands near 20 s; the one-second window allows for the play that goes
        // on while settling.
        assertTrue("position " + position, position >= 20000 && position < 21000);

        // At 2 s into Beta the previous action moves to Alpha rather than restarting Beta.
        MusicPlayer.seekTo(2000);
        notification().actions[1].actionIntent.send();
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void mediaButtonsPlayPauseAndSkip() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 1);

        // Each key gets a later time so that none is mistaken for part of a burst of quick taps.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 1000);
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY, 2000);
        settlePlayback();
        assertTrue(MusicPlayer.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT, 3000);
        settlePlayback();
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS, 4000);
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);
        // Stop leaves playback not playing, like pause.
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP, 5000);
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());
    }

    @Test
    public void headsetButtonCountsClicksOnceTogglesTwiceSkipsThriceGoesBack() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);

        // One headset tap is not acted on at once: playback still runs until the settle, when it
        // pauses.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 10000);
        assertTrue(MusicPlayer.isPlaying());
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());

        // Two taps 200 ms apart count as a double click and skip from Alpha to Beta.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 20000);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 20200);
        settlePlayback();
        assertEquals("Beta", MusicPlayer.getCurrentSong().title);

        // Three taps 200 ms apart count as a triple click and go back from Beta to Alpha; the gaps
        // of ten seconds between groups keep each group separate.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 30000);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 30200);
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK, 30400);
        settlePlayback();
        assertEquals("Alpha", MusicPlayer.getCurrentSong().title);
    }

    @Test
    public void focusLostForAWhilePausesUntilItComesBack() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        AudioManager audio = (AudioManager) MusicPlayer.service.getSystemService(Context.AUDIO_SERVICE);
        // The listener is the one the service registered with its last audio-focus request, when
        // playback started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // A short loss pauses, and regaining focus resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settlePlayback();
        assertTrue(MusicPlayer.isPlaying());

        // A loss that allows ducking keeps playing, at a left-channel volume of 0.2.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        settlePlayback();
        assertTrue(MusicPlayer.isPlaying());
        assertEquals(0.2f, shadowOf(mediaPlayer()).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settlePlayback();
        // Regaining focus brings the volume back to full.
        assertEquals(1f, shadowOf(mediaPlayer()).getLeftVolume(), 0.001f);
    }

    @Test
    public void focusLostForGoodPausesAndStaysPaused() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        AudioManager audio = (AudioManager) MusicPlayer.service.getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;

        // A permanent loss pauses, and regaining focus afterwards does not start playback again.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settlePlayback();
        assertFalse(MusicPlayer.isPlaying());
    }

    /** Waits up to five seconds for the fade's timer to get there. */
    private static boolean within5s(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The check is made before each sleep, so a condition already true returns at once; 100
        // rounds of 50 ms give the five seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void fadeSettingFadesOutBeforePausingAndInOnPlay() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        // The fade is switched on after the tap, so the song began playing without a fade.
        AppPreferences.setFadeVolumeOn(main, true);
        MediaPlayer player = mediaPlayer();

        // With fade on, MusicPlayer reports paused at once while the MediaPlayer keeps playing
        // during the fade-out.
        MusicPlayer.pausePlayback();
        assertFalse(MusicPlayer.isPlaying());
        assertTrue(player.isPlaying());
        assertTrue(within5s(() -> !player.isPlaying()));
        // Once paused, the volume goes back to full.
        assertTrue(within5s(() -> shadowOf(player).getLeftVolume() == 1f));

        MusicPlayer.resumePlayback();
        assertTrue(player.isPlaying());
        // Resuming starts the MediaPlayer at once but quietly, under half volume, and the fade-in
        // raises it to full.
        assertTrue(shadowOf(player).getLeftVolume() < 0.5f);
        assertTrue(within5s(() -> shadowOf(player).getLeftVolume() == 1f));
    }

    @Test
    public void withoutFadePlayStartsAtFullVolume() throws Exception {
        MainActivity main = startWithSongs();
        tapSong(main, 0);
        assertEquals(1f, shadowOf(mediaPlayer()).getLeftVolume(), 0.001f);
        MusicPlayer.pausePlayback();
        // Without the fade, pausing stops the MediaPlayer right away, with no wait.
        assertFalse(mediaPlayer().isPlaying());
    }

    @Test
    public void bootStartsTheServiceThroughAnActivityThatCloses() throws Exception {
        MainActivity main = startWithSongs();
        // Row 2 is Gamma; it is paused and the services are stopped, so the boot path has to bring
        // the saved song back.
        tapSong(main, 2);
        MusicPlayer.pausePlayback();
        main.finish();
        AppHost.stopServices();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        settlePlayback();
        // The boot receiver starts BindServiceActivity rather than the service; its intent is read
        // from the started-activity record.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BindServiceActivity.class.getName(), started.getComponent().getClassName());
        // Binding is allowed again before the activity is built, so it can reach MusicService.
        AppHost.bindServices(MusicService.class);
        Activity binder = Robolectric.buildActivity(BindServiceActivity.class, started).setup().get();
        settlePlayback();

        // The activity finishes itself once it has started the service, which keeps running with
        // Gamma restored.
        assertTrue(binder.isFinishing());
        assertNotNull(MusicPlayer.service);
        assertFalse(MusicPlayer.service.isDestroyed());
        assertEquals("Gamma", MusicPlayer.getCurrentSong().title);
    }
}

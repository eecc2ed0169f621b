package com.media.music.pservices;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import start.AppHost;
import testing.AppTestBase;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The playback tests' start: three two-minute songs (Alpha, Beta, Gamma) in the Songs tab. Screen
 * frames wait for the clock, so the player's endless cover spin does not fast-forward it.
 */
public abstract class PlayerTestBase extends AppTestBase {

    /**
     * Each test is a new start of the app's process: the play counts and the saved queue are
     * opened again in this test's data folder, not kept open from an earlier test.
     */
    @Before
    public void newProcess() throws Exception {
        for (String name : new String[]{"com.media.music.pservices.loader.MostPlayedSongs$PlayCountDatabase",
                "com.media.music.pservices.database.PlaybackStateDatabase"}) {
            Field instance = Class.forName(name).getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field receiver = LockScreenManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(null, null);
    }

    /** The lock screen's receiver belongs to this test's application: it goes with it. */
    @After
    public void endProcess() {
        LockScreenManager.disable(RuntimeEnvironment.getApplication());
    }

    protected static MainActivity startWithSongs() throws Exception {
        song("a.mp3", "Alpha", "Artist A", "Album X", 1, 120);
        song("b.mp3", "Beta", "Artist B", "Album X", 2, 120);
        song("c.mp3", "Gamma", "Artist C", "Album Y", 3, 120);
        MainActivity main = startApp();
        ShadowChoreographer.setPaused(true);
        return main;
    }

    /**
     * Lets the app settle, then waits until the service's playback thread has done what it was
     * asked (a cold start can take longer than the settling time) and the screens took the news.
     */
    protected static void settlePlayback() throws InterruptedException {
        settle();
        for (int round = 0; round < 2; round++) {
            playbackDone();
            AppHost.deliverStartedServices();
            idle();
        }
    }

    /** Waits until the playback thread has handled what it was given (the player's own events too). */
    protected static void playbackDone() {
        MusicService service = MusicPlayer.service;
        if (service != null && !service.isDestroyed()) {
            shadowOf(service.playerHandler.getLooper()).idle();
        }
        idle();
    }

    /** Taps the song at that row of the Songs tab. */
    protected static void tapSong(MainActivity main, int row) throws InterruptedException {
        RecyclerView songs = main.findViewById(R.id.rv_songs);
        songs.getChildAt(row).performClick();
        settlePlayback();
    }

    /** Opens the player screen from the mini player's cover. */
    protected static PlayerActivity openPlayer(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.iv_cover_playing_song).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        settlePlayback();
        return player;
    }

    /** Taps a view of the player screen. */
    protected static void tap(PlayerActivity player, int id) throws InterruptedException {
        player.findViewById(id).performClick();
        settlePlayback();
    }
}

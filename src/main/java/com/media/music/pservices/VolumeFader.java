package com.media.music.pservices;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fades the player's volume in on start and out on pause, one step per timer tick. A fade out
 * pauses the player once the volume reaches 0; FadeOutTask then sets the volume back to full for
 * the next start.
 */
public class VolumeFader {

    private static final long STEP_PERIOD_MS = 50;
    // 20 steps of 50 ms: a fade in takes one second.
    private static final float FADE_IN_STEP = 0.05f;
    // 10 steps of 50 ms: a fade out takes half a second.
    private static final float FADE_OUT_STEP = 0.1f;

    final MediaPlayer player;
    float volume = 1.f;
    Timer timer;
    TimerTask timerTask;

    public VolumeFader(MediaPlayer player) {
        this.player = player;
    }

    /**
     * Starts from silence and raises the volume to 1.
     */
    public void fadeIn() {
        cancel();
        volume = 0.f;
        player.setVolume(volume, volume);
        timer = new Timer();
        timerTask = new FadeInTask(this, 1.f);
        timer.schedule(timerTask, STEP_PERIOD_MS, STEP_PERIOD_MS);
    }

    /**
     * Lowers the volume from where it stands to 0, where the player is paused.
     */
    public void fadeOut() {
        cancel();
        timer = new Timer();
        timerTask = new FadeOutTask(this, 0.f);
        timer.schedule(timerTask, STEP_PERIOD_MS, STEP_PERIOD_MS);
    }

    /**
     * Stops a running fade where it is.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    void stepVolumeUp(float targetVolume) {
        volume = Math.min(targetVolume, volume + FADE_IN_STEP);
        player.setVolume(volume, volume);
    }

    void stepVolumeDown(float targetVolume) {
        volume = Math.max(targetVolume, volume - FADE_OUT_STEP);
        player.setVolume(volume, volume);
        if (volume <= 0 && player.isPlaying()) {
            player.pause();
        }
    }
}

package com.media.music.pservices.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import com.media.music.prefs.AppPreferences;
import com.media.music.pservices.VolumeFader;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * PlaybackPlayer on top of android.media.MediaPlayer. Start and pause fade the volume when the
 * fade setting is on. Listeners hear onStarted when playback starts and onStopped when it stops by
 * itself, at the end of the track or on an error.
 */
public class MediaPlaybackPlayer implements PlaybackPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final Context context;
    private final List<PlayerListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private VolumeFader volumeFader;
    private boolean initialized = false;
    private boolean playing = false;

    public MediaPlaybackPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * Prepares the file or content uri synchronously; on failure the player stays uninitialized.
     */
    @Override
    public void setDataSource(final String path) {
        initialized = false;
        playing = false;
        ensurePlayer();
        volumeFader.cancel();
        try {
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(null);
            if (path.startsWith("content://")) {
                mediaPlayer.setDataSource(context, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(path);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
        } catch (Exception e) {
            DebugLog.loge(e);
            return;
        }
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        initialized = true;
    }

    @Override
    public boolean setVolume(float vol) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(vol, vol);
                return true;
            }
        } catch (IllegalStateException e) {
            DebugLog.loge(e);
        }
        return false;
    }

    /**
     * -1 while nothing is prepared.
     */
    @Override
    public int getDuration() {
        if (!initialized) {
            return -1;
        }
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public int position() {
        if (!initialized) {
            return -1;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public boolean start() {
        if (!initialized) {
            return false;
        }
        try {
            if (AppPreferences.isFadeVolumeOn(context)) {
                volumeFader.fadeIn();
            } else {
                volumeFader.cancel();
                mediaPlayer.setVolume(1.f, 1.f);
            }
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            DebugLog.loge(e);
            return false;
        }
        playing = true;
        for (PlayerListener listener : listeners) {
            listener.onStarted();
        }
        return true;
    }

    /**
     * Stops and leaves the player uninitialized until the next open.
     */
    @Override
    public void stop() {
        playing = false;
        initialized = false;
        if (mediaPlayer != null) {
            volumeFader.cancel();
            mediaPlayer.reset();
        }
    }

    @Override
    public boolean open(final String path) {
        setDataSource(path);
        return initialized;
    }

    /**
     * Releases the MediaPlayer; the next open creates a new one.
     */
    @Override
    public void reset() {
        playing = false;
        initialized = false;
        if (mediaPlayer != null) {
            volumeFader.cancel();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getAudioSessionId() {
        ensurePlayer();
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Follows start and pause at once, also while a fade out is still running.
     */
    @Override
    public boolean isPlaying() {
        return initialized && playing;
    }

    /**
     * Returns the position sought, or -1 when nothing is prepared.
     */
    @Override
    public int setCurrentPosition(final int whereto) {
        if (!initialized) {
            return -1;
        }
        try {
            mediaPlayer.seekTo(whereto);
            return whereto;
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public boolean pause() {
        if (!initialized) {
            return false;
        }
        playing = false;
        try {
            if (AppPreferences.isFadeVolumeOn(context) && mediaPlayer.isPlaying()) {
                volumeFader.fadeOut();
            } else {
                volumeFader.cancel();
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            DebugLog.loge(e);
            return false;
        }
        return true;
    }

    private void ensurePlayer() {
        if (mediaPlayer == null) {
            // Set up before it is published, so reset (onDestroy) never meets a player without fader.
            MediaPlayer player = new MediaPlayer();
            player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            volumeFader = new VolumeFader(player);
            mediaPlayer = player;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        for (PlayerListener listener : listeners) {
            listener.onStopped();
        }
    }

    /**
     * The broken player is dropped; the next open creates a new one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DebugLog.loge("MediaPlayer error: " + what + ", " + extra);
        reset();
        for (PlayerListener listener : listeners) {
            listener.onStopped();
        }
        return true;
    }
}

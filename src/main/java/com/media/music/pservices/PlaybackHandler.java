package com.media.music.pservices;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs the service's slow work (opening tracks, saving and restoring queues) and its reactions to
 * track ends and audio focus changes on the playback thread. Holds the service weakly.
 */
final class PlaybackHandler extends Handler {
    static final int TRACK_ENDED = 1;
    static final int PLAY_SONG = 3;
    static final int SET_POSITION = 5;
    // AudioFocusListener sends 6 with the focus change in arg1.
    static final int FOCUS_CHANGE = 6;
    static final int DUCK = 7;
    static final int UNDUCK = 8;
    static final int RESTORE_QUEUES = 9;
    static final int SAVE_QUEUES = 10;

    private static final float DUCK_VOLUME = 0.2f;

    private final WeakReference<MusicService> serviceRef;

    PlaybackHandler(MusicService service, Looper looper) {
        super(looper);
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        final MusicService service = serviceRef.get();
        if (service == null) {
            return;
        }
        switch (msg.what) {
            case TRACK_ENDED:
                // Without repeat the queue stops at its last track, rewound to its start.
                if (service.getRepeatMode() == MusicService.REPEAT_MODE_NONE && service.isLastTrack()) {
                    service.notifyChange(MusicService.PLAY_STATE_CHANGED);
                    service.seek(0);
                } else {
                    service.playNextSong(false);
                }
                break;
            case PLAY_SONG:
                service.playSongAtImpl(msg.arg1);
                break;
            case SET_POSITION:
                service.openTrackAt(msg.arg1);
                service.notifyChange(MusicService.PLAY_STATE_CHANGED);
                break;
            case FOCUS_CHANGE:
                switch (msg.arg1) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (!service.isPlaying() && service.pausedByTransientLossOfFocus) {
                            service.play();
                            service.pausedByTransientLossOfFocus = false;
                        }
                        removeMessages(DUCK);
                        sendEmptyMessage(UNDUCK);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // Another player took over for good.
                        service.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Paused for a while (a call, a navigation prompt): playback comes back
                        // with the focus.
                        boolean wasPlaying = service.isPlaying();
                        service.pause();
                        service.pausedByTransientLossOfFocus = wasPlaying;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        removeMessages(UNDUCK);
                        sendEmptyMessage(DUCK);
                        break;
                }
                break;
            case DUCK:
                service.setPlayerVolume(DUCK_VOLUME);
                break;
            case UNDUCK:
                service.setPlayerVolume(1.f);
                break;
            case RESTORE_QUEUES:
                service.restoreQueuesAndPosition();
                break;
            case SAVE_QUEUES:
                service.saveQueues();
                break;
        }
    }
}

package com.media.music.pservices;

/**
 * Playback events that BaseServiceActivity fans out from the service broadcasts.
 */
public final class PlaybackEvents {

    private PlaybackEvents() {
    }

    /**
     * One callback per broadcast the service sends, plus the binding's connect and disconnect.
     */
    public interface PlaybackListener {

        void onServiceConnected();

        void onServiceDisconnected();

        void onQueueChanged();

        void onMetaChanged();

        void onPlayStateChanged();

        void onRepeatModeChanged();

        void onShuffleModeChanged();

        void onMediaStoreChanged();
    }
}

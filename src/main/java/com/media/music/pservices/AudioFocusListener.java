package com.media.music.pservices;

import android.media.AudioManager;

/**
 * Forwards focus changes to the player handler instead of acting on the calling thread.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MusicService service;

    AudioFocusListener(MusicService service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // message 6 carries the focus change to the player handler
        service.playerHandler.obtainMessage(6, i, 0).sendToTarget();
    }
}

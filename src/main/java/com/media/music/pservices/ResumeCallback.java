package com.media.music.pservices;

import com.media.music.pservices.callbacks.MusicServiceCallbacks;

/**
 * A shake (activation) skips to the next song, but only while music is playing. Deactivation is
 * deliberately ignored.
 */
class ResumeCallback implements MusicServiceCallbacks.Listener {
    final MusicService service;

    ResumeCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void onActivated() {
        if (service.isPlaying()) {
            service.playNextSong(true);
        }
    }

    @Override
    public void onDeactivated() {
    }
}

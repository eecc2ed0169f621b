package com.media.music.pservices;

import com.media.music.pservices.callbacks.MusicServiceCallbacks;

/**
 * Resumes only a stopped service on activation. Deactivation is deliberately ignored.
 */
class ResumeCallback implements MusicServiceCallbacks.Listener {
    final MusicService service;

    ResumeCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void onActivated() {
        if (service.isStopped()) {
            service.resume(true);
        }
    }

    @Override
    public void onDeactivated() {
    }
}

package com.media.music.pservices;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.a_2 {
    final MusicService service;

    MediaSessionCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void a(long pos) {
        // The position is narrowed to int. Values above Integer.MAX_VALUE wrap.
        service.seek((int) pos);
        MusicService.sendPlayStateBroadcast(service, "com.example.audiomusic.mp3player.musicplayer.playstatechangedseekto");
    }

    @Override
    public void b() {
        service.pause();
    }

    @Override
    public void c() {
        service.skipPrevious();
    }

    @Override
    public void f() {
        service.resume(true);
    }

    @Override
    public void g() {
        service.back(true);
    }

    @Override
    public void h() {
        service.stop();
    }

    @Override
    public boolean a(Intent mediaButtonEvent) {
        // The stopped flag rides along as the "state" extra. The return value tells the session
        // whether the button was handled.
        mediaButtonEvent.putExtra("state", service.isStopped());
        return MediaButtonIntentReceiver.handleMediaButton(service, mediaButtonEvent);
    }
}

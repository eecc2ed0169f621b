package com.media.music.pservices;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

class MediaSessionCallback extends MediaSessionCompat.Callback {
    final MusicService service;

    MediaSessionCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void onSeekTo(long pos) {
        // The position is narrowed to int. Values above Integer.MAX_VALUE wrap.
        service.seek((int) pos);
        MusicService.sendPlayStateBroadcast(service, "com.example.audiomusic.mp3player.musicplayer.playstatechangedseekto");
    }

    @Override
    public void onPause() {
        service.pause();
    }

    @Override
    public void onPlay() {
        service.play();
    }

    @Override
    public void onSkipToNext() {
        service.playNextSong(true);
    }

    @Override
    public void onSkipToPrevious() {
        service.back(true);
    }

    @Override
    public void onStop() {
        service.stop();
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // The playing flag rides along as the "state" extra, so a pause key pauses only while
        // playing. The return value tells the session whether the button was handled.
        mediaButtonEvent.putExtra("state", service.isPlaying());
        return MediaButtonIntentReceiver.handleMediaButton(service, mediaButtonEvent);
    }
}

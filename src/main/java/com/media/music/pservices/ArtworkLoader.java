package com.media.music.pservices;

import android.graphics.Point;
import android.support.v4.media.MediaMetadataCompat;

import c.c.a.b_2;

/**
 * Each run creates a new target at point.x by point.y and starts the load into it.
 */
class ArtworkLoader implements Runnable {
    final b_2 loader;
    final Point point;
    final MediaMetadataCompat.a_2 info;
    final MusicService service;

    ArtworkLoader(MusicService service, b_2 loader, Point point, MediaMetadataCompat.a_2 info) {
        this.service = service;
        this.loader = loader;
        this.point = point;
        this.info = info;
    }

    @Override
    public void run() {
        Point point = this.point;
        this.loader.a(new ArtworkTarget(this, point.x, point.y));
    }
}

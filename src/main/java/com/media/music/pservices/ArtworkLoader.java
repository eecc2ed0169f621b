/*
 * Runs a prepared Glide bitmap request when executed, sizing the load from point and delivering it
 * to an ArtworkTarget that reads the service and metadata builder back from this object.
 */
package com.media.music.pservices;

import android.graphics.Point;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.BitmapRequestBuilder;

class ArtworkLoader implements Runnable {
    final BitmapRequestBuilder loader;
    final Point point;
    final MediaMetadataCompat.Builder info;
    final MusicService service;

    ArtworkLoader(MusicService service, BitmapRequestBuilder loader, Point point, MediaMetadataCompat.Builder info) {
        this.service = service;
        this.loader = loader;
        this.point = point;
        this.info = info;
    }

    @Override
    public void run() {
        Point point = this.point;
        // Width and height come from point.x and point.y, so the bitmap is requested at exactly
        // that size.
        this.loader.into(new ArtworkTarget(this, point.x, point.y));
    }
}

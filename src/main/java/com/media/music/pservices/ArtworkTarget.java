package com.media.music.pservices;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.c.a.h.a.c_2;
import c.c.a.h.b.g;

/**
 * Either outcome republishes session metadata. On failure it goes out without album art, so title
 * and text still update.
 */
class ArtworkTarget extends g<Bitmap> {
    final ArtworkLoader holder;

    ArtworkTarget(ArtworkLoader holder, int width, int height) {
        super(width, height);
        this.holder = holder;
    }

    @Override
    public void a(Exception error, Drawable errorDrawable) {
        super.a(error, errorDrawable);
        holder.service.mediaSession.a(holder.info.a());
    }

    @Override
    public void a(Bitmap bitmap, c_2<? super Bitmap> anim) {
        // Art is added to the same builder before publishing, so the session gets one update with
        // everything.
        holder.info.a("android.media.metadata.ALBUM_ART", MusicService.toAlbumArt(bitmap));
        holder.service.mediaSession.a(holder.info.a());
    }
}

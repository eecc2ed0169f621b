/*
 * Receives the loaded artwork bitmap and publishes media session metadata from the shared builder,
 * with album art on success and without new art on failure, so metadata reaches the session either
 * way.
 */
package com.media.music.pservices;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ArtworkTarget extends SimpleTarget<Bitmap> {
    final ArtworkLoader holder;

    ArtworkTarget(ArtworkLoader holder, int width, int height) {
        super(width, height);
        this.holder = holder;
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        super.onLoadFailed(error, errorDrawable);
        // On failure the builder's current fields are still published, so the other metadata is
        // not lost.
        holder.service.mediaSession.setMetadata(holder.info.build());
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
        // The bitmap passes through MusicService.toAlbumArt before it is stored under the
        // album-art metadata key.
        holder.info.putBitmap("android.media.metadata.ALBUM_ART", MusicService.toAlbumArt(bitmap));
        holder.service.mediaSession.setMetadata(holder.info.build());
    }
}

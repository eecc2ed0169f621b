package com.media.music.data.models;

import android.graphics.Bitmap;

/**
 * The cover to write into a song's tags: a null artwork means the album art is removed.
 */
public class ArtworkInfo {

    public final int albumId;
    public final Bitmap artwork;

    public ArtworkInfo(int albumId, Bitmap artwork) {
        this.albumId = albumId;
        this.artwork = artwork;
    }
}

/*
 * Builds Glide bitmap requests for a song's artwork. SongImageOptions holds the request manager,
 * the song and a thumbnail flag. createBuilder wraps these in a SongImageRequestFactory, whose
 * build chooses a source through load and applies a fixed size, error image, fade animation, disk
 * cache setting and a signature from signatureFor.
 */
package com.media.music.pservices.imageloading;

import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.timing.AlbumArtModel;
import com.media.music.ui.custom.glide.audiocover.AudioFileCover;
import com.media.music.utils.MusicUtils;

public class SongImageLoader {
    /**
     * NONE means these requests are never written to or read from Glide's disk cache.
     */
    public static final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;

    public static class SongImageOptions {
        final RequestManager requestManager;
        final Song song;
        /**
         * This defaults to false, so unless setUseThumbnail(true) is called, load uses the album
         * art model.
         */
        boolean useThumbnail;

        private SongImageOptions(RequestManager requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        public SongImageOptions setUseThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public static SongImageOptions of(RequestManager requestManager, Song song) {
            return new SongImageOptions(requestManager, song);
        }

        public SongImageRequestFactory createBuilder() {
            return new SongImageRequestFactory(this);
        }
    }

    public static class SongImageRequestFactory {
        private final SongImageOptions options;

        public SongImageRequestFactory(SongImageOptions options) {
            this.options = options;
        }

        public BitmapRequestBuilder<?, Bitmap> build() {
            // Every request is decoded as a bitmap at 400x400, shows ic_img_song_default on error
            // and fades in.
            BitmapRequestBuilder builder = load(options.requestManager, options.song, options.useThumbnail).asBitmap();
            builder.diskCacheStrategy(diskCacheStrategy);
            builder.override(400, 400);
            builder.error(R.drawable.ic_img_song_default);
            builder.animate(android.R.anim.fade_in);
            builder.signature(signatureFor(options.song));
            return builder;
        }
    }

    public static DrawableTypeRequest load(RequestManager requestManager, Song song, boolean useThumbnail) {
        // Thumbnail mode loads the cached image file when getCphoto is true, or else the song
        // file's embedded cover. Without thumbnails, album art is loaded by albumId.
        if (useThumbnail) {
            if (song.getCphoto()) {
                return requestManager.load(MusicUtils.getCachedImagePath(song.getCursorId()));
            } else {
                return requestManager.load(new AudioFileCover(song.data));
            }
        }

        return requestManager.load(AlbumArtModel.forAlbum(song.albumId));
    }

    public static Key signatureFor(Song song) {
        // Only dateModified varies, so a rewritten file yields a new key and earlier cached images
        // for it are not reused.
        return new MediaStoreSignature("", song.dateModified, 0);
    }
}

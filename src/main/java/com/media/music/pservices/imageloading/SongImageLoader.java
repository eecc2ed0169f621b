package com.media.music.pservices.imageloading;

import android.graphics.Bitmap;

import c.c.a.g_2;
import c.c.a.o;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.data.models.Song;
import com.media.music.pservices.timing.AlbumArtModel;
import com.media.music.ui.custom.glide.model.GlideSongModel;
import com.media.music.utils.MusicUtils;

public class SongImageLoader {
    /**
     * Disk cache is off, so every request decodes its source again.
     */
    public static final c.c.a.d.b.b_2 diskCacheStrategy = c.c.a.d.b.b_2.NONE;

    public static class SongImageOptions {
        final o requestManager;
        final Song song;
        /**
         * Defaults to false, which loads album art by album id.
         */
        boolean useThumbnail;

        private SongImageOptions(o requestManager, Song song) {
            this.requestManager = requestManager;
            this.song = song;
        }

        public SongImageOptions setUseThumbnail(boolean useThumbnail) {
            this.useThumbnail = useThumbnail;
            return this;
        }

        public static SongImageOptions of(o requestManager, Song song) {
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

        /**
         * Fixed 400x400 target with a default song drawable and a fade-in.
         */
        public c.c.a.b_2<?, Bitmap> build() {
            c.c.a.b_2 builder = load(options.requestManager, options.song, options.useThumbnail).h();
            builder.a_11(diskCacheStrategy);
            builder.a_12(400, 400);
            builder.b_5(R.drawable.ic_img_song_default);
            builder.a_8(android.R.anim.fade_in);
            // The signature tracks the song's modification time, so an edited file replaces the
            // cached image.
            builder.a_13(signatureFor(options.song));
            return builder;
        }
    }

    public static g_2 load(o requestManager, Song song, boolean useThumbnail) {
        if (useThumbnail) {
            // A thumbnail request prefers the cached image path when getCphoto is set; otherwise
            // it reads from the song file.
            if (song.getCphoto()) {
                return requestManager.a(MusicUtils.getCachedImagePath(song.getCursorId()));
            } else {
                return requestManager.b(new GlideSongModel(song.data));
            }
        }

        return requestManager.a(AlbumArtModel.forAlbum(song.albumId));
    }

    public static c.c.a.d.c_2 signatureFor(Song song) {
        return new c.c.a.i.c_2("", song.dateModified, 0);
    }
}

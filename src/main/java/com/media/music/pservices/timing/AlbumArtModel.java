package com.media.music.pservices.timing;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Album art as the media store keeps it: one row per album id in the albumart table, pointing at
 * an image file.
 */
public class AlbumArtModel {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static Uri forAlbum(int albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    /**
     * A new file, named by the current time, in the albumthumbs folder of external storage. The
     * folder is created with a .nomedia file on first use.
     */
    public static File getArtworkCacheFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "albumthumbs");
        if (!dir.exists()) {
            dir.mkdirs();
            try {
                new File(dir, ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(dir, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Drops the album's current art row and inserts one pointing at the image at path.
     */
    public static void replaceAlbumArt(Context context, int albumId, String path) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(forAlbum(albumId), null, null);
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);
        values.put("_data", path);
        resolver.insert(ALBUM_ART_URI, values);
    }

    public static void removeAlbumArt(Context context, int albumId) {
        context.getContentResolver().delete(forAlbum(albumId), null, null);
    }
}

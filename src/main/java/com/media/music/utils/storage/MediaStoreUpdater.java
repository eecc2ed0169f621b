package com.media.music.utils.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.media.music.data.models.Song;
import com.utility.DebugLog;

import java.io.File;

/**
 * Keeps the system MediaStore in step with changes the app makes to audio files.
 */
public class MediaStoreUpdater {

    /**
     * Writes the song's title, artist, album, year, track and path into its MediaStore row, found
     * by the song's cursor id. True when a row was updated.
     */
    public static boolean updateMediaStore(Context context, Song song) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.AudioColumns.TITLE, song.getTitle());
            values.put(MediaStore.Audio.AudioColumns.ARTIST, song.getArtistName());
            values.put(MediaStore.Audio.AudioColumns.ALBUM, song.getAlbumName());
            values.put(MediaStore.Audio.AudioColumns.YEAR, song.getYear());
            values.put(MediaStore.Audio.AudioColumns.TRACK, song.getTrackNumber());
            values.put(MediaStore.Audio.AudioColumns.DATA, song.getData());
            int rows = context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                    BaseColumns._ID + "=?", new String[]{String.valueOf(song.getCursorId())});
            return rows > 0;
        } catch (Exception ex) {
            DebugLog.loge(ex);
            return false;
        }
    }

    /**
     * Deletes the file, on the SD card through the granted document tree, and drops its
     * MediaStore row. True when the file is gone: deleted now, or already with its folder (a
     * folder is deleted on disk before its songs' rows).
     */
    public static boolean deleteFile(Context context, String path) {
        FileOperationResult result = new SdCardFiles().deleteFile(context, new File(path));
        return result.isSuccess() || !new File(path).exists();
    }

    /**
     * Renames the song's file to newName (a file name in the same folder), then points the song
     * and its MediaStore row at the new path. True when the file was renamed.
     */
    public static boolean renameFile(Context context, Song song, String newName, String srcPathUri) {
        String oldPath = song.getData();
        FileOperationResult result = SdCardFiles.renameFile(context, newName, oldPath);
        if (!result.isSuccess()) {
            return false;
        }
        File newFile = new File(new File(oldPath).getParent(), newName);
        song.setData(newFile.getPath());
        song.setNameFile(newName);
        updateMediaStore(context, song);
        return true;
    }

    /**
     * Removes the MediaStore row of a file that was deleted from disk.
     */
    public static void notifyFileDeleted(Context context, String path) {
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception ex) {
            DebugLog.loge(ex);
        }
    }

    /**
     * Returns the content uri of the row under baseUri whose path is the given one, or null when
     * there is none.
     */
    public static Uri findContentUri(Context context, Uri baseUri, String path) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(baseUri, new String[]{BaseColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(baseUri, cursor.getLong(0));
            }
        } catch (Exception ex) {
            DebugLog.loge(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}

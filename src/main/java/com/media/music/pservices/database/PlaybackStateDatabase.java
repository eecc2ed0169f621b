/*
 * Keeps two song queues, the playing queue and the original queue, in a SQLite database reached
 * through one shared helper. saveQueue replaces each table's rows with the given list, and
 * getPlayingQueue or getOriginalQueue read them back as Song objects, leaving out songs whose file
 * no longer exists on disk. Both tables use one column layout, and readSong reads columns by their
 * position in that layout. setCphoto changes the CPHOTO flag in the original queue table only.
 */
package com.media.music.pservices.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.media.music.data.models.Song;

import java.io.File;
import java.util.ArrayList;

public class PlaybackStateDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "music_playback_state.db";
    /**
     * Raising this number runs onUpgrade on the next open; an installed database with a higher
     * number runs onDowngrade, which throws away both queues.
     */
    private static final int VERSION = 5;
    private static PlaybackStateDatabase sInstance;

    public PlaybackStateDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Both queue tables use this layout, and readSong depends on its column order: 0 is _ID, 5 is
     * DATA, 11 is green_dao_song_id and 12 is CPHOTO.
     */
    private void createTable(final SQLiteDatabase db, final String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + tableName + "("
                + MediaStore.Audio.AudioColumns._ID + " INT NOT NULL,"
                + MediaStore.Audio.AudioColumns.TITLE + " STRING NOT NULL,"
                + MediaStore.Audio.AudioColumns.TRACK + " INT NOT NULL,"
                + MediaStore.Audio.AudioColumns.YEAR + " INT NOT NULL,"
                + MediaStore.Audio.AudioColumns.DURATION + " LONG NOT NULL,"
                + MediaStore.Audio.AudioColumns.DATA + " STRING NOT NULL,"
                + MediaStore.Audio.AudioColumns.DATE_MODIFIED + " LONG NOT NULL,"
                + MediaStore.Audio.AudioColumns.ALBUM_ID + " INT NOT NULL,"
                + MediaStore.Audio.AudioColumns.ALBUM + " STRING NOT NULL,"
                + MediaStore.Audio.AudioColumns.ARTIST_ID + " INT NOT NULL,"
                + MediaStore.Audio.AudioColumns.ARTIST + " STRING NOT NULL,"
                + "green_dao_song_id LONG NOT NULL,"
                + "CPHOTO INTEGER DEFAULT 0"
                + ");");
    }

    private ArrayList<Song> queryQueue(final String tablename) {
        // Null for every argument selects all columns and all rows with no ORDER BY; readSongs
        // closes the cursor.
        final Cursor c = getReadableDatabase().query(tablename, null, null, null, null, null, null);
        return readSongs(c);
    }

    public ArrayList<Song> getOriginalQueue() {
        return queryQueue("original_playing_queue");
    }

    public ArrayList<Song> getPlayingQueue() {
        return queryQueue("playing_queue");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "playing_queue");
        createTable(db, "original_playing_queue");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrading keeps no data: both tables are dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS playing_queue");
        db.execSQL("DROP TABLE IF EXISTS original_playing_queue");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // VERSION is 5, so this class always passes newVersion 5 and only this branch runs; coming
        // from version 4 or lower adds CPHOTO to both tables and keeps their rows.
        if (newVersion >= 5) {
            if (oldVersion <= 4) {
                // Any exception from either ALTER statement is caught and ignored, so the upgrade
                // still finishes.
                try {
                    db.execSQL("ALTER TABLE " + "playing_queue" + " ADD CPHOTO INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE " + "original_playing_queue" + " ADD CPHOTO INTEGER DEFAULT 0");
                } catch (Exception ignored) {
                }
            }
        } else {
            // Lower target versions drop both tables and rebuild them empty, so the saved queues
            // are lost.
            db.execSQL("DROP TABLE IF EXISTS playing_queue");
            db.execSQL("DROP TABLE IF EXISTS original_playing_queue");
            onCreate(db);
        }
    }

    /**
     * A null cursor or an empty result gives an empty list. Rows that readSong rejects are
     * skipped, so the list can be shorter than the table. The cursor is closed here, so callers
     * need not close it.
     */
    private ArrayList<Song> readSongs(final Cursor cursor) {
        final ArrayList<Song> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Song song = readSong(cursor);
                if (song != null) {
                    list.add(song);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Synchronized lazy singleton that keeps the application context, so the helper never holds
     * the caller's Activity or Service.
     */
    public static synchronized PlaybackStateDatabase getInstance(final Context context) {
        if (sInstance == null) {
            sInstance = new PlaybackStateDatabase(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Synchronized so two saves cannot interleave; the playing queue is written before the
     * original queue.
     */
    public synchronized void saveQueue(ArrayList<Song> queue, ArrayList<Song> originalQueue) {
        writeSongs("playing_queue", queue);
        writeSongs("original_playing_queue", originalQueue);
    }

    private synchronized void writeSongs(final String tableName, final ArrayList<Song> songs) {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            // The old rows are deleted and committed on their own before any insert.
            database.delete(tableName, null, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Rows are inserted in batches, one transaction per batch
        final int buffer = 20;
        // Example: 45 songs give batches starting at 0, 20 and 40, holding 20, 20 and 5 rows. An
        // empty list only clears the table.
        for (int i = 0; i < songs.size(); i += buffer) {
            database.beginTransaction();
            try {
                for (int i2 = i; i2 < songs.size() && i2 < (i + buffer); i2++) {
                    Song song = songs.get(i2);

                    ContentValues values = new ContentValues(4);
                    values.put(MediaStore.Audio.AudioColumns._ID, song.cursorId);
                    values.put(MediaStore.Audio.AudioColumns.TITLE, song.title);
                    values.put(MediaStore.Audio.AudioColumns.TRACK, song.trackNumber);
                    values.put(MediaStore.Audio.AudioColumns.YEAR, song.year);
                    values.put(MediaStore.Audio.AudioColumns.DURATION, song.duration);
                    values.put(MediaStore.Audio.AudioColumns.DATA, song.data);
                    values.put(MediaStore.Audio.AudioColumns.DATE_MODIFIED, song.dateModified);
                    values.put(MediaStore.Audio.AudioColumns.ALBUM_ID, song.albumId);
                    values.put(MediaStore.Audio.AudioColumns.ALBUM, song.albumName);
                    values.put(MediaStore.Audio.AudioColumns.ARTIST_ID, song.artistId);
                    values.put(MediaStore.Audio.AudioColumns.ARTIST, song.artistName);
                    // readSong reads this column back from index 11 and passes it to setId.
                    values.put("green_dao_song_id", song.getId());
                    // Stores 1 for true and 0 for false; readSong treats only 1 as true.
                    values.put("CPHOTO", song.getCphoto() ? 1 : 0);
                    database.insert(tableName, null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Changes only rows in original_playing_queue whose _ID equals songId, so rows in
     * playing_queue keep their old flag. Any exception, including one from opening the database,
     * is swallowed.
     */
    public void setCphoto(int songId, boolean showPhoto) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CPHOTO", showPhoto ? 1 : 0);
            String whereClause = MediaStore.Audio.AudioColumns._ID + "=" + songId;
            database.update("original_playing_queue", values, whereClause, null);
        } catch (Exception ignored) {
        }
    }

    private static Song readSong(final Cursor cursor) {
        // The path in column 5 is read first, so a row whose file is gone is rejected before the
        // other columns are parsed.
        String data = cursor.getString(5);
        if (!new File(data).exists()) {
            return null;
        }
        int dataIndex = 0;
        final int id = cursor.getInt(dataIndex++);
        final String title = cursor.getString(dataIndex++);
        final int trackNumber = cursor.getInt(dataIndex++);
        final int year = cursor.getInt(dataIndex++);
        final long duration = cursor.getLong(dataIndex++);
        // Skips column 5, the path already held in data.
        dataIndex++;
        final long dateModified = cursor.getLong(dataIndex++);
        final int albumId = cursor.getInt(dataIndex++);
        final String albumName = cursor.getString(dataIndex++);
        final int artistId = cursor.getInt(dataIndex++);
        final String artistName = cursor.getString(dataIndex++);
        Song song = new Song(id, title, trackNumber, year, duration, data, dateModified, albumId, albumName, artistId, artistName);
        // Columns 11 and 12 are not constructor arguments, so they are applied through setters.
        song.setId(cursor.getLong(11));
        song.setCphoto(cursor.getInt(12) == 1);
        return song;
    }

}

/*
 * Keeps a play count per song in its own small SQLite database and turns those counts into a list
 * of songs. increasePlayCount adds one to a song's row, creating the row first if needed.
 * getMostPlayedSongs reads the ids by falling count and looks each one up in the library through
 * the GreenDAO helper. Both methods go through the one shared PlayCountDatabase instance.
 */
package com.media.music.pservices.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Songs of the built-in "most played" playlist (id -2). MusicService counts every song it starts
 * through increasePlayCount; the list holds the most played songs, most played first, capped like
 * the history list.
 */
public class MostPlayedSongs {

    public static List<Song> getMostPlayedSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        GreenDAOHelper daoHelper = DatabaseManager.getInstance().getDaoHelper();
        SQLiteDatabase database = PlayCountDatabase.getInstance(context).getReadableDatabase();
        // Only the id column is read, and rows with equal counts come back in no defined order.
        Cursor cursor = database.query(PlayCountDatabase.TABLE, new String[]{PlayCountDatabase.SONG_ID},
                null, null, null, null, PlayCountDatabase.PLAY_COUNT + " DESC");
        try {
            // Skipped songs do not count toward HISTORY_LIMIT, so the cursor may read past that
            // many rows before the list is full.
            while (cursor.moveToNext() && songs.size() < GreenDAOHelper.HISTORY_LIMIT) {
                Song song = daoHelper.getSongByCursorId(cursor.getInt(0));
                // Songs gone from the library or from the disk are left out.
                if (song != null && song != Song.EMPTY_SONG && new File(song.data).exists()) {
                    songs.add(song);
                }
            }
        } finally {
            // Closed even when a lookup throws.
            cursor.close();
        }
        return songs;
    }

    /**
     * Counts one more play of the song, keyed by its cursor id like the history.
     */
    public static void increasePlayCount(Context context, Song song) {
        SQLiteDatabase database = PlayCountDatabase.getInstance(context).getWritableDatabase();
        Object[] args = new Object[]{song.cursorId};
        database.beginTransaction();
        try {
            // song_id is the primary key, so INSERT OR IGNORE adds a row at 0 only for a new id.
            // The UPDATE then raises the count: a first play leaves 1, a third play leaves 3. The
            // transaction commits both statements together or neither.
            database.execSQL("INSERT OR IGNORE INTO " + PlayCountDatabase.TABLE + " (" + PlayCountDatabase.SONG_ID + ", "
                    + PlayCountDatabase.PLAY_COUNT + ") VALUES (?, 0)", args);
            database.execSQL("UPDATE " + PlayCountDatabase.TABLE + " SET " + PlayCountDatabase.PLAY_COUNT + " = "
                    + PlayCountDatabase.PLAY_COUNT + " + 1 WHERE " + PlayCountDatabase.SONG_ID + " = ?", args);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static class PlayCountDatabase extends SQLiteOpenHelper {

        static final String TABLE = "song_play_count";
        static final String SONG_ID = "song_id";
        static final String PLAY_COUNT = "play_count";
        private static PlayCountDatabase sInstance;

        private PlayCountDatabase(Context context) {
            // Schema version 1; SQLiteOpenHelper calls onCreate the first time the file is
            // created.
            super(context, "song_play_count.db", null, 1);
        }

        /**
         * synchronized so two threads cannot build two helpers, and the application context is
         * kept so no shorter-lived context is held by the static instance.
         */
        static synchronized PlayCountDatabase getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new PlayCountDatabase(context.getApplicationContext());
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key allows one row per song id, which the INSERT OR IGNORE in
            // increasePlayCount relies on.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                    + SONG_ID + " INTEGER PRIMARY KEY,"
                    + PLAY_COUNT + " INTEGER NOT NULL DEFAULT 0);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

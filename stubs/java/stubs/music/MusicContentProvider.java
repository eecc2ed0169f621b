// Stand-in for the content provider of the other music app on the device (Google Play Music,
// authority "com.google.android.music.MusicContent"), the part the app's playlist import reads:
// the playlists and their members. These machines have no such app; the host registers this
// provider in its place, e.g.
// Robolectric.setupContentProvider(MusicContentProvider.class, MusicContentProvider.AUTHORITY).
//
// The other app's rows live in an SQLite database in the device's databases folder, so a provider
// registered again on the same device sees the same rows; every query runs on it with the
// caller's projection, selection, selectionArgs and sort order. Served URIs:
//   content://com.google.android.music.MusicContent/playlists             _id, playlist_name
//   content://com.google.android.music.MusicContent/playlists/ID/members  _id, playlist_id, title,
//       SourceId (the track's id in the device's MediaStore)
// Rows are added through insert (a member's playlist_id is taken from its URI); nothing is
// updated or deleted.
package stubs.music;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MusicContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.google.android.music.MusicContent";

    private static final int PLAYLISTS = 1;
    private static final int MEMBERS = 2;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(AUTHORITY, "playlists", PLAYLISTS);
        uriMatcher.addURI(AUTHORITY, "playlists/#/members", MEMBERS);
        db = SQLiteDatabase.openOrCreateDatabase(getContext().getDatabasePath("music_content.db"), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS members (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " playlist_id INTEGER, title TEXT, SourceId INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (match(uri) == PLAYLISTS) {
            return db.query("playlists", projection, selection, selectionArgs, null, null, sortOrder);
        }
        String where = "playlist_id=?" + (selection == null || selection.trim().isEmpty() ? "" : " AND (" + selection + ")");
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = playlistId(uri);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        }
        return db.query("members", projection, where, args, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (match(uri) == PLAYLISTS) {
            return ContentUris.withAppendedId(uri, db.insert("playlists", null, row));
        }
        row.put("playlist_id", Long.parseLong(playlistId(uri)));
        return ContentUris.withAppendedId(uri, db.insert("members", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Cannot update " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Cannot delete " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == PLAYLISTS ? "vnd.android.cursor.dir/playlist" : "vnd.android.cursor.dir/audio";
    }

    private int match(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String playlistId(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}

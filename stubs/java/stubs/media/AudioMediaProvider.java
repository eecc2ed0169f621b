// Stand-in for the device's MediaStore provider (authority "media"), the part the app uses: the
// external audio table. The host registers it in place of the platform's MediaProvider, e.g.
// Robolectric.setupContentProvider(AudioMediaProvider.class, "media").
//
// It lists the audio files found (recursively) under the music folder,
// Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), reading each new
// file's tags and length with jaudiotagger, keeps the rows in an in-memory SQLite table and runs
// every query, update and delete on that table with the caller's projection, selection,
// selectionArgs and sort order. Served URIs:
//   content://media/external/audio/media[/ID]  (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
//   content://media/external/file[/ID]         (MediaStore.Files.getContentUri("external"); only
//                                               the audio rows, since nothing else is indexed)
// Inserted rows are stored as given; an update changes only the stored values (a rename is an
// update of _data); a delete removes only rows, never files, and a deleted file's path is not
// listed again by later scans unless it is inserted again.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the platform's MediaProvider, which serves only what the system's media scanner has
 * indexed across all of external storage, this stub scans just the music folder, and does it
 * itself at the start of every query, update and delete. A file copied there therefore shows up on
 * the next call without any scan request.
 */
public class AudioMediaProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final String TABLE = "audio";
    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int FILES = 3;
    private static final int FILE_ID = 4;

    /**
     * The platform's scanner recognises more audio extensions than these, for example .mka. A file
     * with any extension not in this map is never listed here.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("m4a", "audio/mp4");
        MIME_TYPES.put("m4b", "audio/mp4");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("flac", "audio/flac");
        MIME_TYPES.put("ogg", "audio/ogg");
        MIME_TYPES.put("opus", "audio/ogg");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("wma", "audio/x-ms-wma");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("mid", "audio/midi");
        MIME_TYPES.put("midi", "audio/midi");
        MIME_TYPES.put("aif", "audio/x-aiff");
        MIME_TYPES.put("aiff", "audio/x-aiff");
    }

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final Set<String> removedPaths = new HashSet<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    private final Map<String, Long> artistIds = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(AUTHORITY, "external/audio/media", AUDIO);
        uriMatcher.addURI(AUTHORITY, "external/audio/media/#", AUDIO_ID);
        uriMatcher.addURI(AUTHORITY, "external/file", FILES);
        uriMatcher.addURI(AUTHORITY, "external/file/#", FILE_ID);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "_data TEXT,"
                + "_display_name TEXT,"
                + "_size INTEGER,"
                + "mime_type TEXT,"
                + "title TEXT,"
                + "artist TEXT,"
                + "artist_id INTEGER,"
                + "album TEXT,"
                + "album_id INTEGER,"
                + "track INTEGER NOT NULL DEFAULT 0,"
                + "year INTEGER,"
                + "duration INTEGER,"
                + "date_added INTEGER,"
                + "date_modified INTEGER NOT NULL DEFAULT 0,"
                + "is_music INTEGER NOT NULL DEFAULT 0,"
                + "is_ringtone INTEGER NOT NULL DEFAULT 0,"
                + "is_notification INTEGER NOT NULL DEFAULT 0,"
                + "is_alarm INTEGER NOT NULL DEFAULT 0)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        scanMusicFolder();
        Cursor cursor = db.query(TABLE, projection, where(match == AUDIO_ID || match == FILE_ID, selection), whereArgs(match == AUDIO_ID || match == FILE_ID, uri, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        // For an item URI the platform's provider answers with that row's stored mime_type, such
        // as audio/mpeg. This stub always gives the generic item type, whatever the row holds.
        return match == AUDIO || match == FILES ? "vnd.android.cursor.dir/audio" : "vnd.android.cursor.item/audio";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match != AUDIO && match != FILES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        if (path != null) {
            removedPaths.remove(path);
            if (!row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
            }
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        putGroupIds(row);
        long id = db.insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // An insert through the external/file URI still gets back an audio-table URI here, where
        // the platform's provider returns one under external/file.
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        scanMusicFolder();
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(MediaStore.MediaColumns.DATA);
        if (path != null && !row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        }
        if (row.containsKey(MediaStore.Audio.AudioColumns.ALBUM)) {
            String album = row.getAsString(MediaStore.Audio.AudioColumns.ALBUM);
            row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, groupId(albumIds, album == null ? MediaStore.UNKNOWN_STRING : album));
        }
        if (row.containsKey(MediaStore.Audio.AudioColumns.ARTIST)) {
            String artist = row.getAsString(MediaStore.Audio.AudioColumns.ARTIST);
            row.put(MediaStore.Audio.AudioColumns.ARTIST_ID, groupId(artistIds, artist == null ? MediaStore.UNKNOWN_STRING : artist));
        }
        int count = db.update(TABLE, row, where(match == AUDIO_ID || match == FILE_ID, selection), whereArgs(match == AUDIO_ID || match == FILE_ID, uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        scanMusicFolder();
        String where = where(match == AUDIO_ID || match == FILE_ID, selection);
        String[] args = whereArgs(match == AUDIO_ID || match == FILE_ID, uri, selectionArgs);
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    removedPaths.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        int count = db.delete(TABLE, where, args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private int match(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /**
     * An item URI adds "_id=?" (its id goes first in the arguments) to the caller's selection.
     * The contacts stand-in selects its items the same way.
     */
    public static String where(boolean item, String selection) {
        if (!item) {
            return selection;
        }
        if (selection == null || selection.trim().isEmpty()) {
            return "_id=?";
        }
        return "_id=? AND (" + selection + ")";
    }

    public static String[] whereArgs(boolean item, Uri uri, String[] selectionArgs) {
        if (!item) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        return args.toArray(new String[0]);
    }

    /**
     * Adds a row for each audio file under the music folder that has none yet.
     */
    private void scanMusicFolder() {
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        Set<String> known = new HashSet<>();
        Cursor cursor = db.query(TABLE, new String[]{MediaStore.MediaColumns.DATA}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                known.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        List<File> found = new ArrayList<>();
        collectAudioFiles(musicDir, found);
        for (File file : found) {
            String path = file.getAbsolutePath();
            if (!known.contains(path) && !removedPaths.contains(path)) {
                db.insert(TABLE, null, readRow(file));
            }
        }
    }

    private static void collectAudioFiles(File dir, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectAudioFiles(child, found);
            } else if (mimeTypeOf(child) != null) {
                found.add(child);
            }
        }
    }

    private static String mimeTypeOf(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * The row of one file: the tags that jaudiotagger reads, the title falling back to the file name
     * without its extension, the artist to "&lt;unknown&gt;" and the album to the folder name, as
     * the platform's scanner does.
     */
    private ContentValues readRow(File file) {
        String name = file.getName();
        String title = null;
        String artist = null;
        String album = null;
        int track = 0;
        int year = 0;
        long duration = 0;
        try {
            AudioFile audioFile = AudioFileIO.read(file);
            Tag tag = audioFile.getTag();
            if (tag != null) {
                title = firstValue(tag, FieldKey.TITLE);
                artist = firstValue(tag, FieldKey.ARTIST);
                album = firstValue(tag, FieldKey.ALBUM);
                track = leadingNumber(firstValue(tag, FieldKey.TRACK));
                year = leadingNumber(firstValue(tag, FieldKey.YEAR));
            }
            AudioHeader header = audioFile.getAudioHeader();
            if (header != null) {
                duration = Math.round(header.getPreciseTrackLength() * 1000);
            }
        } catch (Exception e) {
            // Not readable by jaudiotagger: the row keeps the file's name and no length.
        }
        if (title == null || title.isEmpty()) {
            int dot = name.lastIndexOf('.');
            title = dot > 0 ? name.substring(0, dot) : name;
        }
        if (artist == null || artist.isEmpty()) {
            artist = MediaStore.UNKNOWN_STRING;
        }
        if (album == null || album.isEmpty()) {
            File parent = file.getParentFile();
            album = parent != null ? parent.getName() : MediaStore.UNKNOWN_STRING;
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypeOf(file));
        row.put(MediaStore.MediaColumns.TITLE, title);
        row.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
        row.put(MediaStore.Audio.AudioColumns.ALBUM, album);
        row.put(MediaStore.Audio.AudioColumns.TRACK, track);
        row.put(MediaStore.Audio.AudioColumns.YEAR, year);
        row.put(MediaStore.Audio.AudioColumns.DURATION, duration);
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(MediaStore.Audio.AudioColumns.IS_MUSIC, 1);
        putGroupIds(row);
        return row;
    }

    private static String firstValue(Tag tag, FieldKey key) {
        try {
            String value = tag.getFirst(key);
            return value == null ? null : value.trim();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The number a tag value starts with: "3/12" gives 3, "2004-05-01" gives 2004, anything else 0.
     */
    private static int leadingNumber(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        while (end < value.length() && end < 9 && Character.isDigit(value.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(value.substring(0, end));
    }

    /**
     * album_id and artist_id: one id per distinct album and artist name.
     */
    private void putGroupIds(ContentValues row) {
        String album = row.getAsString(MediaStore.Audio.AudioColumns.ALBUM);
        String artist = row.getAsString(MediaStore.Audio.AudioColumns.ARTIST);
        row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, groupId(albumIds, album == null ? MediaStore.UNKNOWN_STRING : album));
        row.put(MediaStore.Audio.AudioColumns.ARTIST_ID, groupId(artistIds, artist == null ? MediaStore.UNKNOWN_STRING : artist));
    }

    private static long groupId(Map<String, Long> ids, String name) {
        Long id = ids.get(name);
        if (id == null) {
            id = (long) ids.size() + 1;
            ids.put(name, id);
        }
        return id;
    }
}

// Stand-in for the device's contacts provider (authority "com.android.contacts"), the part the app
// uses: the aggregated contacts table that the ringtone editor's contact picker lists and gives a
// custom ringtone to. The host registers it in place of the platform's ContactsProvider2, e.g.
// Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
//
// The contacts live in an in-memory SQLite table with the ContactsContract.Contacts columns the app
// reads (_id, display_name, custom_ringtone, starred, times_contacted, last_time_contacted); every
// query and update runs on that table with the caller's projection, selection, selectionArgs and
// sort order. Served URIs:
//   content://com.android.contacts/contacts       (ContactsContract.Contacts.CONTENT_URI): query,
//                                                  and insert, which is how the device's contacts
//                                                  are laid in (the platform takes new contacts
//                                                  through raw contacts instead)
//   content://com.android.contacts/contacts/ID    query and update, e.g. of custom_ringtone
package stubs.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import stubs.media.AudioMediaProvider;

public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = ContactsContract.AUTHORITY;

    private static final String TABLE = "contacts";
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(AUTHORITY, "contacts", CONTACTS);
        uriMatcher.addURI(AUTHORITY, "contacts/#", CONTACT_ID);
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "display_name TEXT,"
                + "custom_ringtone TEXT,"
                + "starred INTEGER NOT NULL DEFAULT 0,"
                + "times_contacted INTEGER NOT NULL DEFAULT 0,"
                + "last_time_contacted INTEGER NOT NULL DEFAULT 0)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = db.query(TABLE, projection, AudioMediaProvider.where(match == CONTACT_ID, selection), AudioMediaProvider.whereArgs(match == CONTACT_ID, uri, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) == CONTACTS ? ContactsContract.Contacts.CONTENT_TYPE : ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (match(uri) != CONTACTS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.insert(TABLE, null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = db.update(TABLE, values, AudioMediaProvider.where(match == CONTACT_ID, selection), AudioMediaProvider.whereArgs(match == CONTACT_ID, uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** Contacts are not deleted through the app. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Deleting contacts is not served: " + uri);
    }

    private int match(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }
}

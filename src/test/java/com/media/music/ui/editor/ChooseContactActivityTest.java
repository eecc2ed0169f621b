/*
 * Tests the contact picker used to give a ringtone to a contact, built directly through
 * Robolectric with an intent whose data is an audio media URI. Contacts are written into the
 * contacts provider with addContact after startApp, and READ_CONTACTS is granted or denied before
 * the activity is built, since the picker checks it on creation. row and name build a row view
 * from the list's adapter for a position, so rows can be read whether or not the list has laid
 * them out.
 */
package com.media.music.ui.editor;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The contact picker of the ringtone editor: its list, search and permission. */
public class ChooseContactActivityTest extends AppTestBase {

    /**
     * Shared by both tests; the picker takes the sound it assigns from this intent's data.
     */
    private static final Intent PICK = new Intent().setData(Uri.parse("content://media/external/audio/media/7"));

    @Test
    public void starredComeFirstASearchWithoutMatchesSaysSoAndClearingListsAllAgain() throws Exception {
        startApp();
        addContact("Ann", 0);
        addContact("Bob", 0);
        // Dan is added last and is the only starred contact, yet must show first.
        addContact("Dan", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ChooseContactActivity contacts = Robolectric.buildActivity(ChooseContactActivity.class, PICK).setup().get();
        ListView list = contacts.findViewById(R.id.list);
        assertEquals("Dan", name(list, 0));
        // Only the starred contact shows the star; none of them has a ringtone of its own.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.row_starred).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.row_starred).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.row_ringtone).getVisibility());

        shadowOf(contacts).clickMenuItem(R.id.act_search);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.layout_search).getVisibility());
        ((EditText) contacts.findViewById(R.id.search_filter)).setText("zz");
        // "zz" matches none of the three, so the adapter empties and a toast says no contact was
        // found.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(contacts.getString(R.string.s_no_contact_found), ShadowToast.getTextOfLatestToast());
        contacts.findViewById(R.id.btn_delete_search).performClick();
        // Deleting the search text lists all three again and hides the delete button.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, contacts.findViewById(R.id.btn_delete_search).getVisibility());
    }

    @Test
    public void withoutTheContactsPermissionItAsksAndExplainsADenial() throws Exception {
        startApp();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        ChooseContactActivity contacts = Robolectric.buildActivity(ChooseContactActivity.class, PICK).setup().get();

        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is fed back by calling
        // the result method with the recorded request code.
        contacts.onRequestPermissionsResult(shadowOf(contacts).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(contacts.getString(R.string.lbl_no_permission_for_contacts), ShadowToast.getTextOfLatestToast());
        // After a denial the list has no adapter.
        assertNull(((ListView) contacts.findViewById(R.id.list)).getAdapter());
    }

    private static void addContact(String name, int starred) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        values.put(ContactsContract.Contacts.STARRED, starred);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.row_display_name)).getText().toString();
    }
}

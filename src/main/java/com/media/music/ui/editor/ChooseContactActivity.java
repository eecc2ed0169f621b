/*
 * Lets the user pick a contact and sets the ringtone URI from the launching intent as that
 * contact's custom ringtone. On create it binds views and sets up the toolbar, then makes sure
 * contacts permission is held before it builds a cursor-backed list; if the permission has to be
 * requested, the list is built from onRequestPermissionsResult instead. Typing in the search field
 * queries the contacts provider again and swaps the adapter's cursor. A row click moves that
 * cursor to the clicked row before saveSelectedContactRingtone reads it. The adapter's cursor is
 * shared state: each search replaces it, and onDestroy closes it.
 */
package com.media.music.ui.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MusicUtils;

public class ChooseContactActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult. Because it is final and set from a constant, it can
     * serve as a switch case label there.
     */
    private final int permissionRequestCode = 9992;
    private SimpleCursorAdapter contactsAdapter;
    private Uri ringtoneUri; // Uri of chosen ringtone

    @BindView(R.id.search_filter)
    AutoCompleteTextView mEditText;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.btn_delete_search)
    ImageView mDeleteBtn;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.list)
    ListView mListView;

    /**
     * Reads id and name from the cursor's current row, so the caller must move the cursor to the
     * clicked position first. It writes CUSTOM_RINGTONE on the contact URI with the id appended
     * (id 42 gives .../contacts/42), then closes the activity.
     */
    private void saveSelectedContactRingtone() {
        // If there is no adapter (permission not granted) or no ringtone URI, a click does nothing
        // and the activity stays open.
        if (contactsAdapter != null && ringtoneUri != null) {
            Cursor cursor = contactsAdapter.getCursor();
            String id = cursor.getString(cursor.getColumnIndexOrThrow(BaseColumns._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
            Uri lookupUri = Uri.withAppendedPath(contactsUri(), id);
            ContentValues values = new ContentValues();
            values.put(Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
            getContentResolver().update(lookupUri, values, null, null);
            MusicUtils.showBottomToast(this, getString(R.string.success_contact_ringtone) + " " + name);
            finish();
        }
    }

    private void setupContactList() {
        try {
            // Starts with an empty search string, which queryContacts turns into an unfiltered
            // query.
            contactsAdapter = new SimpleCursorAdapter(
                    this,
                    R.layout.contact_row,
                    queryContacts(""),
                    new String[]{Contacts.CUSTOM_RINGTONE, Contacts.STARRED, Contacts.DISPLAY_NAME},
                    new int[]{R.id.row_ringtone, R.id.row_starred, R.id.row_display_name},
                    0
            );
            // The binder sees only the three mapped columns. DISPLAY_NAME falls to the default
            // branch, so the adapter sets the row's name text itself.
            contactsAdapter.setViewBinder((view, cursor, columnIndex) -> {
                String column = cursor.getColumnName(columnIndex);
                String value = cursor.getString(columnIndex);
                // Returning true keeps the adapter from writing the column text into the view
                switch (column) {
                    // The ringtone indicator is shown only for rows that have a custom ringtone.
                    case Contacts.CUSTOM_RINGTONE:
                        // INVISIBLE, unlike GONE, keeps the indicator's space in the row.
                        view.setVisibility(value != null && value.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                        return true;
                    case Contacts.STARRED:
                        // STARRED is read as an int, and any non-zero value shows the star view.
                        view.setVisibility(cursor.getInt(columnIndex) != 0 ? View.VISIBLE : View.INVISIBLE);
                        return true;
                    default:
                        return false;
                }
            });

            mListView.setAdapter(contactsAdapter);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // Point the cursor at the clicked contact
                Cursor cursor = contactsAdapter.getCursor();
                if (cursor != null) {
                    // List positions match cursor rows, since the list shows this cursor directly.
                    cursor.moveToPosition(position);
                }
                saveSelectedContactRingtone();
            });
        } catch (SecurityException e) {
            // Querying without contacts permission throws here. The exception is only logged, and
            // contactsAdapter keeps its previous value, which is null on the first call.
            e.printStackTrace();
        }
    }

    /**
     * The parsed string is used when SDK_INT is at least ECLAIR; otherwise the platform constant
     * is returned.
     */
    private Uri contactsUri() {
        if (useStringContactsUri()) {
            return Uri.parse("content://com.android.contacts/contacts");
        } else {
            return Contacts.CONTENT_URI;
        }
    }

    private boolean useStringContactsUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * A non-empty search becomes a bound LIKE argument: 'ann' binds as '%ann%' and matches
     * 'Joanne'. A null or empty search returns all contacts. Rows sort starred first, then by most
     * contacted, then by most recently contacted, then by name A to Z.
     */
    private Cursor queryContacts(String searchString) {
        String selection = null;
        String[] selectionArgs = null;
        if (searchString != null && searchString.length() > 0) {
            selection = "(DISPLAY_NAME LIKE ?)";
            selectionArgs = new String[]{"%" + searchString + "%"};
        }
        return getContentResolver().query(
                contactsUri(),
                new String[]{BaseColumns._ID, Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME, Contacts.LAST_TIME_CONTACTED, Contacts.STARRED, Contacts.TIMES_CONTACTED},
                selection,
                selectionArgs,
                "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }

    /**
     * This only ensures contacts permission and then fills the list. Without the
     * permission on API 23+, the list is built later in onRequestPermissionsResult.
     */
    public void loadContactsWithPermission() {
        // Below API 23 the permission check is skipped, so the list is built at once.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS))
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, permissionRequestCode);
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, permissionRequestCode);
        } else {
            setupContactList();
        }
    }

    @OnTextChanged(R.id.search_filter)
    public void afterTextChanged(Editable editable) {
        // The adapter stays null until the list exists, so typing before permission is granted
        // changes nothing. changeCursor closes the old cursor, and a zero count shows a no-results
        // toast.
        if (contactsAdapter != null) {
            contactsAdapter.changeCursor(queryContacts(editable.toString()));
            if (contactsAdapter.getCount() == 0)
                MusicUtils.showToastFromResource(this, R.string.s_no_contact_found);
        }
    }

    @OnClick({R.id.btn_delete_search})
    public void onClick(View view) {
        // Only btn_delete_search is bound to this handler, and its one action is to empty the
        // search text.
        if (view.getId() == R.id.btn_delete_search) mEditText.setText("");
    }

    @Override
    @SuppressLint("CutPasteId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_ringtone);
        setTitle(R.string.choose_contact_title);

        // The contact ringtone to assign comes from the intent's data URI. If it is null, row
        // clicks save nothing.
        ringtoneUri = getIntent().getData();
        // Views must be bound before the theme, the toolbar and the list setup use them.
        ButterKnife.bind(this);

        applyTheme(findViewById(com.utility.R.id.container));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.choose_contact_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadContactsWithPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_choose_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After changeCursor the adapter holds the current cursor, so that is the only one left to
        // close here.
        if (contactsAdapter != null) {
            Cursor cursor = contactsAdapter.getCursor();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.act_search) {
            // The search item toggles the search bar. Hiding the bar also hides the keyboard;
            // showing it focuses the field and forces the keyboard up.
            if (mLayoutSearch.isShown()) {
                mLayoutSearch.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            } else {
                mLayoutSearch.setVisibility(View.VISIBLE);
                mEditText.requestFocus();
                final Context context = mEditText.getContext();
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }
        // Home is checked separately, so up navigation behaves like back.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupContactList();
                } else {
                    // After a denial the adapter stays null, so later searches and the list do
                    // nothing.
                    MusicUtils.showToastFromResource(this, R.string.lbl_no_permission_for_contacts);
                }
                break;
            default:
                break;
        }
    }

    @OnTextChanged(R.id.search_filter)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The delete button is visible only while the field holds text.
        if (s.length() > 0) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }
}

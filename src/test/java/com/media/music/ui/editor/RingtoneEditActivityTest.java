/*
 * Tests the ringtone editor: each test adds one song, starts the app, opens the editor from the
 * first row's song menu, then works the seek bars, the save dialog and the dialog that follows a
 * save. Robolectric records started activities rather than running them, so the tests build each
 * next activity from the captured intent and hand results back with receiveResult. Saved files are
 * checked on disk in the public ringtones or music folder, and their records through the content
 * resolver. openEditor closes the first-visit guide, so the latest dialog found later is the save
 * dialog or the one after it.
 */
package com.media.music.ui.editor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jvemedia.audiomusic.mp3player.musicplayer.R;
import com.media.music.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import testing.AppTestBase;
import testing.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ringtone cutter, opened from the song menu of the Songs tab. */
public class RingtoneEditActivityTest extends AppTestBase {

    @Test
    public void theChosenPartIsSavedAsANewRingtoneAndMadeTheDefault() throws Exception {
        File file = song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        RingtoneEditActivity editor = openEditor(activity);

        ((SeekBar) editor.findViewById(R.id.sb_start)).setProgress(2000);
        ((SeekBar) editor.findViewById(R.id.sb_end)).setProgress(6000);
        // Seek bar progress is in milliseconds here: 2000 and 6000 show as 00:02 and 00:06.
        assertEquals("00:02-00:06", text(editor, R.id.tv_start_time) + "-" + text(editor, R.id.tv_end_time));
        Dialog save = openSaveDialog(editor);
        // The default name joins the song file's base name with the kind: "one" and Ringtone.
        assertEquals("one Ringtone", ((EditText) save.findViewById(R.id.filename)).getText().toString());
        ((EditText) save.findViewById(R.id.filename)).setText("My tone");
        save.findViewById(R.id.save).performClick();
        idle();

        // The file name is the typed name plus .mp3, in the public ringtones folder.
        File cut = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "My tone.mp3");
        // The kept part spans 4 of the song's 10 seconds, so the cut holds about 0.4 of the
        // source's bytes, within 0.02.
        assertEquals(0.4, (double) cut.length() / file.length(), 0.02);
        assertEquals(0xFF, firstByte(cut));
        // The editor's result intent carries the URI of the new media entry.
        Uri uri = shadowOf(editor).getResultIntent().getData();
        // Joined as title, is_ringtone and is_music: saved as a ringtone and not as music.
        assertEquals("My tone|1|0", mediaStoreRow(editor, uri));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The positive button of the dialog after saving makes the new sound the default ringtone
        // and finishes the editor.
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE));
        assertEquals(editor.getString(R.string.msg_default_sound_set), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aSavedRingtoneIsGivenToTheContactPickedInTheSearch() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        addContact(activity, "Ann");
        addContact(activity, "Bob");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        RingtoneEditActivity editor = openEditor(activity);
        // Saves with the default name and range; the neutral button of the following dialog opens
        // the contact picker with the new sound as its data.
        openSaveDialog(editor).findViewById(R.id.save).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivity();
        ChooseContactActivity contacts = Robolectric.buildActivity(ChooseContactActivity.class, choose).setup().get();

        ((EditText) contacts.findViewById(R.id.search_filter)).setText("an");
        ListView list = contacts.findViewById(R.id.list);
        // "an" matches Ann but not Bob.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);

        // Only the picked contact gets the sound's URI as its custom ringtone; Bob's stays null.
        assertEquals(choose.getData().toString(), customRingtone(activity, "Ann"));
        assertNull(customRingtone(activity, "Bob"));
        assertEquals(contacts.getString(R.string.success_contact_ringtone) + " Ann", ShadowToast.getTextOfLatestToast());
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void theNameFollowsTheKindUntilEditedAndAnEmptyNameIsRefused() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        Dialog save = openSaveDialog(openEditor(activity));
        Spinner kind = save.findViewById(R.id.ringtone_type);
        EditText name = save.findViewById(R.id.filename);

        kind.setSelection(FileSaveDialog.FILE_KIND_ALARM);
        idle();
        // Before any edit, choosing a kind renames the default to "one" plus the kind.
        assertEquals("one Alarm", name.getText().toString());
        name.setText("Wake up");
        kind.setSelection(FileSaveDialog.FILE_KIND_NOTIFICATION);
        idle();
        // Once the name is typed by hand, a later kind change leaves it alone.
        assertEquals("Wake up", name.getText().toString());
        save.findViewById(R.id.btnClear).performClick();
        idle();
        save.findViewById(R.id.save).performClick();

        // An empty name shows a toast and keeps the dialog open.
        assertEquals(save.getContext().getString(R.string.msg_file_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isShowing());
    }

    @Test
    public void aCutSavedAsMusicJoinsTheSongList() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        // The editor is opened here with a request for a result, which is needed to hand its
        // result back to the main activity later.
        Screen.clickSongMenu(activity, 0, R.id.pw_make_ringtone);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class, edit.intent).setup().get();
        Dialog save = openSaveDialog(editor);
        ((Spinner) save.findViewById(R.id.ringtone_type)).setSelection(FileSaveDialog.FILE_KIND_MUSIC);
        idle();
        save.findViewById(R.id.save).performClick();
        idle();

        assertTrue(editor.isFinishing());
        // A music cut goes to the public music folder as "one Music.mp3".
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "one Music.mp3").exists());
        // Handing the editor's result to the main activity makes it list the new file beside the
        // song: 2 items.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        settle();
        RecyclerView songs = activity.findViewById(R.id.rv_songs);
        assertEquals(2, songs.getAdapter().getItemCount());
    }

    @Test
    public void theStartStaysBeforeTheEndAndAnEmptyPartIsNotSaved() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        RingtoneEditActivity editor = openEditor(activity);
        SeekBar start = editor.findViewById(R.id.sb_start);
        ((SeekBar) editor.findViewById(R.id.sb_end)).setProgress(6000);

        start.setProgress(9000);
        // The start bar cannot pass the end: 9000 is held at 6000.
        assertEquals(6000, start.getProgress());
        openSaveDialog(editor).findViewById(R.id.save).performClick();
        idle();

        // Start equal to end leaves nothing to cut, so saving shows a toast and writes no file.
        assertEquals(editor.getString(R.string.msg_ringtone_range_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), "one Ringtone.mp3").exists());
    }

    @Test
    public void withoutWriteSettingsTheDefaultWaitsForThePermission() throws Exception {
        song("one.mp3", "First song", "Artist A", "Album X", 1, 10);
        MainActivity activity = startApp();
        // With the right to change system settings withheld, making the sound the default must
        // first ask for it.
        Screen.allowWriteSettings(false);
        RingtoneEditActivity editor = openEditor(activity);
        openSaveDialog(editor).findViewById(R.id.save).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The request opens the manage write settings screen with request code 10.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS + " " + 10, request.intent.getAction() + " " + request.requestCode);
        // Cancelling that screen shows the denial toast, leaves no default ringtone and finishes
        // the editor.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(editor.getString(R.string.lbl_alert_write_settings_has_been_denied), ShadowToast.getTextOfLatestToast());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(editor, RingtoneManager.TYPE_RINGTONE));
        assertTrue(editor.isFinishing());
    }

    private static RingtoneEditActivity openEditor(MainActivity activity) {
        // The first row's song menu entry for making a ringtone starts the editor, which is then
        // built from that intent.
        Screen.clickSongMenu(activity, 0, R.id.pw_make_ringtone);
        RingtoneEditActivity editor = Robolectric.buildActivity(RingtoneEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The guide shows on the first visit.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        return editor;
    }

    private static Dialog openSaveDialog(RingtoneEditActivity editor) {
        editor.findViewById(R.id.btn_save).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int firstByte(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return in.read();
        }
    }

    private static String mediaStoreRow(Activity activity, Uri uri) {
        try (Cursor row = activity.getContentResolver().query(uri, new String[]{"title", "is_ringtone", "is_music"},
                null, null, null)) {
            // The result of moveToFirst is not checked, so the URI must name an existing row.
            row.moveToFirst();
            return row.getString(0) + "|" + row.getInt(1) + "|" + row.getInt(2);
        }
    }

    private static void addContact(Activity activity, String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        activity.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    private static String customRingtone(Activity activity, String name) {
        try (Cursor row = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, "display_name=?", new String[]{name}, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }
}
